/*
 * Shows up to four sections of one StudyReportBean in a RecyclerView: recorded video, live,
 * homework and paper, in that fixed order, with missing (null) sections skipped. An optional
 * footer with a share button follows the sections. setStudyReport stores the bean and counts its
 * non-null sections into itemCount, and getItemCount and getItemViewType depend on that count.
 * getItemType maps a position to section type 1 to 4 from which sections are present, and
 * onBindViewHolder fills the four value cells of that section. Footer clicks are forwarded to the
 * OnShareClickListener, if one is set.
 */
package com.zaltenex.newclass.studycenter.studyreport.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.StudyReportBean;
import com.zaltenex.newclass.widget.StudyReportItemBeanTypeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;

public class StudyReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setStudyReport runs; before that itemCount is 0, so with the footer on, position
     * 0 is the footer and the bean is never read.
     */
    public StudyReportBean studyReportBean;
    public OnShareClickListener shareListener;
    /**
     * The footer is shown by default; setShowFooter adds or removes its one extra position.
     */
    private boolean showFooter = true;
    /**
     * Number of non-null sections, from 0 to 4, computed only in setStudyReport.
     */
    private int itemCount;

    public StudyReportAdapter() {
        new SimpleDateFormat("");
    }

    private View initItemLayoutInflater(ViewGroup parent, int ResourceID) {
        return LayoutInflater.from(parent.getContext()).inflate(ResourceID, parent, false);
    }

    /**
     * Changes getItemCount at once; no change notification is sent here.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    @Override
    public int getItemCount() {
        // For example, 3 sections with the footer on give 4 positions, and with it off give 3.
        return showFooter ? itemCount + 1 : itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the sections is the footer, with type 5 kept apart from the section
        // types 1 to 4.
        if (position < itemCount) { // item
            return getItemType(position);
        } else { // item footer
            return 5;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // The section type is worked out again from the position rather than read from the
            // holder, since all section types share one holder class.
            int type = getItemType(position);
            // Each case sets the visibility of all four cells and clears the name text, because
            // one holder is recycled across sections and the live and paper cases hide the third
            // cell.
            switch (type) {
                case 1:
                    viewHolder.typeNameView.setText("");
                    viewHolder.firstTypeView.showItemView();// 录播
                    viewHolder.secondTypeView.showItemView();
                    viewHolder.thirdTypeView.showItemView();
                    viewHolder.fourthTypeView.showItemView();

                    viewHolder.firstTypeView.setReportItemValueView(R.color.study_report_record_type_spec_color, String.valueOf(studyReportBean.videoStudyReportBean.lessonCount), "");
                    viewHolder.firstTypeView.setReportItemNoticeView("");
                    viewHolder.secondTypeView.setReportItemValueView(R.color.study_report_record_type_spec_color, String.valueOf(studyReportBean.videoStudyReportBean.finishLessonCount), "");
                    viewHolder.secondTypeView.setReportItemNoticeView("");
                    // The study length is already a String and is passed unchanged; the counts
                    // above go through String.valueOf.
                    viewHolder.thirdTypeView.setReportItemValueView(R.color.study_report_record_type_spec_color, studyReportBean.videoStudyReportBean.totalStudyLength, "");
                    viewHolder.thirdTypeView.setReportItemNoticeView("累积学习时长");
                    viewHolder.fourthTypeView.setReportItemValueView(R.color.study_report_record_type_spec_color, studyReportBean.videoStudyReportBean.finishPercent, "");
                    viewHolder.fourthTypeView.setReportItemNoticeView("");
                    break;
                case 2:
                    viewHolder.typeNameView.setText("");
                    viewHolder.firstTypeView.showItemView();// 直播
                    viewHolder.secondTypeView.showItemView();
                    // Live shows only three values, so the third cell is hidden and fourthTypeView
                    // carries the finish percent.
                    viewHolder.thirdTypeView.hideItemView();
                    viewHolder.fourthTypeView.showItemView();

                    viewHolder.firstTypeView.setReportItemValueView(R.color.study_report_live_type_spec_color, String.valueOf(studyReportBean.liveStudyReportBean.lessonCount), "");
                    viewHolder.firstTypeView.setReportItemNoticeView("");
                    viewHolder.secondTypeView.setReportItemValueView(R.color.study_report_live_type_spec_color, String.valueOf(studyReportBean.liveStudyReportBean.finishLessonCount), "");
                    viewHolder.secondTypeView.setReportItemNoticeView("");
                    viewHolder.fourthTypeView.setReportItemValueView(R.color.study_report_live_type_spec_color, studyReportBean.liveStudyReportBean.finishPercent, "");
                    viewHolder.fourthTypeView.setReportItemNoticeView("");
                    break;
                case 3:
                    viewHolder.typeNameView.setText("");
                    viewHolder.firstTypeView.showItemView();// 课后作业
                    viewHolder.secondTypeView.showItemView();
                    viewHolder.thirdTypeView.showItemView();
                    viewHolder.fourthTypeView.showItemView();

                    // Homework is the only section that fills all four cells from count fields
                    // plus a percent.
                    viewHolder.firstTypeView.setReportItemValueView(R.color.study_report_homework_type_spec_color, String.valueOf(studyReportBean.homeworkStudyReportBean.totalHomeWorkCount), "");
                    viewHolder.firstTypeView.setReportItemNoticeView("课后作业总数");
                    viewHolder.secondTypeView.setReportItemValueView(R.color.study_report_homework_type_spec_color, String.valueOf(studyReportBean.homeworkStudyReportBean.questionCount), "");
                    viewHolder.secondTypeView.setReportItemNoticeView("");
                    viewHolder.thirdTypeView.setReportItemValueView(R.color.study_report_homework_type_spec_color, String.valueOf(studyReportBean.homeworkStudyReportBean.finishQuestionCount), "");
                    viewHolder.thirdTypeView.setReportItemNoticeView("");
                    viewHolder.fourthTypeView.setReportItemValueView(R.color.study_report_homework_type_spec_color, studyReportBean.homeworkStudyReportBean.finishPercent, "");
                    viewHolder.fourthTypeView.setReportItemNoticeView("");
                    break;
                case 4:
                    viewHolder.typeNameView.setText("");
                    viewHolder.firstTypeView.showItemView();// 试卷
                    viewHolder.secondTypeView.showItemView();
                    // Paper also uses three values and hides the third cell, as in the live case.
                    viewHolder.thirdTypeView.hideItemView();
                    viewHolder.fourthTypeView.showItemView();

                    viewHolder.firstTypeView.setReportItemValueView(R.color.study_report_paper_mokao_type_spec_color, String.valueOf(studyReportBean.paperStudyReportBean.totalPaperCount), "");
                    viewHolder.firstTypeView.setReportItemNoticeView("");
                    // The second paper cell shows finishPercentCount, and the fourth shows the
                    // finishPercent string.
                    viewHolder.secondTypeView.setReportItemValueView(R.color.study_report_paper_mokao_type_spec_color, String.valueOf(studyReportBean.paperStudyReportBean.finishPercentCount), "");
                    viewHolder.secondTypeView.setReportItemNoticeView("");
                    viewHolder.fourthTypeView.setReportItemValueView(R.color.study_report_paper_mokao_type_spec_color, studyReportBean.paperStudyReportBean.finishPercent, "");
                    viewHolder.fourthTypeView.setReportItemNoticeView("");
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 5 gets the section holder, which covers types 1 to 4.
        if (viewType == 5) {
            return new FooterViewHolder(initItemLayoutInflater(parent, R.layout.study_report_act_footer_layout));
        }
        return new ItemViewHolder(initItemLayoutInflater(parent, R.layout.item_study_report_product_type_layout));
    }

    public void setShareListener(OnShareClickListener listener) {
        this.shareListener = listener;
    }

    /**
     * studyReport must be non-null, as its fields are read right away; for example, video and
     * homework only give itemCount 2.
     */
    public void setStudyReport(StudyReportBean studyReport) {
        this.studyReportBean = studyReport;
        int count = 0;
        if (studyReportBean.videoStudyReportBean != null) {
            count++;
        }
        if (studyReportBean.liveStudyReportBean != null) {
            count++;
        }
        if (studyReportBean.homeworkStudyReportBean != null) {
            count++;
        }
        if (studyReportBean.paperStudyReportBean != null) {
            count++;
        }
        this.itemCount = count;
    }

    /**
     * 排序:录播，直播，作业，试卷
     */
    private int getItemType(int position) {
        // Position 0 is the first present section in the fixed order, and paper is the fallback
        // when the first three are null. getItemType is reached only when itemCount is at least 1,
        // so at least one section exists.
        if (position == 0) {
            if (studyReportBean.videoStudyReportBean != null) {
                return 1;
            } else if (studyReportBean.liveStudyReportBean != null) {
                return 2;
            } else if (studyReportBean.homeworkStudyReportBean != null) {
                return 3;
            } else {
                return 4;
            }
        } else if (position == 1) {
            // For example, with video null and live, homework and paper present, position 1 fails
            // this test and the next one returns 3 (homework).
            if (studyReportBean.videoStudyReportBean != null && studyReportBean.liveStudyReportBean != null) {
                return 2;
            } else if (studyReportBean.homeworkStudyReportBean != null
                    && (studyReportBean.videoStudyReportBean != null || studyReportBean.liveStudyReportBean != null)) {
                // Homework is second when it exists and exactly one of video and live comes before
                // it; otherwise position 1 falls through to paper.
                return 3;
            } else {
                return 4;
            }
        } else if (position == 2) {
            // Homework can be third only when video and live both precede it. With video and paper
            // only, itemCount is 2, so this branch is never reached.
            if (studyReportBean.videoStudyReportBean != null && studyReportBean.liveStudyReportBean != null
                    && studyReportBean.homeworkStudyReportBean != null) {
                return 3;
            } else {
                return 4;
            }
        } else {
            // Position 3 exists only when all four sections are present, and the last one is
            // always paper.
            return 4;
        }
    }

    /**
     * Implemented by the host to react to the footer's share button.
     */
    public interface OnShareClickListener {
        void onShareClick();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView typeNameView;
        private StudyReportItemBeanTypeView firstTypeView;
        private StudyReportItemBeanTypeView secondTypeView;
        private StudyReportItemBeanTypeView thirdTypeView;
        private StudyReportItemBeanTypeView fourthTypeView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            typeNameView = itemView.findViewById(R.id.item_study_report_product_type_name_view);
            firstTypeView = itemView.findViewById(R.id.item_study_report_product_first_type_view);
            secondTypeView = itemView.findViewById(R.id.item_study_report_product_second_type_view);
            thirdTypeView = itemView.findViewById(R.id.item_study_report_product_third_type_view);
            fourthTypeView = itemView.findViewById(R.id.item_study_report_product_fourth_type_view);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private View shareView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            shareView = itemView.findViewById(R.id.study_report_share_view);
            // The listener field is read at click time, so one set after the footer was created is
            // still used.
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A click with no listener set does nothing except the tracking call below.
                    if (shareListener != null) {
                        shareListener.onShareClick();
                    }
                    // Runs on every share click, whether or not a listener was set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}

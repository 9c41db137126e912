/*
 * Feeds a RecyclerView with cloud category report rows taken from the base adapter's mDatas,
 * followed by one footer row. getItemCount adds the footer only when the list is non-empty, and
 * getItemViewType splits positions into rows (type 0) and the trailing footer (type 1). Each row
 * shows the category name and three values: study length, finished question count and finished
 * paper count. The colour of those values cycles through four colour resources by position. The
 * footer reuses the study report footer layout with its share view hidden.
 */
package com.zaltenex.newclass.studycenter.studyreport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.CloudStudyReportBean;
import com.zaltenex.newclass.widget.StudyReportItemBeanTypeView;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

public class CloudStudyReportListAdapter extends AbstractBaseRecycleViewAdapter<CloudStudyReportBean.CloudCategoryReportBean> {

    public CloudStudyReportListAdapter(Context context) {
        super(context);
    }

    /**
     * attachToRoot is false so the parent supplies layout params while RecyclerView does the
     * attaching itself.
     */
    private View initItemLayoutInflater(ViewGroup parent, int ResourceID) {
        return LayoutInflater.from(parent.getContext()).inflate(ResourceID, parent, false);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0, so no lone footer is shown; for example, 3 beans give 4
        // positions.
        if (mDatas != null && mDatas.size() > 0) {
            return mDatas.size() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // mDatas is not null-checked here; RecyclerView asks only for positions below
        // getItemCount, which is 0 when mDatas is null. With 3 beans, positions 0 to 2 are rows
        // and position 3 is the footer.
        if (position < mDatas.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind and are skipped.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Only row positions reach this point, so the position indexes a real bean.
            CloudStudyReportBean.CloudCategoryReportBean bean = getItem(position);

            viewHolder.typeNameView.setText(bean.name);

            // All three notice texts are cleared on every bind so recycled holders carry no old
            // text.
            viewHolder.firstTypeView.setReportItemNoticeView("");
            viewHolder.secondTypeView.setReportItemNoticeView("");
            viewHolder.thirdTypeView.setReportItemNoticeView("");

            // The four cases differ only in colour resource, and the same three fields are shown
            // in each; for example, position 5 gives 5 % 4 = 1, the live colour.
            switch (position % 4) {
                case 0:
                    // studyLength is passed as-is, while the two counts are converted with
                    // String.valueOf.
                    viewHolder.firstTypeView.setReportItemValueView(R.color.study_report_record_type_spec_color, bean.studyLength, "");
                    viewHolder.secondTypeView.setReportItemValueView(R.color.study_report_record_type_spec_color, String.valueOf(bean.finishQuestionCount), "");
                    viewHolder.thirdTypeView.setReportItemValueView(R.color.study_report_record_type_spec_color, String.valueOf(bean.finishPaperCount), "");
                    break;
                case 1:
                    viewHolder.firstTypeView.setReportItemValueView(R.color.study_report_live_type_spec_color, bean.studyLength, "");
                    viewHolder.secondTypeView.setReportItemValueView(R.color.study_report_live_type_spec_color, String.valueOf(bean.finishQuestionCount), "");
                    viewHolder.thirdTypeView.setReportItemValueView(R.color.study_report_live_type_spec_color, String.valueOf(bean.finishPaperCount), "");
                    break;
                case 2:
                    viewHolder.firstTypeView.setReportItemValueView(R.color.study_report_homework_type_spec_color, bean.studyLength, "");
                    viewHolder.secondTypeView.setReportItemValueView(R.color.study_report_homework_type_spec_color, String.valueOf(bean.finishQuestionCount), "");
                    viewHolder.thirdTypeView.setReportItemValueView(R.color.study_report_homework_type_spec_color, String.valueOf(bean.finishPaperCount), "");
                    break;
                case 3:
                    viewHolder.firstTypeView.setReportItemValueView(R.color.study_report_paper_mokao_type_spec_color, bean.studyLength, "");
                    viewHolder.secondTypeView.setReportItemValueView(R.color.study_report_paper_mokao_type_spec_color, String.valueOf(bean.finishQuestionCount), "");
                    viewHolder.thirdTypeView.setReportItemValueView(R.color.study_report_paper_mokao_type_spec_color, String.valueOf(bean.finishPaperCount), "");
                    break;
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The two view types match the values returned by getItemViewType.
        if (viewType == 0) {
            return new ItemViewHolder(initItemLayoutInflater(parent, R.layout.item_cloud_study_report_type_layout));
        } else if (viewType == 1) {
            return new FooterViewHolder(initItemLayoutInflater(parent, R.layout.study_report_act_footer_layout));
        }
        // Reached only for a view type that getItemViewType never returns.
        return null;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView typeNameView;
        private StudyReportItemBeanTypeView firstTypeView;
        private StudyReportItemBeanTypeView secondTypeView;
        private StudyReportItemBeanTypeView thirdTypeView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            typeNameView = itemView.findViewById(R.id.item_study_report_product_type_name_view);
            firstTypeView = itemView.findViewById(R.id.item_study_report_product_first_type_view);
            // The first-item style is applied once at holder creation, so every recycled row keeps
            // it.
            firstTypeView.applyFirstItemStyle();
            secondTypeView = itemView.findViewById(R.id.item_study_report_product_second_type_view);
            thirdTypeView = itemView.findViewById(R.id.item_study_report_product_third_type_view);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private View shareView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            shareView = itemView.findViewById(R.id.study_report_share_view);
            // The share view is only hidden and gets no click listener, unlike the footer in
            // StudyReportAdapter.
            shareView.setVisibility(View.GONE);
        }
    }
}

/*
 * Renders a mixed list of school items in one row layout and chooses which parts of the row to
 * show from each item's type: date headers, tasks, micro-lessons and evaluations. Task rows vary
 * again by task kind. They add time ranges, answer-session text and study status, and recorded
 * tasks also get a download status and a selection checkbox. setSelectionMode turns checkbox mode
 * on or off and clears earlier picks, while alwaysSelectable decides whether tasks already tied to
 * a download can be picked too. Each bind first resets the row through hideOptionalViews, so a
 * recycled row starts from the same state.
 */
package com.zaltenex.newclass.cloudschool.csv1;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.PrivateSchoolTask;
import com.zaltenex.newclass.base.AbstractBaseAdapter;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.DateUtils;

public class PrivateSchoolDownloadListAdapter extends AbstractBaseAdapter<SchoolTaskItem> {

    /**
     * Whether recorded-task rows may show a selection checkbox; it is read only in getView.
     */
    private boolean selectionMode;
    /**
     * When true, selection mode offers the checkbox on every recorded task, including tasks
     * already linked to a download.
     */
    private boolean alwaysSelectable = false;

    public PrivateSchoolDownloadListAdapter(Context context) {
        super(context);
    }

    public PrivateSchoolDownloadListAdapter(Context context, boolean alwaysSelectable) {
        super(context);
        this.alwaysSelectable = alwaysSelectable;
    }

    /**
     * Clears selected on each item that has a downloadItem whenever the mode is set, so entering
     * or leaving selection mode starts with nothing picked.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;

        for (int i = 0; i < getCount(); i++) {
            DownloadTaskItem downloadTaskItem = getItem(i).downloadItem;
            if (downloadTaskItem != null) {
                downloadTaskItem.selected = false;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // A row is inflated and its holder stored in the tag only when no recycled view is given.
        // Otherwise the holder is read back from the tag.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_private_school, null);
            viewHolder = new ViewHolder();
            viewHolder.parent = (LinearLayout) view.findViewById(R.id.view_parent);
            viewHolder.typeText = (TextView) view.findViewById(R.id.item_type_text);
            viewHolder.typeIcon = (ImageView) view.findViewById(R.id.item_type_icon);
            viewHolder.titleText = (TextView) view.findViewById(R.id.item_title_text);
            viewHolder.effectiveTimeText = (TextView) view.findViewById(R.id.item_type_effective_time);
            viewHolder.bottomDivider = (ImageView) view.findViewById(R.id.iv_item_bottom_divider_image);
            viewHolder.bottomDividerPadding = (ImageView) view.findViewById(R.id.iv_item_bottom_divider_padding_image);
            viewHolder.questionQqText = (TextView) view.findViewById(R.id.item_type_question_qq);
            viewHolder.selectCheckBox = (CheckBox) view.findViewById(R.id.cb_select);
            viewHolder.weikeStatusText = (TextView) view.findViewById(R.id.weike_study_status);
            viewHolder.studyTagText = (TextView) view.findViewById(R.id.tv_study_tag);
            viewHolder.downloadTagText = (TextView) view.findViewById(R.id.tv_download_tag);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        SchoolTaskItem schoolTaskItem = getItem(position);
        int itemType = schoolTaskItem.type;

        viewHolder.parent.setEnabled(true);

        // Checkbox, status label, study tag and download tag start hidden on each bind. Each case
        // below turns on only the ones it needs, so a reused row does not keep another item's
        // tags.
        hideOptionalViews(viewHolder);

        // Item types: 1 task, 0 date header, 2 micro-lesson, 3 evaluation. Any other type falls
        // through with only the reset above applied.
        switch (itemType) {
            // 任务
            case 1: {
                viewHolder.effectiveTimeText.setVisibility(View.GONE);
                viewHolder.questionQqText.setVisibility(View.GONE);
                view.setEnabled(true);
                view.setBackgroundResource(R.drawable.background_click_changecolor);
                viewHolder.typeIcon.setVisibility(View.GONE);
                viewHolder.typeText.setVisibility(View.VISIBLE);
                // Task titles can carry HTML markup, so they pass through Html.fromHtml.
                viewHolder.titleText.setText(Html.fromHtml(schoolTaskItem.task.title));
                viewHolder.bottomDivider.setBackgroundColor(mContext.getResources().getColor(R.color.common_divider_dbdbdb));
                // Task kinds labelled here: 0 recorded, 3 answer session, 6 live, 2 paper, 7
                // material.
                switch (schoolTaskItem.task.type) {
                    case 0: {
                        viewHolder.typeText.setText("录播");

                        // Recorded tasks are read through downloadItem with no null check, so such
                        // items need one. In selection mode the checkbox shows the item's saved
                        // choice. The exception is when alwaysSelectable is off and the task
                        // already has a download id above 0, which hides the checkbox.
                        if(selectionMode) {
                            if(alwaysSelectable) {
                                viewHolder.selectCheckBox.setVisibility(View.VISIBLE);
                                viewHolder.selectCheckBox.setChecked(schoolTaskItem.downloadItem.selected);
                            }
                            else if(schoolTaskItem.downloadItem.getTask().dbDetailTask.getSafeFkDownloadId() > 0) {
                                viewHolder.selectCheckBox.setVisibility(View.GONE);
                            }
                            else {
                                viewHolder.selectCheckBox.setVisibility(View.VISIBLE);
                                viewHolder.selectCheckBox.setChecked(schoolTaskItem.downloadItem.selected);
                            }
                        }
                        else {
                            viewHolder.selectCheckBox.setVisibility(View.GONE);
                        }

                        // Downloaded takes priority over downloading, and a task in neither state
                        // shows no download tag.
                        if(schoolTaskItem.downloadItem.isDownloaded()) {
                            viewHolder.downloadTagText.setVisibility(View.VISIBLE);
                            viewHolder.downloadTagText.setText(mContext.getString(R.string.status_have_download));
                            viewHolder.downloadTagText.setBackgroundResource(R.drawable.shape_round_blue_19b8f2_bg);
                        }
                        else if(schoolTaskItem.downloadItem.isDownloading()) {
                            viewHolder.downloadTagText.setVisibility(View.VISIBLE);
                            viewHolder.downloadTagText.setText(mContext.getString(R.string.status_downloading));
                            viewHolder.downloadTagText.setBackgroundResource(R.drawable.shape_round_orange_ff9e00_bg);
                        }
                        else {
                            viewHolder.downloadTagText.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 3: {
                        viewHolder.typeText.setText("答疑");
                        viewHolder.effectiveTimeText.setVisibility(View.VISIBLE);
                        String startTimeText = DateUtils.formatDate(schoolTaskItem.task.startTime);
                        String endTimeText = DateUtils.formatDate(schoolTaskItem.task.endTime);
                        viewHolder.effectiveTimeText.setText(String.valueOf(startTimeText + " 至 " + endTimeText));
                        // patten 0 or 1 marks a QQ answer session: the row is disabled, given a
                        // white background and shows the task detail content as text.
                        if (schoolTaskItem.task.mTaskDetail.patten == 0
                                || schoolTaskItem.task.mTaskDetail.patten == 1) {
                            //QQ答疑
                            view.setEnabled(false);
                            view.setBackgroundColor(mContext.getResources().getColor(R.color.common_white));
                            viewHolder.questionQqText.setVisibility(View.VISIBLE);
                            viewHolder.questionQqText.setText(String.valueOf(schoolTaskItem.task.mTaskDetail.content));
                        }

                        if (System.currentTimeMillis() > schoolTaskItem.task.endTime) {
                            viewHolder.studyTagText.setVisibility(View.VISIBLE);
                        }

                        break;
                    }
                    case 6: {
                        viewHolder.typeText.setText("直播");
                        viewHolder.effectiveTimeText.setVisibility(View.VISIBLE);
                        String startTimeText = DateUtils.formatDate(schoolTaskItem.task.startTime);
                        String endTimeText = DateUtils.formatDate(schoolTaskItem.task.endTime);
                        viewHolder.effectiveTimeText.setText(String.valueOf(startTimeText + " 至 " + endTimeText));
                        break;
                    }
                    case 2: {
                        viewHolder.typeText.setText("试卷");
                        break;
                    }
                    case 7: {
                        viewHolder.typeText.setText("资料");
                        break;
                    }
                    default:
                        break;
                }

                // Every task row shows the study tag, whatever its kind.
                viewHolder.studyTagText.setVisibility(View.VISIBLE);

                // A task counts as finished when its status is 2, or when it is a recorded task
                // whose id CommonPreferences holds as a finished video, or when it is a live task
                // whose end time has passed. For example, a live task that ended an hour ago shows
                // 已完成 even if its status is not 2.
                boolean isFinish = false;
                if (schoolTaskItem.task.status == 2
                        || (schoolTaskItem.type == 1
                            && ((schoolTaskItem.task.type == 0 &&
                                CommonPreferences.getInstance().hasPrivateSchoolFinishVideoId(schoolTaskItem.task.id))
                            || (schoolTaskItem.task.type == 6
                                    && System.currentTimeMillis() > schoolTaskItem.task.endTime)))) {
                    isFinish = true;
                }

                if (isFinish) {
                    viewHolder.studyTagText.setText("已完成");
                    viewHolder.studyTagText.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_round_have_finish_bg));
                } else {
                    viewHolder.studyTagText.setText("待学习");
                    viewHolder.studyTagText.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_round_black_999999_bg));
                }

                // position picks the bottom divider: 0 full-width, 1 the padded divider, 2 none,
                // and anything else full-width.
                switch (schoolTaskItem.position) {
                    case 0:
                        viewHolder.bottomDivider.setVisibility(View.VISIBLE);
                        viewHolder.bottomDividerPadding.setVisibility(View.GONE);
                        break;
                    case 1:
                        viewHolder.bottomDivider.setVisibility(View.GONE);
                        viewHolder.bottomDividerPadding.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        viewHolder.bottomDivider.setVisibility(View.GONE);
                        viewHolder.bottomDividerPadding.setVisibility(View.GONE);
                        break;
                    default:
                        viewHolder.bottomDivider.setVisibility(View.VISIBLE);
                        viewHolder.bottomDividerPadding.setVisibility(View.GONE);
                        break;
                }
                break;
            }

            // 日期标题
            case 0: {
                // Date headers are disabled and white. They show the type icon in place of the
                // type label and use the item's own title.
                view.setEnabled(false);
                view.setBackgroundColor(mContext.getResources().getColor(R.color.common_white));
                viewHolder.typeText.setVisibility(View.GONE);
                viewHolder.effectiveTimeText.setVisibility(View.GONE);
                viewHolder.questionQqText.setVisibility(View.GONE);
                viewHolder.titleText.setText(String.valueOf(schoolTaskItem.title));
                viewHolder.typeIcon.setVisibility(View.VISIBLE);
                viewHolder.bottomDivider.setVisibility(View.VISIBLE);
                viewHolder.bottomDivider.setBackgroundColor(mContext.getResources().getColor(R.color.common_divider_dbdbdb));
                viewHolder.bottomDividerPadding.setVisibility(View.GONE);
                break;
            }

            // 微课
            case 2: {
                if (schoolTaskItem != null) {
                    view.setEnabled(true);
                    view.setBackgroundResource(R.drawable.selector_weike_item_view);
                    viewHolder.typeText.setVisibility(View.VISIBLE);
                    viewHolder.typeText.setText("微课");
                    viewHolder.typeIcon.setVisibility(View.GONE);
                    viewHolder.titleText.setText(schoolTaskItem.knowledge.knowledgeName);
                    viewHolder.effectiveTimeText.setVisibility(View.GONE);
                    viewHolder.bottomDivider.setVisibility(View.VISIBLE);
                    viewHolder.bottomDividerPadding.setVisibility(View.GONE);

                    viewHolder.studyTagText.setVisibility(View.VISIBLE);
                    // knowledge.result 1 means finished. 0 and any other value show the
                    // status_no_control text.
                    switch (schoolTaskItem.knowledge.result) {
                        case 0:
                            viewHolder.studyTagText.setText(mContext.getString(R.string.status_no_control));
                            viewHolder.studyTagText.setBackgroundResource(R.drawable.shape_round_no_control_bg);
                            break;

                        case 1:
                            viewHolder.studyTagText.setText(mContext.getString(R.string.status_weike_have_finish));
                            viewHolder.studyTagText.setBackgroundResource(R.drawable.shape_round_have_control_bg);
                            break;
                        default:
                            viewHolder.studyTagText.setText(mContext.getString(R.string.status_no_control));
                            viewHolder.studyTagText.setBackgroundResource(R.drawable.shape_round_no_control_bg);
                            break;
                    }

                    // Only positions 0 and 3 recolor the divider, gray and white respectively.
                    // Other positions leave its color as it was.
                    switch (schoolTaskItem.position) {
                        case 0:
                            viewHolder.bottomDivider.setBackgroundColor(mContext.getResources().getColor(R.color.common_divider_dbdbdb));
                            break;
                        case 3:
                            viewHolder.bottomDivider.setBackgroundColor(mContext.getResources().getColor(R.color.common_white));
                            break;
                        default:
                            break;
                    }
                }
                break;
            }

            // 评测
            case 3: {
                view.setEnabled(true);
                view.setBackgroundResource(R.drawable.selector_weike_item_view);
                // INVISIBLE rather than GONE hides the label but keeps its space in the layout.
                viewHolder.typeText.setVisibility(View.INVISIBLE);
                viewHolder.typeIcon.setVisibility(View.GONE);
                PrivateSchoolTask.CSTaskHomeWork homeWork = schoolTaskItem.homework;
                // A missing homework sets an empty title instead of leaving the text a reused row
                // had.
                if (homeWork != null) {
                    viewHolder.titleText.setText(homeWork.title);
                } else {
                    viewHolder.titleText.setText("");
                }
                viewHolder.effectiveTimeText.setVisibility(View.GONE);
                viewHolder.bottomDivider.setVisibility(View.VISIBLE);
                viewHolder.bottomDividerPadding.setVisibility(View.GONE);

                // Evaluation rows reuse the status view as a blue 评测 marker.
                viewHolder.weikeStatusText.setBackgroundResource(R.drawable.shape_round_blue_19b8f2_bg);
                viewHolder.weikeStatusText.setVisibility(View.VISIBLE);
                viewHolder.weikeStatusText.setText("评测");

                switch (schoolTaskItem.position) {
                    case 0:
                        viewHolder.bottomDivider.setBackgroundColor(mContext.getResources().getColor(R.color.common_divider_dbdbdb));
                        break;
                    case 3:
                        viewHolder.bottomDivider.setBackgroundColor(mContext.getResources().getColor(R.color.common_white));
                        break;
                    default:
                        break;
                }
                break;
            }
        }
        return view;
    }

    /**
     * Sets the optional parts of a row to GONE; getView calls it at the start of every bind.
     */
    private void hideOptionalViews(ViewHolder viewHolder) {
        viewHolder.selectCheckBox.setVisibility(View.GONE);
        viewHolder.weikeStatusText.setVisibility(View.GONE);
        viewHolder.studyTagText.setVisibility(View.GONE);
        viewHolder.downloadTagText.setVisibility(View.GONE);
    }

    /**
     * Holds a row's child views in the row's tag, so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        LinearLayout parent;
        TextView typeText;
        TextView questionQqText;
        ImageView typeIcon;
        TextView titleText;
        TextView effectiveTimeText;
        ImageView bottomDivider;
        ImageView bottomDividerPadding;
        CheckBox selectCheckBox;
        TextView weikeStatusText;
        TextView studyTagText;
        TextView downloadTagText;
    }

}

/*
 * Binds DBLesson rows into a numbered list of recorded lessons, each showing an index, title,
 * duration and a status strip with learning progress, download state and exercise count.
 * onCreateViewHolder inflates one row layout and caches its views in CourseRecordViewHolder.
 * onBindViewHolder fills those views and calls the private update helpers in a fixed order,
 * because each divider, and then the strip itself, is shown or hidden by reading the visibility
 * that earlier steps left behind. The host supplies a click listener that receives the row
 * position, and a playing lesson id whose row gets its own title color.
 */
package com.zaltenex.newclass.studycenter.coursedetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBLesson;
import com.zaltenex.newclass.utils.FrequencyFormatter;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 课程录播详情列表 Adapter
 */
public class CourseRecordListAdapter extends AbstractBaseRecycleViewAdapter<DBLesson> {
    /**
     * Receives the adapter position of a tapped row; while null, taps are only tracked for
     * analytics.
     */
    public OnItemClickListener itemClickListener;
    /**
     * Compared against each item's getSafeLesson_id(); it is 0 until setPlayingLessonId is called,
     * and only rows bound after a change pick up the new highlight.
     */
    private int playingLessonId;

    public CourseRecordListAdapter(Context context) {
        super(context);
    }

    /**
     * Inflates without attaching, so RecyclerView adds the row itself while the parent still
     * supplies layout params.
     */
    private View initItemLayoutInflater(@NonNull ViewGroup parent, int layoutId) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        return mInflater.inflate(layoutId, parent, false);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    public void setPlayingLessonId(int lessonId) {
        playingLessonId = lessonId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CourseRecordViewHolder) {
            CourseRecordViewHolder viewHolder = (CourseRecordViewHolder) holder;
            DBLesson item = getItem(position);
            // Pads one-digit numbers: position 0 gives "01.", position 8 gives "09.", position 9
            // gives "10.".
            String index = position < 9 ? "0" + (position + 1) + "." : String.valueOf(position + 1) + ".";
            viewHolder.indexView.setText(index);
            viewHolder.titleView.setText(item.getTitle());
            // The listener captures the position at bind time, so it reports the index as of this
            // bind.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            if (item.getSafeStatus() == 1) {
                // 录播课更新
                updateLearnStatus(viewHolder, item.getSafeStudyProgress());
                viewHolder.lengthView.setText(FrequencyFormatter.formatDuration(item.getSafeDuration()));
                viewHolder.lengthView.setVisibility(View.VISIBLE);
            } else {
                // 录播课未更新
                viewHolder.learnStatusView.setText("未更新");
                viewHolder.learnStatusView.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the duration's layout space reserved in the
                // row.
                viewHolder.lengthView.setVisibility(View.INVISIBLE);
            }
            // Must run after the learn status is set, because updateDownloadStatus shows the first
            // divider only when the learn status label is visible.
            updateDownloadStatus(viewHolder, isDownloaded(item.getSafeDownloadState()));
            // The playing highlight overrides the progress-based color; rows that are not playing
            // fall back to updateTitleColor.
            if (playingLessonId == item.getSafeLesson_id()) {
                viewHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.lesson_is_playing_color));
            } else {
                updateTitleColor(viewHolder, item.getSafeStudyProgress());
            }
            if (item.questionIds != null && item.questionIds.size() > 0) {
                // Shown only when a status label precedes the exercise count, judged from the
                // visibility set by the steps above.
                if (viewHolder.learnStatusView.getVisibility() == View.VISIBLE || viewHolder.downloadStatusView.getVisibility() == View.VISIBLE) {
                    viewHolder.secondDivider.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.secondDivider.setVisibility(View.GONE);
                }
                viewHolder.homeworkView.setVisibility(View.VISIBLE);
                viewHolder.homeworkView.setText(item.questionIds.size() + "道练习题");
            } else {
                viewHolder.homeworkView.setVisibility(View.GONE);
                viewHolder.secondDivider.setVisibility(View.GONE);
            }

            // Runs last so it sees the final visibility of all three labels; when none is visible
            // the whole strip collapses.
            if (viewHolder.learnStatusView.getVisibility() == View.VISIBLE
                    || viewHolder.downloadStatusView.getVisibility() == View.VISIBLE
                    || viewHolder.homeworkView.getVisibility() == View.VISIBLE) {
                viewHolder.statusLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.statusLayout.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = initItemLayoutInflater(parent, R.layout.item_course_record_list_layout);
        return new CourseRecordViewHolder(view);
    }

    /**
     * Holds view references looked up once per inflated row, so rebinding does not search the view
     * tree again.
     */
    class CourseRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView indexView;
        private TextView titleView;
        private TextView lengthView;
        private View statusLayout;
        private TextView learnStatusView;
        private View firstDivider;
        private TextView downloadStatusView;
        private View secondDivider;
        private TextView homeworkView;

        public CourseRecordViewHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.item_course_record_detail_index_title_view);
            titleView = itemView.findViewById(R.id.item_course_record_detail_lesson_title);
            lengthView = itemView.findViewById(R.id.item_course_record_detail_lesson_time_length);
            statusLayout = itemView.findViewById(R.id.item_course_record_detail_status_layout);
            learnStatusView = itemView.findViewById(R.id.item_course_record_detail_learn_status_view);
            firstDivider = itemView.findViewById(R.id.item_course_record_detail_first_divide_view);
            downloadStatusView = itemView.findViewById(R.id.item_course_record_detail_download_status_view);
            secondDivider = itemView.findViewById(R.id.item_course_record_detail_second_divide_view);
            homeworkView = itemView.findViewById(R.id.item_course_record_detail_homework_view);

        }
    }

    /**
     * The divider between the learn status and the download label appears only when both are
     * visible; when not downloaded, both the label and the divider are removed.
     */
    private void updateDownloadStatus(CourseRecordViewHolder viewHolder, boolean isDownloaded) {
        if (isDownloaded) {
            viewHolder.downloadStatusView.setText("已下载");
            viewHolder.downloadStatusView.setVisibility(View.VISIBLE);
            if (viewHolder.learnStatusView.getVisibility() == View.VISIBLE) {
                viewHolder.firstDivider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.firstDivider.setVisibility(View.GONE);
            }
        } else {
            viewHolder.downloadStatusView.setVisibility(View.GONE);
            viewHolder.firstDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Maps progress -1 to no label, 0 to "学习中" and 1 to "已完成"; any other value leaves the text and
     * visibility from an earlier bind of this recycled row as they were.
     */
    private void updateLearnStatus(CourseRecordViewHolder viewHolder, int state) {
        switch (state) {
            case -1:
                viewHolder.learnStatusView.setText("");
                viewHolder.learnStatusView.setVisibility(View.GONE);
                break;
            case 0:
                viewHolder.learnStatusView.setText("学习中");
                viewHolder.learnStatusView.setVisibility(View.VISIBLE);
                break;
            case 1:
                viewHolder.learnStatusView.setText("已完成");
                viewHolder.learnStatusView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Progress -1 and 0 share the not-finished color and 1 uses the finished color; any other
     * value keeps the color the row already had.
     */
    private void updateTitleColor(CourseRecordViewHolder viewHolder, int state) {
        switch (state){
            case -1:
            case 0:
                viewHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.lesson_not_finished_color));
                break;
            case 1:
                viewHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.lesson_already_finished_color));
                break;
            default:
                break;
        }
    }

    /**
     * True only for download state 5; every other value counts as not downloaded.
     */
    public boolean isDownloaded(int state) {
        return state == 5;
    }

    public int getPlayingLessonId() {
        return playingLessonId;
    }

    /**
     * Implemented by the host to react to a row tap; the position is the adapter index captured at
     * bind time.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}

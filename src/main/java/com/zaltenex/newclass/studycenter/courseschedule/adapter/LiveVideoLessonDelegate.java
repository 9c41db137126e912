/*
 * Node provider that draws playback-video rows, view type 3, for CourseScheduleMultiTypeAdapter.
 * Each holder's view binding is made once and kept in the item view's tag. convert fills the
 * download label, study label, duration, index and name, and highlights the video the detail
 * activity has open. Clicks are passed to the item's own listener.
 */
package com.zaltenex.newclass.studycenter.courseschedule.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBScheduleLesson;
import com.zaltenex.newclass.studycenter.courseschedule.CourseScheduleListDetailActivity;
import com.zaltenex.newclass.utils.DateUtils;
import com.zaltenex.newclass.utils.FrequencyFormatter;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.umeng.pro.LessonItemBinding2;
import com.chad.library.adapter.base.entity.node.BaseNode;

import org.jetbrains.annotations.NotNull;

public class LiveVideoLessonDelegate extends BaseNodeProvider {

    @Override
    public void onViewHolderCreated(@NotNull BaseViewHolder helper, int viewType) {
        super.onViewHolderCreated(helper, viewType);
        LessonItemBinding2 lessonItemBinding = LessonItemBinding2.bind(helper.itemView);
        helper.itemView.setTag(R.id.binding_id, lessonItemBinding);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode node) {
        PlaybackVideoItem item = (PlaybackVideoItem) node;
        DBScheduleLesson video = item.getVideo();
        LessonItemBinding2 lessonItemBinding = (LessonItemBinding2) baseViewHolder.itemView.getTag(R.id.binding_id);
        bindDownloadState(video.getDownloadState(), lessonItemBinding);
        bindStudyProgress(video.getStudyProgress(), lessonItemBinding);
        // Multiplying by the long literal 1000L does the math in long, so a large duration such as
        // 3600 gives 3,600,000 with no int overflow.
        String durationStr = DateUtils.formatDuration(video.getDuration() * 1000L);
        lessonItemBinding.lessonVideoDuration.setText(durationStr);
        lessonItemBinding.lessonVideoDuration.setVisibility(View.VISIBLE);
        // The 1-based position goes through FrequencyFormatter with 2, and a period is added after
        // it.
        String indexStr = FrequencyFormatter.format(item.getPosition(), 2) + ".";
        lessonItemBinding.index.setText(indexStr);
        String name = "回放：" + video.getName();
        lessonItemBinding.lessonName.setText(name);

        // highlight the lesson currently opened in the detail page
        if (baseViewHolder.itemView.getContext() instanceof CourseScheduleListDetailActivity) {
            int lessonId = ((CourseScheduleListDetailActivity) baseViewHolder.itemView.getContext()).getCurrentLessonId();
            if (lessonId > 0 && lessonId == video.getHqLessonId()) {
                lessonItemBinding.lessonName.setTextColor(baseViewHolder.itemView.getContext().getResources().getColor(R.color.new_tab_selected_text_color));
            }
        }

        // Must come after both bind calls because it reads the visibility they set. The study
        // label is always visible, so the divider follows the download label.
        updateDividerVisibility(lessonItemBinding);
    }

    private void updateDividerVisibility(LessonItemBinding2 lessonItemBinding) {

        if (lessonItemBinding.lessonStudyState.getVisibility() == View.VISIBLE && lessonItemBinding.lessonDownloadStatus.getVisibility() == View.VISIBLE) {
            lessonItemBinding.divider.setVisibility(View.VISIBLE);
        } else {
            lessonItemBinding.divider.setVisibility(View.GONE);
        }
    }

    /**
     * State 5 gets one label, states 2, 3, 4 and 6 share another, and any other value hides the
     * label.
     */
    private void bindDownloadState(int downloadState, LessonItemBinding2 lessonItemBinding) {
        switch (downloadState) {
            case 5:
                lessonItemBinding.lessonDownloadStatus.setText("已下载");
                lessonItemBinding.lessonDownloadStatus.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
            case 4:
            case 6:
                lessonItemBinding.lessonDownloadStatus.setText("下载中");
                lessonItemBinding.lessonDownloadStatus.setVisibility(View.VISIBLE);
                break;
            default:
                lessonItemBinding.lessonDownloadStatus.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 0 and 1 each get their own label and colour, and any other value, negative ones included,
     * gets the third label. Every case sets the name colour, so a recycled row never keeps an old
     * one.
     */
    private void bindStudyProgress(int studyProgress, LessonItemBinding2 lessonItemBinding) {
        switch (studyProgress) {
            case 0:
                lessonItemBinding.lessonStudyState.setText("学习中");
                lessonItemBinding.lessonStudyState.setVisibility(View.VISIBLE);
                lessonItemBinding.lessonName.setTextColor(lessonItemBinding.lessonName.getContext().getResources().getColor(R.color.lesson_not_finished_color));
                break;
            case 1:
                lessonItemBinding.lessonStudyState.setText("已学完");
                lessonItemBinding.lessonStudyState.setVisibility(View.VISIBLE);
                lessonItemBinding.lessonName.setTextColor(lessonItemBinding.lessonName.getContext().getResources().getColor(R.color.lesson_already_finished_color));
                break;
            default:
                lessonItemBinding.lessonStudyState.setText("未学习");
                lessonItemBinding.lessonStudyState.setVisibility(View.VISIBLE);
                lessonItemBinding.lessonName.setTextColor(lessonItemBinding.lessonName.getContext().getResources().getColor(R.color.lesson_not_finished_color));
                break;
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        PlaybackVideoItem item = (PlaybackVideoItem) data;
        if (item.getListener() != null) {
            item.getListener().onItemChildClick(view, data, position);
        }
    }

    @Override
    public int getItemViewType() {
        // Must match the type that CourseScheduleMultiTypeAdapter.getItemType gives
        // PlaybackVideoItem.
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_schedule_item_lesson_live_video;
    }
}

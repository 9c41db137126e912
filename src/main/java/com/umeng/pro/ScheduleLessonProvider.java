/*
 * Renders the lesson rows of a course schedule tree as node view type 2 and handles taps on them.
 * onViewHolderCreated creates a view binding once per holder and keeps it in the item view's tag.
 * convert fetches the binding from there on every bind, so convert depends on that earlier step.
 * Each bind restyles the row according to the lesson's relation type, and a tap opens the video
 * player only for free video lessons.
 */
package com.umeng.pro;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cs.crazyschool.R;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.ScheduleLesson;
import com.zaltenex.newclass.utils.ActivityNavigator;
import com.zaltenex.newclass.utils.DateUtils;
import com.zaltenex.newclass.utils.FrequencyFormatter;

import org.jetbrains.annotations.NotNull;

public class ScheduleLessonProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_detail_course_schedule_item_lesson;
    }

    @Override
    public void onViewHolderCreated(@NotNull BaseViewHolder baseViewHolder, int i) {
        super.onViewHolderCreated(baseViewHolder, i);
        LessonItemBinding3 binding = LessonItemBinding3.bind(baseViewHolder.itemView);
        baseViewHolder.itemView.setTag(R.id.binding_id, binding);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode node) {
        ScheduleLessonItem scheduleLessonItem = (ScheduleLessonItem) node;
        ScheduleLesson scheduleLesson = scheduleLessonItem.getLesson();
        // This cast relies on onViewHolderCreated having stored the binding under this tag id;
        // without that the binding is null and the next line throws.
        LessonItemBinding3 binding = (LessonItemBinding3) baseViewHolder.itemView.getTag(R.id.binding_id);
        // Views are recycled, so each bind first makes the icon visible and hides the extra info,
        // the divider and the trial label; each branch below then shows only what its type needs.
        binding.lessonSignImage.setVisibility(View.VISIBLE);
        binding.extendInfoText.setVisibility(View.GONE);
        binding.divider.setVisibility(View.GONE);
        binding.testListenText.setVisibility(View.GONE);
        if (scheduleLesson.getRelationType() != null) {
            if (scheduleLesson.getRelationType().equals("video_ware")) {
                binding.lessonSignImage.setImageResource(R.mipmap.goods_detail_course_schedule_icon_record_lesson);
                // The duration is multiplied by 1000L, so the product is a long and cannot
                // overflow int; a duration of 90 becomes 90000 before it is formatted.
                CharSequence time = "时长：" + DateUtils.formatDuration(scheduleLesson.getDuration() * 1000L);
                binding.lessonTypeText.setText("视频");
                binding.extendInfoText.setText(time);
                binding.extendInfoText.setVisibility(View.VISIBLE);
                binding.divider.setVisibility(View.VISIBLE);
                // The trial label appears only when the free study flag is exactly 1; any other
                // value leaves it hidden.
                if (scheduleLesson.getFreeStudyFlag() == 1) {
                    binding.testListenText.setVisibility(View.VISIBLE);
                } else {
                    binding.testListenText.setVisibility(View.GONE);
                }
            } else if (scheduleLesson.getRelationType().equals("live_lesson")) {
                binding.lessonSignImage.setImageResource(R.mipmap.goods_detail_course_schedule_icon_live);
                binding.lessonTypeText.setText("直播");
                // Without live details the extra info is shown empty rather than hidden, so the
                // divider still appears.
                CharSequence time = "";
                if (scheduleLesson.getLiveDetail() != null) {
                    time = DateUtils.formatStartTime(scheduleLesson.getLiveDetail().getStartTime())
                            + "-"
                            + DateUtils.formatEndTime(scheduleLesson.getLiveDetail().getEndTime());
                }
                binding.extendInfoText.setText(time);
                binding.extendInfoText.setVisibility(View.VISIBLE);
                binding.divider.setVisibility(View.VISIBLE);
            } else if (scheduleLesson.getRelationType().equals("test_paper")) {
                // Test papers keep the reset state, so they show no extra info and no divider.
                binding.lessonSignImage.setImageResource(R.mipmap.goods_detail_course_schedule_icon_paper);
                binding.lessonTypeText.setText("试卷");
            } else {
                // Unknown types use INVISIBLE rather than GONE, so the icon still keeps its space
                // in the layout.
                binding.lessonSignImage.setVisibility(View.INVISIBLE);
                binding.lessonTypeText.setText("");
            }
        } else {
            // A null relation type hides the icon and clears the type text.
            binding.lessonSignImage.setVisibility(View.INVISIBLE);
            binding.lessonTypeText.setText("");
        }

        CharSequence index = FrequencyFormatter.format(scheduleLessonItem.getIndex(), 2);
        binding.indexText.setText(index);
        binding.lessonNameText.setText(scheduleLesson.getName());
    }

    @Override
    public void onClick(@NotNull BaseViewHolder baseViewHolder, @NotNull View view, BaseNode node, int i) {
        ScheduleLessonItem scheduleLessonItem = (ScheduleLessonItem) node;
        ScheduleLesson scheduleLesson = scheduleLessonItem.getLesson();
        // Only video lessons react to taps; the null check comes first because equals is called on
        // the relation type.
        if (scheduleLesson.getRelationType() != null
                && scheduleLesson.getRelationType().equals("video_ware")) {
            // Video lessons that are not free are ignored here; for free ones the event is tracked
            // before the player is started.
            if (scheduleLesson.getFreeStudyFlag() == 1) {
                UmengEventTracker.trackDemo(
                        view.getContext(),
                        scheduleLesson.getHqProductId(),
                        scheduleLesson.getName(),
                        scheduleLessonItem.getTotal(),
                        scheduleLessonItem.getTitle(),
                        scheduleLesson.getHqLessonId(),
                        scheduleLesson.getName()
                );

                ActivityNavigator.startVideoPlayer(
                        view.getContext(),
                        null,
                        scheduleLesson.getName(),
                        scheduleLesson.getHqLessonId(),
                        scheduleLesson.getHqProductId(),
                        0L
                );
            }
        }
    }
}

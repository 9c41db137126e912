/*
 * Renders one lesson row of a course schedule node tree, built on BaseNodeProvider from
 * BaseRecyclerViewAdapterHelper. onViewHolderCreated binds the row layout once and caches the
 * binding in the item view's tag. convert, setLessonIconVisibility and updateArrowIcon read that
 * cached binding back. convert resets the reused views, fills the status area by the lesson's
 * relation type, and then sets the index, the name, the highlight, the dividers and the arrow.
 * onClick expands live lessons that have children, passing payload 110 so the partial convert
 * redraws only the arrow, and then forwards the click to the item's own listener.
 */
package com.zaltenex.newclass.studycenter.courseschedule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBScheduleLesson;
import com.zaltenex.newclass.studycenter.courseschedule.CourseScheduleListDetailActivity;
import com.zaltenex.newclass.utils.DateUtils;
import com.zaltenex.newclass.utils.FrequencyFormatter;
import com.lorlanex.android.liveplatform.LiveTimeUtils;
import com.umeng.pro.LessonItemBinding;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Lesson row of the schedule tree. getItemViewType() returns 2, where StageItemProvider returns 1, so this
 * provider and the stage provider are told apart by that value.
 */
public class LessonItemProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_schedule_item_lesson;
    }

    @Override
    public void onViewHolderCreated(@NotNull BaseViewHolder helper, int viewType) {
        super.onViewHolderCreated(helper, viewType);
        // The binding is created once per holder and stored under R.id.binding_id. convert,
        // setLessonIconVisibility and updateArrowIcon cast this tag back, so the tag must be set
        // before any bind.
        LessonItemBinding binding = LessonItemBinding.bind(helper.itemView);
        helper.itemView.setTag(R.id.binding_id, binding);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
        CourseScheduleLessonItem lessonItem = (CourseScheduleLessonItem) data;
        DBScheduleLesson lesson = lessonItem.getLesson();
        LessonItemBinding binding = (LessonItemBinding) helper.itemView.getTag(R.id.binding_id);

        // Rows are recycled, so every bind starts from known defaults. Both homework views are
        // always hidden, and the name colour goes back to the not-finished colour before any
        // branch changes it.
        binding.lessonHomeworkSize.setVisibility(View.GONE);
        binding.tvEnterHomework.setVisibility(View.GONE);
        binding.lessonName.setTextColor(binding.lessonName.getContext().getResources().getColor(R.color.lesson_not_finished_color));
        // A null relation type skips every branch and falls to the final else, which hides all
        // status views.
        if (lesson.getRelationType() != null) {
            if (lesson.getRelationType().equals("video_ware")) {
                //普通视频
                setDownloadStatus(lesson.getDownloadState(), binding);
                setStudyProgress(lesson.getStudyProgress(), binding.lessonStudyState, binding.lessonName);

                //显示视频详情
                String duration = DateUtils.formatDuration(lesson.getDuration() * 1000L);
                binding.lessonVideoDuration.setText(duration);
                binding.lessonVideoDuration.setVisibility(View.VISIBLE);

                binding.lessonLiveTime.setVisibility(View.GONE);
                binding.groupLivingView.setVisibility(View.GONE);

            } else if (lesson.getRelationType().equals("live_lesson")) {
                //直播
                long currentTime = System.currentTimeMillis();
                // Live details are shown only when the start time, the end time and the room id
                // are all positive. If any of them is zero or negative, the missing-data branch
                // hides every live view.
                if (lesson.getStartTime() > 0 && lesson.getEndTime() > 0 && lesson.getRoomId() > 0) {

                    // The time range is built once here and shared by the in-window branch and the
                    // not-started branch. The ended branch replaces it with the replay text.
                    String liveTime = DateUtils.formatStartTime(lesson.getStartTime()) +
                            "-" + DateUtils.formatEndTime(lesson.getEndTime());
                    //处于直播时间点
                    if (LiveTimeUtils.isWithinLiveWindow(lesson.getStartTime(), lesson.getEndTime())) {
                        binding.groupLivingView.setVisibility(View.VISIBLE);
                        // The animated living indicator is a mipmap resource loaded through Glide
                        // as a GIF. It is fitted to the centre and cached by source before it goes
                        // into lessonLivingView.
                        com.bumptech.glide.GifTypeRequest<Integer> requestBuilder = Glide.with(helper.itemView.getContext())
                                .load(Integer.valueOf(R.mipmap.course_live_living_view))
                                .asGif();
                        requestBuilder.fitCenter();
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                        requestBuilder.into(binding.lessonLivingView);
                        binding.lessonLiveTime.setText(liveTime);
                        binding.lessonLiveTime.setVisibility(View.VISIBLE);
                        // INVISIBLE rather than GONE keeps the study-state slot's space while it
                        // is hidden. It also keeps the line divider hidden, because that divider
                        // needs lessonStudyState to be VISIBLE.
                        binding.lessonStudyState.setVisibility(View.INVISIBLE);

                    } else {
                        //未处于直播时间点,直播已经结束或者还没开始
                        if (LiveTimeUtils.hasLiveEnded(lesson.getEndTime())) {
                            //直播已经结束回放
                            setStudyProgress(lesson.getStudyProgress(), binding.lessonStudyState, binding.lessonName);
                            binding.groupLivingView.setVisibility(View.GONE);
                            binding.lessonLiveTime.setVisibility(View.VISIBLE);

                            // The replay counts as updated only when the playback list is non-null
                            // and has at least one entry. A null list and an empty list both show
                            // "回放未更新".
                            if (lesson.getPlaybackVideoList() != null &&
                                    lesson.getPlaybackVideoList().size() > 0) {
                                //有回放视频
                                binding.lessonLiveTime.setText("回放已更新");
                            } else {
                                binding.lessonLiveTime.setText("回放未更新");
                            }
                        } else {
                            //直播还没开始
                            binding.lessonStudyState.setText("未开始");
                            binding.lessonLiveTime.setText(liveTime);
                            binding.lessonLiveTime.setVisibility(View.VISIBLE);
                            binding.groupLivingView.setVisibility(View.GONE);
                            binding.lessonStudyState.setVisibility(View.VISIBLE);
                        }
                    }

                    binding.lessonVideoDuration.setVisibility(View.GONE);
                } else {
                    //数据缺失
                    binding.lessonStudyState.setVisibility(View.GONE);
                    binding.lessonVideoDuration.setVisibility(View.GONE);
                    binding.lessonLiveTime.setVisibility(View.GONE);
                    binding.groupLivingView.setVisibility(View.GONE);
                }

                // Whichever live case ran, live lessons end with both download status and video
                // duration hidden. This holds even on the missing-data path.
                binding.lessonDownloadStatus.setVisibility(View.GONE);
                binding.lessonVideoDuration.setVisibility(View.GONE);
            } else if (lesson.getRelationType().equals("test_paper")) {

                //测验试卷
                setStudyProgress(lesson.getStudyProgress(), binding.lessonDownloadStatus, binding.lessonName);

                binding.lessonStudyState.setText("试卷");
                binding.lessonStudyState.setVisibility(View.VISIBLE);
                binding.lessonDownloadStatus.setVisibility(View.VISIBLE);

                binding.lessonVideoDuration.setVisibility(View.GONE);
                binding.lessonLiveTime.setVisibility(View.GONE);
                binding.groupLivingView.setVisibility(View.GONE);
            } else {
                //其它
                binding.lessonStudyState.setVisibility(View.GONE);
                binding.lessonDownloadStatus.setVisibility(View.GONE);
                binding.lessonVideoDuration.setVisibility(View.GONE);
                binding.lessonLiveTime.setVisibility(View.GONE);
                binding.groupLivingView.setVisibility(View.GONE);
            }
        } else {
            //其它
            binding.lessonStudyState.setVisibility(View.GONE);
            binding.lessonDownloadStatus.setVisibility(View.GONE);
            binding.lessonVideoDuration.setVisibility(View.GONE);
            binding.lessonLiveTime.setVisibility(View.GONE);
            binding.groupLivingView.setVisibility(View.GONE);
        }

        // The expand arrow appears only when the item has at least one child node. A null child
        // list and an empty one are treated alike.
        if (lessonItem.getChildNode() != null && lessonItem.getChildNode().size() > 0) {
            //有下级列表箭头
            binding.expandIcon.setVisibility(View.VISIBLE);
        } else {
            //无下级列表不显示箭头
            binding.expandIcon.setVisibility(View.GONE);
        }
        // The number comes from the item's own getPosition(), not from the adapter position, so it
        // stays fixed as rows above it expand or collapse.
        String indexTitle = FrequencyFormatter.formatNumber(lessonItem.getPosition(), 2) + ".";
        binding.index.setText(indexTitle);
        binding.lessonName.setText(lesson.getName());
        // The highlight applies only when the row is hosted directly by
        // CourseScheduleListDetailActivity and that activity's current lesson id is positive. The
        // id must also equal this lesson's hqLessonId. In that case it overrides any colour set by
        // setStudyProgress; otherwise that colour stays.
        if (helper.itemView.getContext() instanceof CourseScheduleListDetailActivity) {
            CourseScheduleListDetailActivity activity = (CourseScheduleListDetailActivity) helper.itemView.getContext();
            int currentLessonId = activity.getCurrentLessonId();
            if (currentLessonId > 0 &&
                    currentLessonId == lesson.getHqLessonId()) {
                //当前正在看的讲次，标题修改颜色
                binding.lessonName.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.new_tab_selected_text_color));
            }
        }
        // This must run after every status view's visibility is final, because the divider choice
        // is read from those visibilities.
        setLessonIconVisibility(binding);
        // A full bind sets the arrow image straight from the expanded state, so a recycled row
        // never shows a stale arrow.
        updateArrowIcon(helper, data, false);
    }

    /**
     * Each divider appears only between two visible neighbours. convert always hides
     * lessonHomeworkSize, so line1 ends up GONE after this provider's binds. line2 simply follows
     * lessonLiveTime.
     */
    private void setLessonIconVisibility(LessonItemBinding binding) {
        if (binding.lessonStudyState.getVisibility() == View.VISIBLE && binding.lessonDownloadStatus.getVisibility() == View.VISIBLE) {
            binding.line.setVisibility(View.VISIBLE);
        } else {
            binding.line.setVisibility(View.GONE);
        }
        if (binding.lessonHomeworkSize.getVisibility() == View.VISIBLE && binding.lessonDownloadStatus.getVisibility() == View.VISIBLE) {
            binding.line1.setVisibility(View.VISIBLE);
        } else {
            binding.line1.setVisibility(View.GONE);
        }
        if (binding.lessonLiveTime.getVisibility() == View.VISIBLE) {
            binding.line2.setVisibility(View.VISIBLE);
        } else {
            binding.line2.setVisibility(View.GONE);
        }
    }

    /**
     * Progress 0 means in progress and 1 means finished; only 1 switches the name to the finished
     * colour. Any other value, such as 2 or -1, falls to the default and shows "未学习".
     */
    private void setStudyProgress(int progress, TextView studyStateTextView, TextView lessonNameTextView) {
        switch (progress) {
            case 0:
                //学习中
                studyStateTextView.setText("学习中");
                studyStateTextView.setVisibility(View.VISIBLE);
                lessonNameTextView.setTextColor(lessonNameTextView.getContext().getResources().getColor(R.color.lesson_not_finished_color));
                break;
            case 1:
                //已完成
                studyStateTextView.setText("已学完");
                studyStateTextView.setVisibility(View.VISIBLE);
                lessonNameTextView.setTextColor(lessonNameTextView.getContext().getResources().getColor(R.color.lesson_already_finished_color));
                break;
            default:
                //默认未学习
                studyStateTextView.setText("未学习");
                studyStateTextView.setVisibility(View.VISIBLE);
                lessonNameTextView.setTextColor(lessonNameTextView.getContext().getResources().getColor(R.color.lesson_not_finished_color));
        }
    }

    /**
     * The parameter carries the lesson's stored download state. Values 2, 3, 4 and 6 show "下载中"
     * and 5 shows "已下载". Values 0, 1 and anything else hide the download status.
     */
    private void setDownloadStatus(int relistID, LessonItemBinding binding) {
        switch (relistID) {
            case 2:
            case 3:
            case 4:
            case 6:
                //下载中
                binding.lessonDownloadStatus.setText("下载中");
                binding.lessonDownloadStatus.setVisibility(View.VISIBLE);
                break;
            case 5:
                //已下载
                binding.lessonDownloadStatus.setText("已下载");
                binding.lessonDownloadStatus.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 0:
            default:
                binding.lessonDownloadStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode data, @NotNull List<?> payloads) {
        // This overload handles only the Integer payload 110, which updateArrowIcon answers. Every
        // other payload is ignored and the rest of the row is left as it was.
        for (Object o : payloads) {
            if (o instanceof Integer) {
                Integer payload = (Integer) o;
                //110: 刷新箭头
                if (payload == 110) {
                    updateArrowIcon(helper, data, true);
                }
            }
        }
    }

    /**
     * The arrow image follows lessonItem.isExpanded(): the checked image when true, the normal one when
     * false.
     */
    private void updateArrowIcon(BaseViewHolder helper, BaseNode data, boolean animated) {
        CourseScheduleLessonItem lessonItem = (CourseScheduleLessonItem) data;
        LessonItemBinding binding = (LessonItemBinding) helper.itemView.getTag(R.id.binding_id);
        ImageView arrowIcon = binding.expandIcon;
        if (lessonItem.isExpanded()) {
            arrowIcon.setImageResource(R.mipmap.platform_ic_title_arrow_checked);
        } else {
            arrowIcon.setImageResource(R.mipmap.platform_ic_title_arrow_normal);
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        CourseScheduleLessonItem lessonItem = (CourseScheduleLessonItem) data;
        DBScheduleLesson lesson = lessonItem.getLesson();
        if (lesson.getRelationType() != null &&
                lesson.getRelationType().equals("live_lesson") &&
                (lessonItem.getChildNode() != null && lessonItem.getChildNode().size() > 0)) {
            // Only live lessons with children expand or collapse on click. Payload 110 sends the
            // refresh through the partial convert above, which then updates just the arrow image.
            getAdapter().expandOrCollapse(position, true, true, Integer.valueOf(110));
        }

        // The item's listener gets every click, including clicks that also toggled expansion. Its
        // boolean result is not used.
        if (lessonItem.getListener() != null) {
            lessonItem.getListener().onItemChildClick(view, data, position);
        }
    }
}

/*
 * Shows the stages of a course schedule as a tree list and turns taps on its rows into actions on
 * the host detail activity. showStages builds the nodes through
 * CourseScheduleListView.buildScheduleItems, passing it the three listeners below: lesson rows
 * route by relation type to a video, a live lesson or a test paper, playback rows select a replay,
 * and homework views open the homework answer screen. The host must be a
 * CourseScheduleListDetailActivity, cast in onCreate, and the list view exists only after
 * onCreateView, so showStages, refreshAdapter and setSelectedPosition need the view created first.
 */
package com.zaltenex.newclass.studycenter.courseschedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBCourseScheduleStage;
import com.velrono.data.db.entity.DBScheduleLesson;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.studycenter.courseschedule.adapter.CourseScheduleListView;
import com.zaltenex.newclass.studycenter.courseschedule.adapter.CourseScheduleLessonItem;
import com.zaltenex.newclass.studycenter.courseschedule.adapter.PlaybackVideoItem;
import com.zaltenex.newclass.studycenter.courseschedule.adapter.OnItemChildClickListener;
import com.zaltenex.newclass.studycenter.homework.activity.LessonHomeworkAnswerActivity;
import com.zaltenex.newclass.studycenter.homework.activity.PaperQuestionAnswerActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.CourseSchedule;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CourseScheduleStageListFragment extends AppBaseFragment {
    /**
     * Supplies goodsId and the selectLesson, live-lesson, kick-out and resize calls used by the
     * listeners.
     */
    private CourseScheduleListDetailActivity detailActivity;
    private CourseScheduleListView listView;

    /**
     * The clicked view's tag must hold the DBScheduleLesson; the last argument is true only when
     * the lesson's work status equals 1.
     */
    private View.OnClickListener homeworkClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            DBScheduleLesson lesson = (DBScheduleLesson) v.getTag();
            LessonHomeworkAnswerActivity.showFinishOptions(v.getContext(), lesson.getLessonId(), lesson.getHqProductId(),
                    lesson.getHqLessonId(), null, 0L, lesson.getHomeworkProgress(), detailActivity.goodsId,
                    lesson.getLessonWorkStatus() == 1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private OnItemChildClickListener videoClickListener = new OnItemChildClickListener() {
        @Override
        public boolean onItemChildClick(@NotNull View view, BaseNode node, int i) {
            // The node is cast to a lesson item, and a lesson with a null relation type does
            // nothing and returns false.
            DBScheduleLesson lesson = ((CourseScheduleLessonItem) node).getLesson();
            if (lesson.getRelationType() != null) {
                if (lesson.getRelationType().equals("video_ware")) {
                    //普通视频
                    //埋点统计，选中视频
                    UmengEventTracker.trackUmengEvent(CourseScheduleStageListFragment.this.getContext(), "RecordedCourse_clickVideoList");
                    // A result of 2 shows a "not updated yet, please wait" toast, 4 shows the
                    // kick-out dialog named after the lesson, and any other value resizes the
                    // video view.
                    int result = detailActivity.selectLesson(lesson.getHqLessonId());
                    if (result == 2) {
                        ToastUtil.showMessage2(getContext(), "该视频暂未更新，请耐心等待");
                    } else if (result == 4) {
                        detailActivity.showKickOutDialog(lesson.getName());
                    } else {
                        detailActivity.resizeVideoView();
                    }
                    return true;
                } else if (lesson.getRelationType().equals("live_lesson")) {
                    //直播课
                    if (lesson.getStartTime() > 0 && lesson.getEndTime() > 0 && lesson.getRoomId() > 0) {
                        detailActivity.showLiveLesson(lesson);
                    } else {
                        ToastUtil.showMessage2(getContext(), "直播数据异常~");
                    }
                } else if (lesson.getRelationType().equals("test_paper")) {
                    // Opens the paper answer screen with the lesson's relation id, product id, the
                    // host's goodsId and the lesson name.
                    PaperQuestionAnswerActivity.launchWithProduct(getActivity(), 0, 0, lesson.getRelationId(), lesson.getHqProductId(), detailActivity.goodsId,
                            1, 5, lesson.getName());
                    return true;
                }
            }
            // The video and paper branches report the click as handled; every other path returns
            // false.
            return false;
        }
    };

    private OnItemChildClickListener playbackClickListener = new OnItemChildClickListener() {
        @Override
        public boolean onItemChildClick(@NotNull View view, BaseNode node, int i) {
            PlaybackVideoItem videoItem = (PlaybackVideoItem) node;
            DBScheduleLesson video = videoItem.getVideo();
            // Only nodes with the live_playback relation type are handled, and the tracking event
            // is sent whatever selectLesson returns.
            if (video.getRelationType() != null && video.getRelationType().equals("live_playback")) {
                //回放视频
                int result = detailActivity.selectLesson(video.getHqLessonId());
                if (result == 2) {
                    ToastUtil.showMessage2(getContext(), "该视频暂未更新，请耐心等待");
                } else if (result == 4) {
                    // The dialog title is the video name with a replay prefix, using the same
                    // result codes as the lesson listener.
                    detailActivity.showKickOutDialog("回放：" + video.getName());
                } else {
                    detailActivity.resizeVideoView();
                }

                //埋点统计，选中回放视频
                UmengEventTracker.trackUmengEvent(CourseScheduleStageListFragment.this.getContext(), "RecordedCourse_clickVideoList");
                return true;
            }
            return false;
        }
    };

    public static CourseScheduleStageListFragment newInstance() {
        CourseScheduleStageListFragment fragment = new CourseScheduleStageListFragment();
        return fragment;
    }

    public void showStages(List<DBCourseScheduleStage> stages, CourseSchedule courseSchedule) {
        //构建布局
        List<BaseNode> beanList = CourseScheduleListView.buildScheduleItems(stages, courseSchedule, videoClickListener, playbackClickListener, homeworkClickListener);
        // A null node list keeps whatever data the view already shows.
        if (beanList != null) {
            //数据设置
            listView.setData(beanList);
        }
    }

    /**
     * 刷新adapter数据
     */
    public void refreshAdapter() {
        // Redraws every row in place without rebuilding the nodes.
        listView.getAdapter().notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        listView.scrollToLesson(selectedPosition);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException under any other host activity.
        detailActivity = (CourseScheduleListDetailActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with no parent means layout params from the XML root are not applied until the
        // fragment attaches the view.
        View fragmentView = inflater.inflate(R.layout.course_schedule_list_frg_layout, null);
        listView = (CourseScheduleListView) fragmentView.findViewById(R.id.course_record_list_recycler_view);
        return fragmentView;
    }
}

/*
 * Vertical RecyclerView that shows a course schedule as a tree of stages, lessons and playback
 * videos through CourseScheduleMultiTypeAdapter. buildScheduleItems turns stage records into nodes
 * and decides which stages and lessons start expanded, based on the schedule's entry lesson id.
 * setData hands those nodes to the adapter, and scrollToLesson finds the row of a given lesson id.
 */
package com.zaltenex.newclass.studycenter.courseschedule.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.db.entity.DBCourseScheduleStage;
import com.velrono.data.db.entity.DBScheduleLesson;
import com.umeng.pro.CourseSchedule;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class CourseScheduleListView extends RecyclerView {

    private CourseScheduleMultiTypeAdapter adapter;

    public CourseScheduleListView(@NonNull Context context) {
        super(context);
        init();
    }

    public CourseScheduleListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CourseScheduleListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor calls this, so every instance has its own adapter and a vertical layout,
     * with nested scrolling turned off.
     */
    private void init() {
        adapter = new CourseScheduleMultiTypeAdapter();
        setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        setAdapter(adapter);
        setNestedScrollingEnabled(false);
    }

    /**
     * Checks the adapter's current data in order and scrolls to the first lesson or playback row
     * whose hqLessonId matches. Stage rows are skipped, and if nothing matches the view does not
     * move.
     */
    public void scrollToLesson(int hqLessonId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            BaseNode node = adapter.getItem(i);
            if (node instanceof CourseScheduleLessonItem) {
                if (((CourseScheduleLessonItem) node).getLesson().getHqLessonId() == hqLessonId) {
                    scrollToPosition(i);
                    break;
                }
            } else if (node instanceof PlaybackVideoItem) {
                if (((PlaybackVideoItem) node).getVideo().getHqLessonId() == hqLessonId) {
                    scrollToPosition(i);
                    break;
                }

            }
        }
    }

    public void setData(List<BaseNode> nodes) {
        if (adapter != null) {
            adapter.setList(nodes);
        }
    }

    /**
     * Returns null when stages is null or empty. Otherwise it returns one stage node per stage, in
     * order. Example: with entry id 42 and stage B holding a live lesson whose video has id 42, B
     * and that lesson start expanded and stage A stays collapsed. With entry id 0 nothing matches,
     * so only the first stage is expanded.
     */
    public static List<BaseNode> buildScheduleItems(List<DBCourseScheduleStage> stages, CourseSchedule schedule, OnItemChildClickListener itemChildClickListener, OnItemChildClickListener playbackVideoClickListener, View.OnClickListener playbackButtonListener) {
        if (stages != null && stages.size() > 0) {
            BaseExpandNode node;
            List<BaseNode> uiDataList = new ArrayList<>(stages.size());
            boolean scheduleHit;
            for (int i = 0; i < stages.size(); i++) {
                DBCourseScheduleStage stage = stages.get(i);
                // scheduleHit is reset for each stage. It becomes true when any lesson or playback
                // video in that stage matches schedule.getEnterPlayLessonId().
                scheduleHit = false;
                if (stage.getLessons() != null && stage.getLessons().size() > 0) {
                    CourseScheduleLessonItem temp;
                    List<BaseNode> children = new ArrayList<>(stage.getLessons().size());
                    for (int m = 0; m < stage.getLessons().size(); m++) {
                        // Lesson list entries must be DBScheduleLesson, or the cast throws.
                        DBScheduleLesson lesson = (DBScheduleLesson) stage.getLessons().get(m);
                        // Only a lesson with relation type live_lesson and at least one playback
                        // video gets child nodes.
                        if (lesson.getRelationType().equals("live_lesson") && lesson.getPlaybackVideoList() != null && lesson.getPlaybackVideoList().size() > 0) {
                            List<BaseNode> playbackVideos = new ArrayList<>(lesson.getPlaybackVideoList().size());
                            boolean lessonHit = false;
                            for (int j = 0; j < lesson.getPlaybackVideoList().size(); j++) {
                                DBScheduleLesson video = (DBScheduleLesson) lesson.getPlaybackVideoList().get(j);
                                PlaybackVideoItem videoNode = new PlaybackVideoItem(video, lesson);
                                // Positions are 1-based, so the first video gets 1.
                                videoNode.setPosition(j + 1);
                                videoNode.setListener(playbackVideoClickListener);
                                videoNode.setClickListener(playbackButtonListener);
                                playbackVideos.add(videoNode);
                                // Only a positive schedule.getEnterPlayLessonId() can match, so zero or a negative
                                // value never marks a stage.
                                if (schedule.getEnterPlayLessonId() > 0 && video.getHqLessonId() == schedule.getEnterPlayLessonId()) {
                                    scheduleHit = true;
                                    lessonHit = true;
                                }
                            }
                            temp = new CourseScheduleLessonItem(lesson, playbackVideos);
                            // A lesson is expanded only when one of its own videos is the entry
                            // lesson.
                            if (lessonHit) {
                                temp.setExpanded(true);
                            }
                        } else {
                            // Any other lesson is a collapsed leaf and is matched by its own
                            // hqLessonId.
                            temp = new CourseScheduleLessonItem(lesson, null);
                            temp.setExpanded(false);
                            if (schedule.getEnterPlayLessonId() > 0 && lesson.getHqLessonId() == schedule.getEnterPlayLessonId()) {
                                scheduleHit = true;
                            }
                        }
                        temp.setTitle(schedule.getCategoryName());
                        temp.setStatus(schedule.getFreeStudyFlag());
                        temp.setPosition(m + 1);
                        temp.setListener(itemChildClickListener);
                        temp.setClickListener(playbackButtonListener);
                        children.add(temp);
                    }

                    node = new CourseScheduleStageItem(children, stage);

                } else {
                    node = new CourseScheduleStageItem(null, stage);
                }

                // Overrides the collapsed state the stage constructor sets.
                node.setExpanded(scheduleHit);
                uiDataList.add(node);
            }
            // expand the first stage when no stage contains the current lesson
            boolean hasEnabled = false;
            for (BaseNode item : uiDataList) {
                if (((BaseExpandNode) item).isExpanded()) {
                    hasEnabled = true;
                    break;
                }
            }
            // At least one stage exists here, so index 0 is always valid.
            if (!hasEnabled) {
                ((BaseExpandNode) uiDataList.get(0)).setExpanded(true);
            }

            return uiDataList;
        }

        return null;
    }
}

package com.umeng.pro;

import android.content.Context;

import com.velrono.data.models.CourseRecordDetail;
import com.velrono.data.server.entity.CourseLiveDetail;

import java.util.List;
import java.util.Map;

/**
 * The live-course screen as LiveCoursePresenter sees it: the live stages, the recorded lessons
 * of each stage, the lesson being played and the loading state.
 */
public interface LessonListView {

    Context getContext();

    void setCourseId(int lessonCategoryId);

    void showLiveDetails(List<CourseLiveDetail> details);

    void showRecordGroups(Map<Integer, List<CourseRecordDetail>> stageLessonMap);

    void selectPlayingLesson(int lessonId, int stageIndex, int lessonIndex);

    void showLoadingDialog();

    void hideLoadingDialog();

    void onLearnStatesSynced();
}

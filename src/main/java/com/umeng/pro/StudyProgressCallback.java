/*
 * Implemented by the play page to receive StudyProgressPresenter results. In the presenter shown,
 * onPresenterReady fires from its constructor. onLoadError covers lesson, group, progress and
 * detail loads but not tag or WeiKe task loads, and onVideoTagLoaded may receive null.
 */
package com.umeng.pro;

import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.models.LessonGroup;
import com.velrono.data.models.LessonPlayInfo;
import com.velrono.data.server.entity.CheckPointLessonWeiKeTask;
import com.velrono.data.server.response.VideoTagRes;

import java.util.List;

/**
 * 播放页从 StudyProgressPresenter 取得的数据，在主线程回调
 */
public interface StudyProgressCallback {

    void onPresenterReady(StudyProgressPresenter presenter);

    void onLessonsLoaded(List<DBLesson> lessons);

    void onLessonGroupsLoaded(List<LessonGroup> models);

    void onWeiKeTaskLoaded(CheckPointLessonWeiKeTask info, int homeworkCount, int weiKeVideoCount);

    void onVideoTagLoaded(VideoTagRes.VideoTag tag);

    void onLessonDetailLoaded(LessonPlayInfo lessonInfo);

    void onLoadError(Throwable e);

    void onLoadProgress(int progress);
}

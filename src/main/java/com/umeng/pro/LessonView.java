package com.umeng.pro;

import com.zaltenex.edu.base.model.UrlParamsModel;

/**
 * View contract driven by LessonPresenter for loading, selecting and showing progress.
 */
interface LessonView extends BaseView2<LessonPresenter> {

    void loadLessons(long[] lessonIds, UrlParamsModel urlParamsModel);

    void selectLesson(long lessonId);

    void showLoading();

    void hideLoading();
}

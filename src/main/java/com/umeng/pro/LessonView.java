package com.umeng.pro;

import com.zaltenex.edu.base.model.UrlParamsModel;

/**
 * The flash-sale lesson dialog: loading state, the pushed lessons and the selected one.
 */
public interface LessonView extends BaseView2<LessonPresenter> {
    void showLoading();

    void hideLoading();

    void loadLessons(long[] ids, UrlParamsModel params);

    void selectLesson(long id);
}

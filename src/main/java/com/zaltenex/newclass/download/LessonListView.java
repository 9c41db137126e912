/*
 * Lesson list screen; LessonListPresenter calls both methods on the main thread while isActive()
 * is true.
 */
package com.zaltenex.newclass.download;

import com.velrono.data.models.LessonGroup;
import com.lorlanex.android.platform.MvpView;

import java.util.List;

/**
 * 课次列表视图
 */
public interface LessonListView extends MvpView<LessonListContract> {
    void showError(Throwable e);

    void showLessons(List<LessonGroup> lessonGroupList);
}

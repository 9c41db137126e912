package com.umeng.pro;

/**
 * Feeds a LessonView with the lessons the teacher pushes.
 */
public interface LessonPresenter extends ResultCallback<LessonView> {
}

package com.zaltenex.newclass.studycenter.homework.activity;

import android.util.SparseArray;

import com.lorlanex.android.platform.MvpView;
import com.velrono.data.models.LessonGroup;

import java.util.List;

/**
 * The wrong-homework course list: each course's lesson groups, keyed by course id, or the error.
 */
public interface WrongHomeworkView extends MvpView<WrongHomeworkPresenter> {

    void showLessons(SparseArray<List<LessonGroup>> courseLessons);

    void showError(Throwable e);
}

package com.zaltenex.newclass.studycenter.homework.activity;

import android.util.SparseArray;

import com.velrono.data.models.LessonGroup;
import com.lorlanex.android.platform.MvpView;

import java.util.List;

/**
 * 作业列表接口
 */

public interface LessonListView extends MvpView<LessonListPresenter> {
    //显示lesson数据
    void showLessons(SparseArray<List<LessonGroup>> lessonGroups);

    //显示异常
    void showError(Throwable e);
}

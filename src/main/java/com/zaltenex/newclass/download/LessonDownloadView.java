package com.zaltenex.newclass.download;

import android.util.SparseArray;

import com.lorlanex.android.platform.MvpView;
import com.umeng.pro.vv;

public interface LessonDownloadView extends MvpView<LessonDownloadPresenter2> {

    /**
     * SparseArray keys are ints and iterate in ascending order.
     */
    void showLessons(SparseArray<vv> groupedLessons);

    void showError(Throwable throwable);
}

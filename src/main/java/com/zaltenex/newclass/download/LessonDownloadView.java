/*
 * View contract that receives downloaded course groups in an int-keyed SparseArray, or an error.
 */
package com.zaltenex.newclass.download;

import android.util.SparseArray;

import com.lorlanex.android.platform.MvpView;
import com.umeng.pro.DownloadedCourseGroup;

public interface LessonDownloadView extends MvpView<LessonDownloadPresenter2> {

    void showLessons(SparseArray<DownloadedCourseGroup> groupedLessons);

    void showError(Throwable throwable);
}

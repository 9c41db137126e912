/*
 * View contract that shows downloaded category phases held in an int-keyed SparseArray, or reports
 * a load error.
 */
package com.zaltenex.newclass.download;

import android.util.SparseArray;

import com.lorlanex.android.platform.MvpView;
import com.umeng.pro.DownloadedCategoryPhases;

public interface DownloadListView extends MvpView<DownloadCallback> {

    void showTasks(SparseArray<DownloadedCategoryPhases> batchSparseArray);

    void showError(Throwable e);
}

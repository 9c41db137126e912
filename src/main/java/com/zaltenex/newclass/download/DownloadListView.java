package com.zaltenex.newclass.download;

import android.util.SparseArray;

import com.lorlanex.android.platform.MvpView;
import com.umeng.pro.uv;

/**
 * View for the batch download list; entries are keyed by int in a SparseArray.
 */
public interface DownloadListView extends MvpView<DownloadCallback> {

    void showTasks(SparseArray<uv> batchSparseArray);

    void showError(Throwable e);
}

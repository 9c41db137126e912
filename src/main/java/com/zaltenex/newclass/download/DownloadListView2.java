/*
 * View that receives downloaded goods summaries as a list of SparseArrays, and single download
 * tasks paired with an Integer key through onDownloadItem.
 */
package com.zaltenex.newclass.download;

import android.util.Pair;
import android.util.SparseArray;

import com.garledor.android.download.DownloadTask;
import com.lorlanex.android.platform.MvpView;
import com.umeng.pro.DownloadedGoodsSummary;

import java.util.List;

public interface DownloadListView2 extends MvpView<DownloadListContract> {
    void showSchedules(List<SparseArray<DownloadedGoodsSummary>> downloadingItemMapArray);

    void onDownloadItem(Pair<Integer, DownloadTask> entry);
}

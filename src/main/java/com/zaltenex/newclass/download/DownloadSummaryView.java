package com.zaltenex.newclass.download;

import android.util.SparseArray;

import com.lorlanex.android.platform.MvpView;
import com.umeng.pro.tv_2;

/**
 * showSummary is never called when there are no video/edu5 downloads at all.
 */
public interface DownloadSummaryView extends MvpView<DownloadSummaryPresenter> {

    /**
     * Show summary
     *
     * @param summaries SparseArray(key:category_id, value:summary)
     */
    void showSummary(SparseArray<tv_2> summaries);

    /**
     * Show error
     */
    void showError(Throwable throwable);
}

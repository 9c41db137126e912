/*
 * Contract for the screen that shows download summaries per category, or an error, from
 * DownloadSummaryPresenterImpl.
 */
package com.zaltenex.newclass.download;

import android.util.SparseArray;

import com.lorlanex.android.platform.MvpView;
import com.umeng.pro.DownloadCategorySummary;

/**
 * setPresenter and isActive, which the presenter calls, come from MvpView.
 */
public interface DownloadSummaryView extends MvpView<DownloadSummaryPresenter> {

    /**
     * Show summary
     *
     * @param summaries SparseArray(key:category_id, value:summary)
     */
    void showSummary(SparseArray<DownloadCategorySummary> summaries);

    /**
     * Show error
     */
    void showError(Throwable throwable);
}

package com.zaltenex.newclass.download;

import com.lorlanex.android.platform.MvpView;
import com.umeng.pro.DownloadRecord;

import java.util.List;

/**
 * View for the download record list. Callbacks arrive on the main thread, and only while
 * isActive() is true.
 */
public interface DownloadListView3 extends MvpView<DownloadListPresenter> {
    void onError3(Throwable throwable);

    void showDownloadList(List<DownloadRecord> downloadRecords);
}

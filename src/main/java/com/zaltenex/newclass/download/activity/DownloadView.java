/*
 * Screen side of the download list: it receives either the date-grouped download items or the
 * loading error, and only while it reports itself active.
 */
package com.zaltenex.newclass.download.activity;

import android.util.Pair;

import com.lorlanex.android.platform.MvpView;
import com.umeng.pro.CSProVideoDownloadItem;

import java.util.List;

public interface DownloadView extends MvpView<DownloadPresenter> {
    /**
     * 正常获取到视频
     */
    void showVideos(List<Pair<String, List<CSProVideoDownloadItem>>> videos);

    void showError(Throwable e);
}

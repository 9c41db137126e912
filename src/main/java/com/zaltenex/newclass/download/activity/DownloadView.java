package com.zaltenex.newclass.download.activity;

import android.util.Pair;

import com.lorlanex.android.platform.MvpView;
import com.umeng.pro.sv;

import java.util.List;

/**
 * showVideos receives groups as pairs of a key and that key's items.
 */
public interface DownloadView extends MvpView<DownloadPresenter> {
    /**
     * 正常获取到视频
     */
    void showVideos(List<Pair<String, List<sv>>> videos);

    void showError(Throwable e);
}

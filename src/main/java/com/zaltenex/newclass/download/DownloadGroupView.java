package com.zaltenex.newclass.download;

import android.util.Pair;

import com.umeng.pro.LoadingView;
import com.umeng.pro.h20;

import java.util.List;

/**
 * Receives download groups as integer-keyed lists of items, or an error.
 */
public interface DownloadGroupView extends LoadingView {
    void showError(Throwable throwable);
    void showDownloadGroups(List<Pair<Integer, List<h20>>> downloadGroupList);
}

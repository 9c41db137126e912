package com.zaltenex.newclass.download;

import android.util.Pair;

import com.umeng.pro.LoadingView;
import com.umeng.pro.DownloadedCourseSchedule;

import java.util.List;

/**
 * Receives download groups as integer-keyed lists of items, or an error.
 */
public interface DownloadGroupView extends LoadingView {
    void showError(Throwable throwable);
    void showDownloadGroups(List<Pair<Integer, List<DownloadedCourseSchedule>>> downloadGroupList);
}

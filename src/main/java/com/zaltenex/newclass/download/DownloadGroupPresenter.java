/*
 * Presenter contract bound to a DownloadGroupView, taking class ids and download ids.
 */
package com.zaltenex.newclass.download;

import com.umeng.pro.Listener;

public interface DownloadGroupPresenter extends Listener<DownloadGroupView> {

    void loadSchedules(int classId);

    boolean enqueueIfAbsent(int classId, long downloadId);
}

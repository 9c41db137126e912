package com.zaltenex.newclass.download;

import com.umeng.pro.LoadingView;

/**
 * Told when download tasks finish loading or fail to load.
 */
public interface DownloadTaskView extends LoadingView {

    void onTasksLoaded(DownloadState downloadvideoinforevent);
    void onTasksError(Throwable throwable);
}

package com.zaltenex.newclass.download;

import com.umeng.pro.ch0;

/**
 * Told when download tasks finish loading or fail to load.
 */
public interface DownloadTaskView extends ch0 {

    void onTasksLoaded(DownloadState downloadvideoinforevent);
    void onTasksError(Throwable throwable);
}

/*
 * Read-only state of one download: done and paused flags, state code, sizes and file path.
 */
package com.umeng.pro;

public interface DownloadTask {

    boolean isDownloaded();

    boolean isPaused();

    int getState();

    long getSizeByPath(String path);

    long getSize();

    String getFilePath();
}

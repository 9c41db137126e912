/*
 * Adapts a weike courseware bean to DownloadItem. The constructor looks up the download engine's
 * task for the bean's csDownloadUrl, and the state, file path and downloaded checks read that
 * task, giving 0, null or false when there is none. New tasks are created through getSizeByPath,
 * which startDownload calls with the target directory.
 */
package com.umeng.pro;

import com.garledor.android.download.DownloadManager;
import com.garledor.android.download.DownloadStatus;
import com.velrono.data.server.entity.CSWeiKeDownloadBean;
import com.zaltenex.newclass.download.DownloadingActivity;

/**
 * A weike courseware file to download: its task is the one the engine holds for the courseware
 * url.
 */
public class WeikeCoursewareDownloadItem extends DownloadItem<CSWeiKeDownloadBean> {

    private final DownloadManager downloadManager;

    public WeikeCoursewareDownloadItem(CSWeiKeDownloadBean bean, DownloadManager downloadManager) {
        super(bean);
        this.downloadManager = downloadManager;
        // getTaskByUrl can leave downloadTask null when no task exists yet, and each reader below
        // checks for that.
        this.downloadTask = downloadManager.getTaskByUrl(bean.csDownloadUrl);
    }

    /**
     * Starts the download into dir; returns the task id.
     */
    public long startDownload(String dir) {
        return getSizeByPath(dir);
    }

    public boolean isPlayable() {
        return isDownloaded();
    }

    public boolean isFileDownloaded() {
        return isDownloaded();
    }

    @Override
    public boolean isDownloaded() {
        return downloadTask != null && DownloadStatus.isSuccessful(downloadTask.status);
    }

    @Override
    public boolean isPaused() {
        return getSize() > 0;
    }

    @Override
    public int getState() {
        // With no task the state is 0. Otherwise status and control are mapped through
        // DownloadItem.toErrorType.
        return downloadTask == null ? 0 : DownloadItem.toErrorType(downloadTask.status, downloadTask.control);
    }

    @Override
    public long getSize() {
        return downloadTask == null ? 0L : downloadTask.downloadId;
    }

    @Override
    public String getFilePath() {
        return downloadTask == null ? null : downloadTask.filePath;
    }

    @Override
    public long getSizeByPath(String dir) {
        String url = data.csDownloadUrl;
        // The file name PakUrlHelper derives from the url is passed twice, together with the type
        // "video/weike" and the DownloadingActivity class name.
        return downloadManager.createTask(url, "video/weike", PakUrlHelper.getFileName(url), dir,
                PakUrlHelper.getFileName(url), DownloadingActivity.class.getName());
    }
}

/*
 * Wraps a private-school task as a download list item and finds its download task in the download
 * manager by the detail task's download id. The constructors look that task up once, and
 * isDownloaded looks it up again on each call. getFilePath and getState then read whatever task
 * the last lookup, or the three-argument constructor, left in place. Without a detail task no
 * lookup happens, and the state reads 0.
 */
package com.zaltenex.newclass.cloudschool.csv1;

import android.text.TextUtils;

import com.velrono.data.server.entity.PrivateSchoolTask;
import com.zaltenex.newclass.download.DownloadingActivity;
import com.garledor.android.download.DownloadStatus;
import com.umeng.pro.PakUrlHelper;
import com.umeng.pro.DownloadItem;

public class DownloadTaskItem extends DownloadItem<PrivateSchoolTask> {
    private com.garledor.android.download.DownloadManager downloadManager;
    public boolean selected2;

    public DownloadTaskItem(PrivateSchoolTask data,
                            com.garledor.android.download.DownloadManager downloadManager) {
        super(data);
        this.downloadManager = downloadManager;
        // Without a detail task there is no download id to look up, so downloadTask stays unset.
        if (data.dbDetailTask != null) {
            this.downloadTask = downloadManager.getTask(data.dbDetailTask.getSafeFkDownloadId());
        }
    }

    public DownloadTaskItem(PrivateSchoolTask task, com.garledor.android.download.DownloadManager downloadManager,
                            com.garledor.android.download.DownloadTask downloadTask) {
        this(task, downloadManager);
        // Runs after the lookup in the two-argument constructor, so the given task replaces
        // whatever the manager returned, even when it is null.
        this.downloadTask = downloadTask;
    }

    @Override
    public long getSize() {
        return getData().dbDetailTask != null ? getData().dbDetailTask.getSafeFkDownloadId() : 0;
    }

    @Override
    public boolean isDownloaded() {
        // Refreshes the cached task before checking, so a download that finished after
        // construction counts as successful here and in later getFilePath calls.
        if (downloadManager != null && getData().dbDetailTask != null) {
            this.downloadTask = downloadManager.getTask(getData().dbDetailTask.getSafeFkDownloadId());
        }
        return downloadTask != null && DownloadStatus.isSuccessful(downloadTask.status);
    }

    @Override
    public boolean isPaused() {
        // True whenever the detail task carries a positive download id, whatever the download
        // task's status is.
        return getData().dbDetailTask != null && getData().dbDetailTask.getSafeFkDownloadId() > 0;
    }

    @Override
    public String getFilePath() {
        if (downloadTask == null) {
            return null;
        } else {
            return downloadTask.filePath;
        }
    }

    @Override
    public int getState() {
        if (downloadTask == null) {
            return 0;
        }
        return DownloadItem.toErrorType(downloadTask.status, downloadTask.control);
    }

    /**
     * Queued, waiting or running: item states 1 to 3.
     */
    public boolean isDownloading() {
        int state = getState();
        return state >= 1 && state <= 3;
    }

    public long getTaskId() {
        return data.id;
    }

    public int getTaskIdAsInt() {
        // Narrowing cast: ids above Integer.MAX_VALUE wrap to other int values.
        return (int) getTaskId();
    }

    public PrivateSchoolTask getTask() {
        return getData();
    }

    @Override
    public long getSizeByPath(String downloadDir) {
        // Returns 0 when the task has no package URL. Otherwise it registers a download of that
        // URL into downloadDir, named from the URL, and returns what createTask returns.
        if (TextUtils.isEmpty(getTask().mTaskDetail.pak_url)) return 0; // 没有资源包地址
        return downloadManager.createTask(getTask().mTaskDetail.pak_url, "video/school_task", PakUrlHelper.getFileName(getTask().mTaskDetail.pak_url), downloadDir, getTask().title, DownloadingActivity.class.getName());
    }
}

/*
 * Wraps a schedule lesson as a download list entry and links it to a task in the given download
 * manager. The lesson's positive download id, returned by getSize, is the key used to look the
 * task up. The first constructor looks the task up and copies the task's id, file path and status
 * onto the lesson. The second constructor takes a known task instead. getState turns the task's
 * status code into the small state codes the list adapter switches on.
 */
package com.zaltenex.newclass.studycenter.courseschedule.download;

import com.velrono.data.db.entity.DBScheduleLesson;
import com.zaltenex.newclass.download.DownloadingActivity;
import com.garledor.android.download.DownloadTask;
import com.garledor.android.download.DownloadStatus;
import com.umeng.pro.PakUrlHelper;
import com.umeng.pro.DownloadItem;

public class DownloadLessonItem extends DownloadItem<DBScheduleLesson> implements Comparable<DownloadLessonItem> {

    private com.garledor.android.download.DownloadManager downloadManager;

    public DownloadLessonItem(DBScheduleLesson lesson, com.garledor.android.download.DownloadManager downloadManager) {
        super(lesson);
        this.downloadManager = downloadManager;
        if (downloadManager != null) {
            // The lookup key is the download id already stored on the lesson, or 0 when it has
            // none. When a task is found, its id, path and status overwrite the lesson's fields.
            DownloadTask task = downloadManager.getTask(getSize());
            this.downloadTask = task;
            if (task != null) {
                lesson.setDownloadId(task.downloadId);
                lesson.setDownloadPath(task.filePath);
                lesson.setDownloadState(task.status);
            }
        }
    }

    public DownloadLessonItem(DBScheduleLesson lesson, com.garledor.android.download.DownloadManager downloadManager, DownloadTask downloadTask) {
        super(lesson);
        this.downloadManager = downloadManager;
        this.downloadTask = downloadTask;
    }

    @Override
    public long getSizeByPath(String path) {
        // This creates a new task from the lesson's URL, a file name derived from that URL, the
        // given path, the lesson name and the DownloadingActivity class name. It returns whatever
        // createTask returns and does not store it on this item.
        return this.downloadManager.createTask(
                getData().getDownloadUrl(),
                "video/course_schedule",
                PakUrlHelper.getFileName(getData().getDownloadUrl()),
                path,
                getData().getName(),
                DownloadingActivity.class.getName());
    }

    @Override
    public boolean isDownloaded() {
        // A missing task is looked up again lazily. A task registered after construction is
        // therefore picked up on the next check.
        if (downloadTask == null && downloadManager != null) {
            this.downloadTask = downloadManager.getTask(getSize());
        }
        // 任务下载完成
        return downloadTask != null && DownloadStatus.isSuccessful(downloadTask.status);
    }

    @Override
    public boolean isPaused() {
        // 任务已经存在了
        return getSize() > 0;
    }

    public boolean isNeedDownload() {
        // When isDownloaded() is false, the status is never read. When it is true, downloadTask is
        // non-null. A successful task whose status is 201 still counts as needing download.
        return !isDownloaded() || downloadTask.status == 201;
    }

    @Override
    public String getFilePath() {
        if (downloadTask == null) {
            return null;
        }
        return downloadTask.filePath;
    }

    @Override
    public long getSize() {
        // A non-positive download id is reported as 0. Both the task lookups and isPaused rely on
        // that 0 to mean that no task is recorded.
        if (getData().getDownloadId() > 0) {
            return getData().getDownloadId();
        }
        return 0;
    }

    /**
     * 下载列表item状态, 由下载任务的状态码换算而来
     */
    @Override
    public int getState() {
        // Without a task, a lesson that still holds a download id reports 3, and the adapter shows
        // that as "下载中". Otherwise it reports 0, which is selectable.
        if (downloadTask == null) {
            if (getSize() > 0){
                return 3;
            }
            return 0;
        }
        // For example, status 192 maps to 3 and status 201 maps to 5, which shows "已缓存". An
        // unlisted status such as 196 falls to the default 6.
        switch (downloadTask.status) {
            case 190:
            case 194:
            case 195:
            case 197:
                return 1;
            case 191:
                return 2;
            case 192:
                return 3;
            case 193:
                return 4;
            case 200:
            case 201:
                return 5;
            default:
                return 6;
        }
    }

    public long getDownloadedSize() {
        return downloadTask == null ? 0 : downloadTask.totalBytes;
    }

    public DBScheduleLesson getLesson() {
        return getData();
    }

    @Override
    public int compareTo(DownloadLessonItem other) {
        // Every pair compares equal, so a stable sort such as Collections.sort leaves the items in
        // their existing order.
        return 0;
    }

    @Override
    public void setDownloadTask(DownloadTask task) {
        this.downloadTask = task;
    }
}

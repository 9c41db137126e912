/*
 * Wraps a download task from the download library into the app's DownloadTask model, either for a
 * lesson or for a private school task.
 */
package com.zaltenex.newclass.download;

import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.server.entity.PrivateSchoolTask;
import com.zaltenex.newclass.cloudschool.csv1.DownloadTaskItem;
import com.umeng.pro.DownloadLessonItem;
import com.umeng.pro.DownloadTask;

public class DownloadTaskFactory {
    /**
     * Returns null only for a null lesson; the item is built even when the manager has no task for
     * downloadId.
     */
    public static DownloadTask createLessonTask(com.garledor.android.download.DownloadManager downloadManager, DBLesson lesson, long downloadId) {
        if (lesson != null) {
            com.garledor.android.download.DownloadTask downloadTask = downloadManager.getTask(downloadId);
            return new DownloadLessonItem(lesson, downloadManager, downloadTask);
        }
        return null;
    }

    /**
     * Returns null when the task is null or when the manager has no task under the detail task's
     * download id.
     */
    public static DownloadTask createSchoolTask(com.garledor.android.download.DownloadManager downloadManager, PrivateSchoolTask task) {
        if (task != null) {
            com.garledor.android.download.DownloadTask downloadTask = downloadManager.getTask(task.dbDetailTask.getSafeFkDownloadId());
            if (downloadTask != null) {
                return new DownloadTaskItem(task, downloadManager, downloadTask);
            }
        }
        return null;
    }
}

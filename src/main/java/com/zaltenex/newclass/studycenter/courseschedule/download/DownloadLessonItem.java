package com.zaltenex.newclass.studycenter.courseschedule.download;

import com.velrono.data.db.entity.DBScheduleLesson;
import com.zaltenex.newclass.download.DownloadingActivity;
import com.garledor.android.download.c;
import com.garledor.android.download.f;
import com.umeng.pro.PakUrlHelper;
import com.umeng.pro.DownloadItem;

/**
 * Wraps a lesson; c holds its download task once one is known.
 */
public class DownloadLessonItem extends DownloadItem<DBScheduleLesson> implements Comparable<DownloadLessonItem> {

    private com.garledor.android.download.a downloadManager;

    /**
     * If a task is found for the lesson's download id, its id, path and raw status are copied into
     * the lesson.
     */
    public DownloadLessonItem(DBScheduleLesson lesson, com.garledor.android.download.a downloadManager) {
        super(lesson);
        this.downloadManager = downloadManager;
        if (downloadManager != null) {
            c task = downloadManager.b(getSize());
            this.downloadTask = task;
            if (task != null) {
                lesson.setDownloadId(task.a_4);
                lesson.setDownloadPath(task.e);
                lesson.setDownloadState(task.j);
            }
        }
    }

    public DownloadLessonItem(DBScheduleLesson lesson, com.garledor.android.download.a downloadManager, c downloadTask) {
        super(lesson);
        this.downloadManager = downloadManager;
        // The given task is used as is; the lesson's fields are not updated from it.
        this.downloadTask = downloadTask;
    }

    @Override
    public long getSizeByPath(String path) {
        return this.downloadManager.a(
                getData().getDownloadUrl(),
                "video/course_schedule",
                PakUrlHelper.getFileName(getData().getDownloadUrl()),
                path,
                getData().getName(),
                DownloadingActivity.class.getName());
    }

    @Override
    public boolean isDownloaded() {
        // The task is looked up on the first call and cached in c.
        if (downloadTask == null && downloadManager != null) {
            this.downloadTask = downloadManager.b(getSize());
        }
        // 任务下载完成
        return downloadTask != null && f.c(downloadTask.j);
    }

    @Override
    public boolean isPaused() {
        // 任务已经存在了
        return getSize() > 0;
    }

    public boolean isNeedDownload() {
        // b() runs first, so c is non-null whenever c.j is read.
        return !isDownloaded() || downloadTask.j == 201;
    }

    @Override
    public String getFilePath() {
        if (downloadTask == null) {
            return null;
        }
        return downloadTask.e;
    }

    @Override
    public long getSize() {
        // Non-positive ids become 0, so c() is true only for a positive download id.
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
        if (downloadTask == null) {
            if (getSize() > 0){
                return 3;
            }
            return 0;
        }
        switch (downloadTask.j) {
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
        return downloadTask == null ? 0 : downloadTask.u;
    }

    public DBScheduleLesson getLesson() {
        return getData();
    }

    @Override
    public int compareTo(DownloadLessonItem other) {
        return 0;
    }

    @Override
    public void setDownloadTask(c task) {
        this.downloadTask = task;
    }
}

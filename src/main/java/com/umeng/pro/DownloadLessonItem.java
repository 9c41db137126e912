/*
 * Wraps a DBLesson and its DBLessonRelation as a download list item backed by a download task. The
 * task is either passed in or looked up from the DownloadManager by the relation's download id,
 * which getSize returns. getState, getFilePath, getDownloadedBytes and isDownloaded all read that
 * task and fall back to fixed values while it is null.
 */
package com.umeng.pro;

import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBLessonRelation;
import com.zaltenex.newclass.download.DownloadingActivity;

public class DownloadLessonItem extends DownloadItem<DBLesson> implements Comparable<DownloadLessonItem> {
    private com.garledor.android.download.DownloadManager downloadManager;
    public DBLesson lesson;
    public DBLessonRelation lessonRelation;

    public DownloadLessonItem(DBLesson lesson, com.garledor.android.download.DownloadTask downloadTask) {
        // Resolves to the constructor that takes a DownloadTask, so downloadManager and
        // lessonRelation stay null and no lookup can happen later.
        this(lesson, null, downloadTask);
    }

    public DownloadLessonItem(DBLesson dbLesson, com.garledor.android.download.DownloadManager downloadManager, DBLessonRelation lessonRelation) {
        super(dbLesson);
        this.lesson = dbLesson;
        this.downloadManager = downloadManager;
        // Must come before the lookup below, because getSize reads lessonRelation; with no
        // relation or a non-positive id, the lookup uses 0.
        this.lessonRelation = lessonRelation;
        if (this.downloadManager != null) {
            this.downloadTask = this.downloadManager.getTask(getSize());
        }
    }

    public DownloadLessonItem(DBLesson dbLesson, com.garledor.android.download.DownloadManager downloadManager, com.garledor.android.download.DownloadTask downloadTask) {
        super(dbLesson);
        this.lesson = dbLesson;
        this.downloadManager = downloadManager;
        this.downloadTask = downloadTask;
    }

    public DownloadLessonItem(DBLesson dbLesson, com.garledor.android.download.DownloadManager downloadManager, com.garledor.android.download.DownloadTask downloadTask, DBLessonRelation dBLessonRelation) {
        super(dbLesson);
        this.lesson = dbLesson;
        this.downloadManager = downloadManager;
        this.downloadTask = downloadTask;
        this.lessonRelation = dBLessonRelation;
    }

    @Override
    public void setDownloadTask(com.garledor.android.download.DownloadTask task) {
        this.downloadTask = task;
    }

    @Override
    public boolean isDownloaded() {
        // Retries the lookup on each call until a task is found, so a task registered after
        // construction is picked up.
        if (this.downloadTask == null && this.downloadManager != null) {
            this.downloadTask = this.downloadManager.getTask(getSize());
        }
        return this.downloadTask != null && com.garledor.android.download.DownloadStatus.isSuccessful(this.downloadTask.status);
    }

    @Override
    public boolean isPaused() {
        // Depends only on whether the relation holds a positive download id; the task status is
        // not consulted.
        return getSize() > 0;
    }

    @Override
    public String getFilePath() {
        if (this.downloadTask == null) {
            return null;
        }
        return this.downloadTask.filePath;
    }

    @Override
    public int getState() {
        if (this.downloadTask == null) {
            // Without a task, the state is 3 when a download id exists and 0 otherwise.
            return getSize() > 0 ? 3 : 0;
        }
        // Groups raw task status codes into states: status 195 gives 1, 193 gives 4, and an
        // unlisted code such as 400 gives 6.
        switch (this.downloadTask.status) {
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

    public long getDownloadedBytes() {
        if (this.downloadTask == null) {
            return 0L;
        }
        // Reports the task's totalBytes field, or 0 when there is no task.
        return this.downloadTask.totalBytes;
    }

    public String getTitle() {
        return this.lesson.getTitle();
    }

    public long getLessonId() {
        return this.data.getSafeLesson_id();
    }

    public DBLesson getLesson() {
        return this.lesson;
    }

    public int getLessonIdInt() {
        // Narrowing cast: ids above Integer.MAX_VALUE wrap to other values.
        return (int) getLessonId();
    }

    @Override
    public long getSize() {
        // Returns the relation's download id, not a byte count; 0 when the relation is missing or
        // the id is not positive.
        if (this.lessonRelation == null || this.lessonRelation.getSafeLessonDownloadId() <= 0) {
            return 0L;
        }
        return this.lessonRelation.getSafeLessonDownloadId();
    }

    @Override
    public long getSizeByPath(String pakFilePath) {
        // Registers a download of the lesson's pak URL into pakFilePath with the fixed type string
        // and the downloading activity's class name, and returns createTask's value.
        // downloadManager must be non-null here.
        return this.downloadManager.createTask(this.lesson.getPak_url(), "video/edu5", PakUrlHelper.getFileName(this.lesson.getPak_url()), pakFilePath, this.lesson.getTitle(), DownloadingActivity.class.getName());
    }

    public boolean isDownloadFinished() {
        // isDownloaded runs first and guarantees a non-null task before its status is compared
        // with 201.
        return isDownloaded() && this.downloadTask.status == 201;
    }

    @Override
    public int compareTo(DownloadLessonItem lessonDownloadItem) {
        // Every pair compares equal, so a stable sort leaves items in their existing order.
        return 0;
    }
}

package com.zaltenex.newclass.studycenter.courseschedule.download;

import com.velrono.data.db.entity.DBScheduleLesson;
import com.zaltenex.newclass.download.DownloadingActivity;
import com.garledor.android.download.c;
import com.garledor.android.download.f;
import com.umeng.pro.a51;
import com.umeng.pro.rv;

/**
 * Wraps a lesson; c holds its download task once one is known.
 */
public class DownloadLessonItem extends rv<DBScheduleLesson> implements Comparable<DownloadLessonItem> {

    private com.garledor.android.download.a downloadManager;

    /**
     * If a task is found for the lesson's download id, its id, path and raw status are copied into
     * the lesson.
     */
    public DownloadLessonItem(DBScheduleLesson lesson, com.garledor.android.download.a downloadManager) {
        super(lesson);
        this.downloadManager = downloadManager;
        if (downloadManager != null) {
            c task = downloadManager.b(a());
            c = task;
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
        this.c = downloadTask;
    }

    @Override
    public long a(String path) {
        return this.downloadManager.a(
                e().getDownloadUrl(),
                "video/course_schedule",
                a51.a(e().getDownloadUrl()),
                path,
                e().getName(),
                DownloadingActivity.class.getName());
    }

    @Override
    public boolean b() {
        // The task is looked up on the first call and cached in c.
        if (c == null && downloadManager != null) {
            c = downloadManager.b(a());
        }
        // 任务下载完成
        return c != null && f.c(c.j);
    }

    @Override
    public boolean c() {
        // 任务已经存在了
        return a() > 0;
    }

    public boolean isNeedDownload() {
        // b() runs first, so c is non-null whenever c.j is read.
        return !b() || c.j == 201;
    }

    @Override
    public String getFilePath() {
        if (c == null) {
            return null;
        }
        return c.e;
    }

    @Override
    public long a() {
        // Non-positive ids become 0, so c() is true only for a positive download id.
        if (e().getDownloadId() > 0) {
            return e().getDownloadId();
        }
        return 0;
    }

    /**
     * 下载列表item状态, 由下载任务的状态码换算而来
     */
    @Override
    public int getState() {
        if (c == null) {
            if (a() > 0){
                return 3;
            }
            return 0;
        }
        switch (c.j) {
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
        return c == null ? 0 : c.u;
    }

    public DBScheduleLesson getLesson() {
        return e();
    }

    @Override
    public int compareTo(DownloadLessonItem other) {
        return 0;
    }

    @Override
    public void a(c task) {
        c = task;
    }
}

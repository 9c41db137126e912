/*
 * Adapts a stored micro-lesson task for the download list. The constructor looks up its download
 * task by the stored download id. The status and file-path getters read from that task, and fall
 * back to the stored id when no task was found. getSizeByPath calls createTask for the lesson's
 * package URL and returns the result.
 */
package com.umeng.pro;

import com.velrono.data.db.entity.DBCSWeiKeTask;
import com.velrono.data.db.entity.DBCSWeiKeTaskLessonDetail;
import com.velrono.data.db.entity.DBCSWeiKeTaskLessonDetailDao;
import com.zaltenex.newclass.download.DownloadingActivity;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 微课下载item
 */

public class WeikeDownloadItem extends DownloadItem<DBCSWeiKeTask> {

    private com.garledor.android.download.DownloadManager downloadManager;
    private com.garledor.android.download.DownloadTask downloadTask2;
    public DBCSWeiKeTask task;

    public WeikeDownloadItem(DBCSWeiKeTask task, com.garledor.android.download.DownloadManager downloadManager) {
        super(task);
        this.task = task;
        this.downloadManager = downloadManager;
        // A null manager leaves downloadTask2 null. Then isDownloaded returns false, getFilePath
        // returns null, and getState uses the stored id.
        if (downloadManager != null) {
            downloadTask2 = downloadManager.getTask(task.getSafeDownloadId());
        }
    }

    @Override
    public long getSize() {
        // Returns the download id, not a byte count.
        return task.getSafeDownloadId();
    }

    @Override
    public long getSizeByPath(String name) {
        QueryBuilder<DBCSWeiKeTaskLessonDetail> builder = DatabaseManager.getInstance().getDBCSWeiKeTaskLessonDetailDao().queryBuilder();
        builder.where(DBCSWeiKeTaskLessonDetailDao.Properties.LessonId.eq(task.getSafeLessonId()));

        List<DBCSWeiKeTaskLessonDetail> taskLessonDetails = builder.list();
        // Only the first matching lesson detail is used. With no match or no manager, nothing is
        // created and 0 is returned.
        if (downloadManager != null && taskLessonDetails != null && taskLessonDetails.size() > 0) {
            DBCSWeiKeTaskLessonDetail currentLesson = taskLessonDetails.get(0);

            return downloadManager.createTask(
                    currentLesson.getPak_url(),
                    "video/weike",
                    PakUrlHelper.getFileName(currentLesson.getPak_url()),
                    name,
                    task.getTaskTitle(),
                    DownloadingActivity.class.getName());
        }

        return 0;
    }

    @Override
    public boolean isDownloaded() {
        if (downloadTask2 != null) {
            return com.garledor.android.download.DownloadStatus.isSuccessful(downloadTask2.status);
        }

        return false;
    }

    @Override
    public boolean isPaused() {
        // Any positive download id counts as paused, whatever the task's actual status.
        return task.getDownloadId() > 0;
    }

    @Override
    public String getFilePath() {
        if (downloadTask2 == null) {
            return null;
        } else {
            return downloadTask2.filePath;
        }
    }

    /**
     * 任务当前的下载状态
     */
    @Override
    public int getState() {
        // Starts at 6, and any status not listed below keeps this value.
        int state = 6;

        // With no task found, a positive stored id gives 3, the same as status 192; otherwise the
        // state is 0.
        if (downloadTask2 == null) {
            // 未找到下载task
            if (task.getSafeDownloadId() > 0) {
                state = 3;
            } else {
                state = 0;
            }
        } else {
            // Several status codes collapse into one state: 190, 194, 195 and 197 all give 1, and
            // 200 and 201 both give 5. For example, status 195 yields 1.
            switch (downloadTask2.status) {
                case 190:
                case 194:
                case 195:
                case 197:
                    state = 1;
                    break;
                case 191:
                    state = 2;
                    break;
                case 192:
                    state = 3;
                    break;
                case 193:
                    state = 4;
                    break;
                case 200:
                    state = 5;
                    break;
                case 201:
                    state = 5;
                    break;
            }
        }

        return state;
    }
}

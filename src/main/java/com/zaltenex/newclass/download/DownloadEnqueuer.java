/*
 * Calls ScheduleLessonHelper.clearDownloadIds for the class and download, then deletes the
 * download task from DownloadManager only if no DBScheduleLesson row still carries that download
 * id. The boolean result reports whether it deleted.
 */
package com.zaltenex.newclass.download;

import com.velrono.data.db.entity.DBScheduleLesson;
import com.velrono.data.db.entity.DBScheduleLessonDao;
import com.garledor.android.download.DownloadManager;
import com.umeng.pro.ScheduleLessonHelper;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.umeng.pro.DatabaseManager;

import java.util.List;

public class DownloadEnqueuer {

    public boolean enqueueIfAbsent(DownloadManager downloadManager, int classId, long downloadId) {
        // Must run before the lookup below, which reads the lesson table as it stands after this
        // call.
        ScheduleLessonHelper.clearDownloadIds(classId, downloadId);

        QueryBuilder<DBScheduleLesson> downloadIdQuery =
                DatabaseManager.getInstance().getDBScheduleLessonDao().queryBuilder();
        // Matches on download id alone, so a lesson of any class keeps the task.
        downloadIdQuery.where(DBScheduleLessonDao.Properties.DownloadId.eq(downloadId), new WhereCondition[0]);
        List<DBScheduleLesson> downloadLessonIdList = downloadIdQuery.list();
        if (downloadLessonIdList != null &&
                !downloadLessonIdList.isEmpty()) {
            // 仍有课次关联该下载项
            return false;
        } else {
            downloadManager.deleteTask(downloadId);
            return true;
        }
    }


}

/*
 * Detaches one lesson from its download and deletes the download task only when no lesson relation
 * still points at it. cleanupDownloadRelation zeroes the LessonDownloadId of the relation found by
 * goods, category, course and lesson ids. It then searches for remaining relations with the same
 * download id before deciding whether to delete the task.
 */
package com.zaltenex.newclass.download;

import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.db.entity.DBLessonRelationDao;
import com.velrono.data.db.entity.DaoSession;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.AbstractDao;

import java.util.List;

/**
 * 删除下载和课程关联信息
 */
public class LessonDownloadCleaner {
    private final DaoSession daoSession;
    private final com.garledor.android.download.DownloadManager downloadManager;

    public LessonDownloadCleaner(DaoSession daoSession, com.garledor.android.download.DownloadManager downloadManager) {
        this.daoSession = daoSession;
        this.downloadManager = downloadManager;
    }

    /**
     * 清除数据库中下载的信息和删除下载任务
     *
     * @param goodsId    商品id
     * @param categoryId 二级课程类别id
     * @param courseId   课程id
     * @param lessonId   课节id
     * @param downloadId 课节对应的下载任务
     * @return true 下载任务被删除，否则没有删除
     */
    public boolean cleanupDownloadRelation(int goodsId, int categoryId, int courseId, int lessonId, long downloadId) {
        AbstractDao dbLessonRelationDao = daoSession.getDBLessonRelationDao();
        QueryBuilder<DBLessonRelation> queryBuilder = dbLessonRelationDao.queryBuilder();
        // All four ids must match. Only the first matching relation is reset and saved, so any
        // duplicates keep the download id and block the deletion below.
        queryBuilder.where(DBLessonRelationDao.Properties.GoodsId.eq(goodsId),
                new WhereCondition[]{DBLessonRelationDao.Properties.CategoryId.eq(categoryId),
                        DBLessonRelationDao.Properties.CourseId.eq(courseId),
                        DBLessonRelationDao.Properties.LessonId.eq(lessonId)});
        List<DBLessonRelation> dbLessonRelations = queryBuilder.list();
        if (dbLessonRelations.size() > 0) {
            dbLessonRelations.get(0).setLessonDownloadId(0L);
            dbLessonRelationDao.update(dbLessonRelations.get(0));
        }

        // This query must run after the update above; otherwise the relation just reset would
        // still match and the task would never be deleted.
        QueryBuilder<DBLessonRelation> queryBuilder1 = dbLessonRelationDao.queryBuilder();
        queryBuilder1.where(DBLessonRelationDao.Properties.LessonDownloadId.eq(downloadId), new WhereCondition[0]);
        List<DBLessonRelation> dbLessonRelations1 = queryBuilder1.list();
        //解除关系之后，如果下载信息被多个课节关联的话，不应删除下载任务
        if (dbLessonRelations1.isEmpty()) {
            // The task is also deleted when no relation matched the four ids at all, for example
            // for a download id that nothing references.
            downloadManager.deleteTask(downloadId);
            return true;
        }
        return false;
    }
}

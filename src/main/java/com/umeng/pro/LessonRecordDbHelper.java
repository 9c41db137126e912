package com.umeng.pro;

import com.velrono.data.db.entity.DBLessonRecord;
import com.velrono.data.db.entity.DBLessonRecordDao;
import com.zaltenex.newclass.utils.AccountUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Where the user stopped watching a schedule's lessons: one record per lesson, scoped to the
 * current account's user id.
 */
public class LessonRecordDbHelper {

    /**
     * The most recently watched record of the schedule under this goods, or null.
     */
    public static DBLessonRecord findLatestRecord(int goodsId, int scheduleId) {
        QueryBuilder<DBLessonRecord> queryBuilder = DatabaseManager.getInstance().getDBLessonRecordDao().queryBuilder();
        queryBuilder.where(DBLessonRecordDao.Properties.GoodsId.eq(goodsId), new WhereCondition[]{DBLessonRecordDao.Properties.CourseScheduleId.eq(scheduleId), DBLessonRecordDao.Properties.UserId.eq(AccountUtils.getUserId())});
        List<DBLessonRecord> records = queryBuilder.orderDesc(DBLessonRecordDao.Properties.WatchTime).limit(1).list();
        return records != null && records.size() > 0 ? records.get(0) : null;
    }

    /**
     * Saves the record, replacing the stored one of the same lesson.
     */
    public static void saveRecord(DBLessonRecord record) {
        QueryBuilder<DBLessonRecord> queryBuilder = DatabaseManager.getInstance().getDBLessonRecordDao().queryBuilder();
        queryBuilder.where(DBLessonRecordDao.Properties.GoodsId.eq(record.getGoodsId()), new WhereCondition[]{DBLessonRecordDao.Properties.CourseScheduleId.eq(record.getCourseScheduleId()), DBLessonRecordDao.Properties.HqLessonId.eq(record.getHqLessonId()), DBLessonRecordDao.Properties.UserId.eq(record.getUserId())});
        List<DBLessonRecord> stored = queryBuilder.limit(1).list();
        record.setId(stored != null && stored.size() > 0 ? stored.get(0).getId() : null);
        DatabaseManager.getInstance().getDBLessonRecordDao().insertOrReplace(record);
    }
}

/*
 * Looks up one stored schedule lesson for the signed-in user through the greenDAO
 * DBScheduleLessonDao.
 */
package com.umeng.pro;

import com.velrono.data.db.entity.DBScheduleLesson;
import com.velrono.data.db.entity.DBScheduleLessonDao;
import com.zaltenex.newclass.utils.AccountUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Finds a stored schedule lesson by its hq lesson id within a stage.
 */
public class ScheduleLessonDbQuery {

    public static DBScheduleLesson findLesson(int hqLessonId, int stageId, int scheduleId) {
        QueryBuilder<DBScheduleLesson> queryBuilder = DatabaseManager.getInstance().getDBScheduleLessonDao().queryBuilder();
        // All four conditions must hold, the current user id among them, so another account's rows
        // never match.
        queryBuilder.where(DBScheduleLessonDao.Properties.HqLessonId.eq(hqLessonId), new WhereCondition[]{DBScheduleLessonDao.Properties.StageId.eq(stageId), DBScheduleLessonDao.Properties.ScheduleId.eq(scheduleId), DBScheduleLessonDao.Properties.UserId.eq(AccountUtils.getUserId())});
        // No order is set, so if several rows match, any one of them may come back; no match gives
        // null.
        List<DBScheduleLesson> lessons = queryBuilder.limit(1).list();
        return lessons != null && lessons.size() > 0 ? lessons.get(0) : null;
    }
}

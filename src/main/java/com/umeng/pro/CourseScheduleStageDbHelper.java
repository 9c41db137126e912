/*
 * Deletes, inserts and queries the stage rows of one schedule under one goods for the current
 * user. Replacing a schedule's stages means calling deleteStages and then saveStages, because
 * saveStages only inserts.
 */
package com.umeng.pro;

import com.velrono.data.db.entity.DBCourseScheduleStage;
import com.velrono.data.db.entity.DBCourseScheduleStageDao;
import com.zaltenex.newclass.utils.AccountUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Stages of a course schedule in the per-user stage table.
 */
public class CourseScheduleStageDbHelper {

    /**
     * Removes the stored stages of the schedule under this goods.
     */
    public static void deleteStages(int scheduleId, int goodsId) {
        List<DBCourseScheduleStage> stages = findStages(scheduleId, goodsId);
        // Only issues a delete when something is stored.
        if (stages != null && stages.size() > 0) {
            DatabaseManager.getInstance().getDBCourseScheduleStageDao().deleteInTx(stages);
        }
    }

    /**
     * Stores the stages under the schedule and goods; their lessons are stored apart.
     */
    public static void saveStages(List<DBCourseScheduleStage> stages, int scheduleId, String scheduleName, int goodsId) {
        // Null or empty input writes nothing.
        if (stages == null || stages.size() <= 0) {
            return;
        }
        long userId = AccountUtils.getUserId();
        for (DBCourseScheduleStage stage : stages) {
            // Clearing the key makes every stage a new row. The scope fields are overwritten on
            // the caller's objects, so the passed list is changed in place.
            stage.setId(null);
            stage.setScheduleId(scheduleId);
            stage.setScheduleName(scheduleName);
            stage.setGoodsId(goodsId);
            stage.setUserId(userId);
        }
        DatabaseManager.getInstance().getDBCourseScheduleStageDao().insertInTx(stages);
    }

    public static List<DBCourseScheduleStage> findStages(int scheduleId, int goodsId) {
        QueryBuilder<DBCourseScheduleStage> queryBuilder = DatabaseManager.getInstance().getDBCourseScheduleStageDao().queryBuilder();
        queryBuilder.where(DBCourseScheduleStageDao.Properties.ScheduleId.eq(scheduleId), new WhereCondition[]{DBCourseScheduleStageDao.Properties.GoodsId.eq(goodsId), DBCourseScheduleStageDao.Properties.UserId.eq(AccountUtils.getUserId())});
        // No ordering is requested, so rows come back in the database's order.
        return queryBuilder.list();
    }
}

/*
 * Maps course schedules between the server's entities and greenDAO rows and stores them for the
 * current account. fillSchedule builds an in-memory schedule with its stages and lessons from a
 * stage list. saveSchedule and replaceSchedules write schedule rows, and the find and list queries
 * read them back. Every query filters by the user id from AccountUtils, so another account sees a
 * different set.
 */
package com.umeng.pro;

import com.velrono.data.db.entity.DBCourseSchedule;
import com.velrono.data.db.entity.DBCourseScheduleDao;
import com.velrono.data.db.entity.DBCourseScheduleStage;
import com.velrono.data.db.entity.DBScheduleLesson;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.CourseScheduleInfo;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.ScheduleLesson;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.StageDetailInfo;
import com.zaltenex.newclass.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Course schedules of a goods in the per-user schedule table, and their conversion from the
 * server's stage lists. Rows are always scoped to the current account's user id.
 */
public class CourseScheduleDbHelper {

    /**
     * Fills dest with the schedule and its stages, each stage with its lessons in server order.
     */
    public static void fillSchedule(DBCourseSchedule dest, CourseSchedule schedule, List<StageDetailInfo> stages, int goodsId) {
        // Read once so the schedule and all its stages get the same user id.
        long userId = AccountUtils.getUserId();
        dest.setGoodsId(goodsId);
        dest.setScheduleId(schedule.getScheduleId());
        dest.setScheduleName(schedule.getName());
        dest.setCategoryId(schedule.getCategoryId());
        dest.setCategoryName(schedule.getCategoryName());
        dest.setUserId(userId);
        List<DBCourseScheduleStage> stageList = new ArrayList<>();
        // A null stage list leaves dest with an empty stage list, not a null one.
        if (stages != null) {
            for (int i = 0; i < stages.size(); i++) {
                StageDetailInfo info = stages.get(i);
                DBCourseScheduleStage stage = new DBCourseScheduleStage();
                stage.setGoodsId(goodsId);
                stage.setScheduleId(schedule.getScheduleId());
                stage.setScheduleName(schedule.getName());
                stage.setAlias(info.getAlias());
                stage.setStageId(info.getStageId());
                stage.setStageName(info.getName());
                // The sort number is the position in the server list, so stages [A, B, C] get 0, 1
                // and 2 and keep the server's order.
                stage.setSortNum(i);
                stage.setLearnedLessonNum(info.getLearnedLessonNum());
                stage.setLessonNum(info.getLessonNum());
                stage.setFreeStudyFlag(info.getFreeStudyFlag());
                stage.setMaterialBatchUrl(info.getMaterialBatchUrl());
                stage.setUserId(userId);
                List<DBScheduleLesson> lessons = new ArrayList<>();
                if (info.getLessons() != null) {
                    for (ScheduleLesson lesson : info.getLessons()) {
                        DBScheduleLesson dbLesson = new DBScheduleLesson();
                        ScheduleLessonHelper.fillLessonFromSchedule(dbLesson, lesson, schedule.getScheduleId(), schedule.getName(),
                                info.getStageId(), info.getName(), schedule.getCategoryId(), schedule.getCategoryName());
                        lessons.add(dbLesson);
                    }
                }
                // A stage without lessons gets an empty list.
                stage.setLessons(lessons);
                stageList.add(stage);
            }
        }
        dest.setStageList(stageList);
    }

    /**
     * Saves the schedule row, replacing the stored one of the same schedule and goods.
     */
    public static void saveSchedule(DBCourseSchedule schedule, int goodsId) {
        schedule.setGoodsId(goodsId);
        schedule.setUserId(AccountUtils.getUserId());
        // Looks up the stored row for this schedule, goods and user. Reusing its primary key makes
        // insertOrReplace overwrite that row, while a null key inserts a new one. Without this
        // lookup, each save would add a duplicate row.
        DBCourseSchedule stored = findSchedule(schedule.getScheduleId(), goodsId);
        schedule.setId(stored != null ? stored.getId() : null);
        DatabaseManager.getInstance().getDBCourseScheduleDao().insertOrReplace(schedule);
    }

    /**
     * Replaces the stored schedules of this goods with the server's list.
     */
    public static void replaceSchedules(List<CourseScheduleInfo> infos, int goodsId) {
        // Read before the delete so all new rows carry the same account id.
        long userId = AccountUtils.getUserId();
        DBCourseScheduleDao dao = DatabaseManager.getInstance().getDBCourseScheduleDao();
        // The old rows of this goods and user are deleted first, so schedules the server dropped
        // disappear; rows of other goods or users stay.
        List<DBCourseSchedule> stored = listSchedules(goodsId);
        if (stored != null) {
            dao.deleteInTx(stored);
        }
        // New rows carry no primary key and get fresh ones on insert. Stages and lessons are not
        // touched here.
        List<DBCourseSchedule> schedules = new ArrayList<>(infos.size());
        for (CourseScheduleInfo info : infos) {
            DBCourseSchedule schedule = new DBCourseSchedule();
            schedule.setGoodsId(goodsId);
            schedule.setScheduleId(info.getScheduleId());
            schedule.setScheduleName(info.getName());
            schedule.setAlias(info.getAlias());
            schedule.setDisplayState(info.getDisplayState());
            schedule.setSortNum(info.getSortNum());
            schedule.setCategoryId(info.getCategoryId());
            schedule.setCategoryName(info.getCategoryName());
            schedule.setUserId(userId);
            schedules.add(schedule);
        }
        dao.insertInTx(schedules);
    }

    public static DBCourseSchedule findSchedule(int scheduleId, int goodsId) {
        QueryBuilder<DBCourseSchedule> queryBuilder = DatabaseManager.getInstance().getDBCourseScheduleDao().queryBuilder();
        // Matches schedule id, goods id and user id together. limit(1) keeps only the first match,
        // and no match returns null.
        queryBuilder.where(DBCourseScheduleDao.Properties.ScheduleId.eq(scheduleId), new WhereCondition[]{DBCourseScheduleDao.Properties.GoodsId.eq(goodsId), DBCourseScheduleDao.Properties.UserId.eq(AccountUtils.getUserId())});
        List<DBCourseSchedule> schedules = queryBuilder.limit(1).list();
        return schedules != null && schedules.size() > 0 ? schedules.get(0) : null;
    }

    public static DBCourseSchedule findSchedule(int scheduleId) {
        QueryBuilder<DBCourseSchedule> queryBuilder = DatabaseManager.getInstance().getDBCourseScheduleDao().queryBuilder();
        // Same as above but across every goods of the user, so if the same schedule id exists
        // under two goods, either row may come back.
        queryBuilder.where(DBCourseScheduleDao.Properties.ScheduleId.eq(scheduleId), new WhereCondition[]{DBCourseScheduleDao.Properties.UserId.eq(AccountUtils.getUserId())});
        List<DBCourseSchedule> schedules = queryBuilder.limit(1).list();
        return schedules != null && schedules.size() > 0 ? schedules.get(0) : null;
    }

    /**
     * The stored schedules of this goods by sort number.
     */
    public static List<DBCourseSchedule> listSchedules(int goodsId) {
        QueryBuilder<DBCourseSchedule> queryBuilder = DatabaseManager.getInstance().getDBCourseScheduleDao().queryBuilder();
        queryBuilder.where(DBCourseScheduleDao.Properties.GoodsId.eq(goodsId), new WhereCondition[]{DBCourseScheduleDao.Properties.UserId.eq(AccountUtils.getUserId())});
        // An empty list, not null, comes back when nothing is stored.
        return queryBuilder.orderAsc(DBCourseScheduleDao.Properties.SortNum).list();
    }
}

/*
 * Keeps a per-user local table of schedule lessons in step with lesson data from the
 * course-schedule API. fillLessonFromSchedule turns an API ScheduleLesson into a DBScheduleLesson
 * and, for a live lesson, builds child playback rows through fillPlaybackLesson. syncStageLessons
 * then merges those rows into what is already stored for each stage, reusing stored row ids and
 * download info. Every database query also filters on AccountUtils.getUserId(), so rows of other
 * accounts are never read or changed. List queries return null instead of an empty list, so
 * callers must check for null.
 */
package com.umeng.pro;

import com.velrono.data.db.entity.DBCourseScheduleStage;
import com.velrono.data.db.entity.DBScheduleLesson;
import com.velrono.data.db.entity.DBScheduleLessonDao;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.LiveDetailInfo;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.ScheduleLesson;
import com.zaltenex.newclass.utils.AccountUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.AbstractDao;

public class ScheduleLessonHelper {
    /**
     * Sorts the incoming rows into an update batch, for rows that match a stored row, and an
     * insert batch, for rows that do not. A matched row takes the stored row's id so that
     * updateInTx targets that row. It also takes the stored download id and path when the download
     * id is above 0, so a fresh server copy does not lose a finished download. Playback children
     * of a live lesson go into the same batches before their parent lesson.
     */
    public static void syncStageLessons(@NotNull List<DBCourseScheduleStage> stages, int scheduleId, boolean downloadCompleteHistory) {
        // This guard returns early on null even though the parameter is marked @NotNull.
        if (stages == null || stages.size() <= 0) {
            return;
        }
        List<DBScheduleLesson> updateLessons = new ArrayList<>();
        List<DBScheduleLesson> insertLessons = new ArrayList<>();
        for (DBCourseScheduleStage stage : stages) {
            boolean isMatched;
            // The stored rows are loaded before the empty-lessons check, and come back in
            // ascending sortNum order or as null. The matching loops below take the first hit in
            // that order.
            List<DBScheduleLesson> orgLessons = ScheduleLessonHelper.queryStageLessons(scheduleId, stage.getStageId());
            if (stage.getLessons() == null || stage.getLessons().size() <= 0) continue;
            for (DBScheduleLesson lesson : stage.getLessons()) {
                // The relation type must be non-null here, because equals is called on it
                // directly.
                if (lesson.getRelationType().equals("live_lesson") && lesson.getPlaybackVideoList() != null && lesson.getPlaybackVideoList().size() > 0) {
                    for (DBScheduleLesson playback : lesson.getPlaybackVideoList()) {
                        isMatched = false;
                        if (orgLessons != null) {
                            for (DBScheduleLesson org : orgLessons) {
                                // A stored playback matches only when all three hold: its type is
                                // "live_playback", its parent is this live lesson's hqLessonId,
                                // and its relationId equals the new playback's relationId.
                                // fillPlaybackLesson sets that relationId from the video's
                                // hqLessonId.
                                if (!org.getRelationType().equals("live_playback") || org.getParentHqLessonId() != lesson.getHqLessonId() || org.getRelationId() != playback.getRelationId()) continue;
                                isMatched = true;
                                playback.setId(org.getId());
                                if (org.getDownloadId() > 0L) {
                                    playback.setDownloadId(org.getDownloadId());
                                    playback.setDownloadPath(org.getDownloadPath());
                                }
                                updateLessons.add(playback);
                                break;
                            }
                        }
                        if (isMatched) continue;
                        insertLessons.add(playback);
                    }
                }
                // The lesson itself is matched on hqLessonId alone, against every stored row of
                // the stage whatever its relation type.
                isMatched = false;
                if (orgLessons != null) {
                    for (DBScheduleLesson old : orgLessons) {
                        if (old.getHqLessonId() != lesson.getHqLessonId()) continue;
                        isMatched = true;
                        lesson.setId(old.getId());
                        if (old.getDownloadId() > 0L) {
                            lesson.setDownloadId(old.getDownloadId());
                            lesson.setDownloadPath(old.getDownloadPath());
                        }
                        updateLessons.add(lesson);
                        break;
                    }
                }
                if (isMatched) continue;
                insertLessons.add(lesson);
            }
        }
        // When downloadCompleteHistory is true the update batch is dropped and only unseen rows
        // are inserted. For example, with 2 matched and 1 new lesson, only the 1 new row is
        // written and the 2 stored rows keep their old content.
        if (!downloadCompleteHistory) {
            if (updateLessons.size() > 0) {
                ScheduleLessonHelper.updateLessons(updateLessons);
            }
        }
        if (insertLessons.size() > 0) {
            ScheduleLessonHelper.insertLessons(insertLessons);
        }
    }

    /**
     * greenDAO's updateInTx writes the whole batch in one transaction. Each entity must carry the
     * row id of an existing row, which syncStageLessons copies from the stored row.
     */
    public static void updateLessons(List<DBScheduleLesson> lessons) {
        DatabaseManager.getInstance().getDBScheduleLessonDao().updateInTx(lessons);
    }

    /**
     * Returns 0 when the lookup finds no row, so a caller cannot tell a missing row apart from
     * zero progress.
     */
    public static int getHomeworkProgress(int scheduleId, int lessonId) {
        DBScheduleLesson lesson = ScheduleLessonHelper.queryLessonByLessonId(scheduleId, lessonId);
        if (lesson != null) {
            return lesson.getHomeworkProgress();
        }
        return 0;
    }

    /**
     * The download id is shared by every row of the current user that holds it, so several rows
     * can come back.
     */
    public static List<DBScheduleLesson> queryByDownloadId(long downloadId) {
        QueryBuilder<DBScheduleLesson> queryBuilder = DatabaseManager.getInstance().getDBScheduleLessonDao().queryBuilder();
        queryBuilder.where(DBScheduleLessonDao.Properties.DownloadId.eq(downloadId), new WhereCondition[]{DBScheduleLessonDao.Properties.UserId.eq(AccountUtils.getUserId())});
        List<DBScheduleLesson> lessons = queryBuilder.list();
        if (lessons != null && lessons.size() > 0) {
            return lessons;
        }
        return null;
    }

    /**
     * Does nothing when no row is found. Otherwise it saves through saveLesson, which finds the
     * row again by stage, lesson id, hq lesson id and user.
     */
    public static void setHomeworkProgress(int scheduleId, int lessonId, int progress) {
        DBScheduleLesson lesson = ScheduleLessonHelper.queryLessonByLessonId(scheduleId, lessonId);
        if (lesson != null) {
            lesson.setHomeworkProgress(progress);
            ScheduleLessonHelper.saveLesson(lesson);
        }
    }

    /**
     * Returns the rows of one stage in one schedule for the current user, or null when there are
     * none.
     */
    public static List<DBScheduleLesson> queryStageLessons(int scheduleId, int stageId) {
        QueryBuilder<DBScheduleLesson> queryBuilder = DatabaseManager.getInstance().getDBScheduleLessonDao().queryBuilder();
        queryBuilder.where(DBScheduleLessonDao.Properties.ScheduleId.eq(scheduleId), new WhereCondition[]{DBScheduleLessonDao.Properties.StageId.eq(stageId), DBScheduleLessonDao.Properties.UserId.eq(AccountUtils.getUserId())});
        List<DBScheduleLesson> lessons = queryBuilder.list();
        if (lessons != null && lessons.size() > 0) {
            // Sorts ascending by sortNum, so stored sortNums 3, 1, 2 come back in the order 1, 2,
            // 3.
            Collections.sort(lessons, (a, b) -> a.getSortNum() - b.getSortNum());
            return lessons;
        }
        return null;
    }

    /**
     * greenDAO's insertInTx writes the batch in a single transaction. These rows have no id set,
     * so the database assigns one.
     */
    public static void insertLessons(List<DBScheduleLesson> lessons) {
        DatabaseManager.getInstance().getDBScheduleLessonDao().insertInTx(lessons);
    }

    /**
     * Upserts one row matched on stage, lesson id, hq lesson id and user, but not on schedule. It
     * returns the stored entity, not the argument.
     */
    public static DBScheduleLesson saveLesson(DBScheduleLesson data) {
        long userId = AccountUtils.getUserId();
        AbstractDao dao = DatabaseManager.getInstance().getDBScheduleLessonDao();
        QueryBuilder queryBuilder = dao.queryBuilder();
        // If several rows match, only the first one returned is updated.
        queryBuilder.where(DBScheduleLessonDao.Properties.StageId.eq(data.getStageId()), new WhereCondition[]{DBScheduleLessonDao.Properties.LessonId.eq(data.getLessonId()), DBScheduleLessonDao.Properties.HqLessonId.eq(data.getHqLessonId()), DBScheduleLessonDao.Properties.UserId.eq(userId)});
        List list = queryBuilder.list();
        DBScheduleLesson entity = null;
        if (list.size() > 0) {
            entity = (DBScheduleLesson)list.get(0);
            ScheduleLessonHelper.copyLessonFields(entity, data);
            // copyLessonFields leaves the download id and path alone, so the stored row keeps its
            // own values. They are then copied back into data, so the caller's object reflects the
            // stored download state.
            data.setDownloadId(entity.getDownloadId());
            data.setDownloadPath(entity.getDownloadPath());
            dao.update(entity);
        } else {
            // A new row gets the default download fields, because copyLessonFields does not copy
            // them.
            entity = new DBScheduleLesson();
            ScheduleLessonHelper.copyLessonFields(entity, data);
            dao.insert(entity);
        }
        return entity;
    }

    /**
     * Like saveLesson, but the match also requires scheduleId and the row is forced into that
     * schedule. Here the download id comes from data in both branches, so a stored id is
     * overwritten, possibly with 0. The download path is left unchanged.
     */
    public static DBScheduleLesson saveLessonInSchedule(DBScheduleLesson data, int scheduleId) {
        long userId = AccountUtils.getUserId();
        AbstractDao dao = DatabaseManager.getInstance().getDBScheduleLessonDao();
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(DBScheduleLessonDao.Properties.ScheduleId.eq(scheduleId), new WhereCondition[]{DBScheduleLessonDao.Properties.StageId.eq(data.getStageId()), DBScheduleLessonDao.Properties.LessonId.eq(data.getLessonId()), DBScheduleLessonDao.Properties.HqLessonId.eq(data.getHqLessonId()), DBScheduleLessonDao.Properties.UserId.eq(userId)});
        List list = queryBuilder.list();
        DBScheduleLesson entity = null;
        if (list.size() > 0) {
            entity = (DBScheduleLesson)list.get(0);
            ScheduleLessonHelper.copyLessonFieldsToSchedule(entity, data, scheduleId);
            entity.setDownloadId(data.getDownloadId());
            dao.update(entity);
        } else {
            entity = new DBScheduleLesson();
            ScheduleLessonHelper.copyLessonFieldsToSchedule(entity, data, scheduleId);
            entity.setDownloadId(data.getDownloadId());
            dao.insert(entity);
        }
        return entity;
    }

    /**
     * Uses the source's own scheduleId, so the row stays in the schedule the source names.
     */
    public static void copyLessonFields(DBScheduleLesson dest, DBScheduleLesson source) {
        ScheduleLessonHelper.copyLessonFieldsToSchedule(dest, source, source.getScheduleId());
    }

    /**
     * Copies the lesson content fields but never the row id, download id, download path or parent
     * ids. The caller therefore decides whether dest is a new row or an existing one and keeps its
     * download state.
     */
    public static void copyLessonFieldsToSchedule(DBScheduleLesson dest, DBScheduleLesson source, int scheduleId) {
        dest.setLessonId(source.getLessonId());
        dest.setHqLessonId(source.getHqLessonId());
        dest.setThirdLessonId(source.getThirdLessonId());
        dest.setHqProductId(source.getHqProductId());
        dest.setRelationId(source.getRelationId());
        dest.setRelationType(source.getRelationType());
        dest.setFreeStudyFlag(source.getFreeStudyFlag());
        dest.setSortNum(source.getSortNum());
        dest.setUseType(source.getUseType());
        dest.setStudyProgress(source.getStudyProgress());
        // The owner is always the current account, whatever user id the source carries.
        dest.setUserId(AccountUtils.getUserId());
        dest.setScheduleId(scheduleId);
        dest.setStageId(source.getStageId());
        dest.setStageName(source.getStageName());
        dest.setScheduleName(source.getScheduleName());
        dest.setCategoryId(source.getCategoryId());
        dest.setCategoryName(source.getCategoryName());
        dest.setDuration(source.getDuration());
        dest.setVideoSize(source.getVideoSize());
        dest.setName(source.getName());
        dest.setSdUrl(source.getSdUrl());
        dest.setHdUrl(source.getHdUrl());
        dest.setMdUrl(source.getMdUrl());
        dest.setDownloadUrl(source.getDownloadUrl());
        dest.setTeacherId(source.getTeacherId());
        dest.setTeacherInfo(source.getTeacherInfo());
        dest.setHomeworkProgress(source.getHomeworkProgress());
        dest.setLessonWorkId(source.getLessonWorkId());
        dest.setLessonWorkStatus(source.getLessonWorkStatus());
        dest.setMaterialUrl(source.getMaterialUrl());
        // Live-room fields and the playback list are copied only for "live_lesson" rows. For any
        // other type, dest keeps whatever live fields it already held.
        if (source.getRelationType() != null && source.getRelationType().equals("live_lesson")) {
            dest.setRoomId(source.getRoomId());
            dest.setRoomName(source.getRoomName());
            dest.setTopChannelId(source.getTopChannelId());
            dest.setChildChannelId(source.getChildChannelId());
            dest.setStartTime(source.getStartTime());
            dest.setEndTime(source.getEndTime());
            dest.setPlaybackVideoList(source.getPlaybackVideoList());
        }
    }

    /**
     * Maps one API lesson into dbLesson. Schedule, stage and category come from the parameters
     * instead of the lesson, and homework progress is not set. For a live lesson that has playback
     * videos, it also attaches one new child row per video, which syncStageLessons later matches
     * or inserts.
     */
    public static void fillLessonFromSchedule(DBScheduleLesson dbLesson, ScheduleLesson lesson, int scheduleId, String scheduleName, int stageId, String stageName, int categoryId, String categoryName) {
        // The API lesson's id becomes lessonId. Playback children reuse the same id as their
        // lessonId through fillPlaybackLesson.
        dbLesson.setLessonId(lesson.getId());
        dbLesson.setHqLessonId(lesson.getHqLessonId());
        dbLesson.setThirdLessonId(lesson.getThirdLessonId());
        dbLesson.setHqProductId(lesson.getHqProductId());
        dbLesson.setRelationId(lesson.getRelationId());
        dbLesson.setRelationType(lesson.getRelationType());
        dbLesson.setFreeStudyFlag(lesson.getFreeStudyFlag());
        dbLesson.setSortNum(lesson.getSortNum());
        dbLesson.setUseType(lesson.getUseType());
        dbLesson.setStudyProgress(lesson.getStudyProgress());
        dbLesson.setUserId(AccountUtils.getUserId());
        dbLesson.setStageId(stageId);
        dbLesson.setStageName(stageName);
        dbLesson.setScheduleId(scheduleId);
        dbLesson.setScheduleName(scheduleName);
        dbLesson.setCategoryId(categoryId);
        dbLesson.setCategoryName(categoryName);
        dbLesson.setDuration(lesson.getDuration());
        dbLesson.setVideoSize(lesson.getVideoSize());
        dbLesson.setName(lesson.getName());
        dbLesson.setSdUrl(lesson.getSdUrl());
        dbLesson.setHdUrl(lesson.getHdUrl());
        dbLesson.setMdUrl(lesson.getMdUrl());
        dbLesson.setDownloadUrl(lesson.getDownloadUrl());
        dbLesson.setTeacherId(lesson.getTeacherId());
        dbLesson.setTeacherInfo(lesson.getTeacherInfo());
        dbLesson.setLessonWorkId(lesson.getLessonWorkId());
        dbLesson.setLessonWorkStatus(lesson.getLessonWorkStatus());
        dbLesson.setMaterialUrl(lesson.getMaterialUrl());
        // The live detail fields are read only when the API supplies a live detail. Otherwise a
        // live lesson is stored without room or time fields and without playbacks.
        if (lesson.getRelationType().equals("live_lesson") && lesson.getLiveDetail() != null) {
            LiveDetailInfo liveDetail = lesson.getLiveDetail();
            dbLesson.setRoomId(liveDetail.getRoomId());
            dbLesson.setRoomName(liveDetail.getRoomName());
            dbLesson.setTopChannelId(liveDetail.getTopChannelId());
            dbLesson.setChildChannelId(liveDetail.getChildChannelId());
            dbLesson.setStartTime(liveDetail.getStartTime());
            dbLesson.setEndTime(liveDetail.getEndTime());
            // The videos are walked by index because the index becomes each playback's sortNum.
            if (lesson.hasVideoPlaybackVideo()) {
                ArrayList<DBScheduleLesson> playbacks = new ArrayList<DBScheduleLesson>();
                for (int videoIndex = 0; videoIndex < lesson.getLiveDetail().getVideoInfoList().size(); ++videoIndex) {
                    LiveDetailInfo.VideoInfo video = (LiveDetailInfo.VideoInfo) lesson.getLiveDetail().getVideoInfoList().get(videoIndex);
                    DBScheduleLesson dbLessonPlayback = new DBScheduleLesson();
                    ScheduleLessonHelper.fillPlaybackLesson(lesson.getId(), dbLessonPlayback, video);
                    // The parent hq lesson id set here is the key syncStageLessons uses to tie a
                    // stored playback back to its live lesson.
                    dbLessonPlayback.setParentHqLessonId(lesson.getHqLessonId());
                    dbLessonPlayback.setParentLessonId(lesson.getId());
                    dbLessonPlayback.setHqProductId(lesson.getHqProductId());
                    dbLessonPlayback.setFreeStudyFlag(lesson.getFreeStudyFlag());
                    dbLessonPlayback.setUserId(AccountUtils.getUserId());
                    dbLessonPlayback.setStageId(stageId);
                    dbLessonPlayback.setStageName(stageName);
                    dbLessonPlayback.setScheduleId(scheduleId);
                    dbLessonPlayback.setScheduleName(scheduleName);
                    dbLessonPlayback.setCategoryId(categoryId);
                    dbLessonPlayback.setCategoryName(categoryName);
                    // Playbacks are ordered by their position in the video list, so three videos
                    // get sortNums 0, 1 and 2.
                    dbLessonPlayback.setSortNum(videoIndex);
                    dbLessonPlayback.setTeacherId(lesson.getTeacherId());
                    dbLessonPlayback.setTeacherInfo(lesson.getTeacherInfo());
                    playbacks.add(dbLessonPlayback);
                }
                dbLesson.setPlaybackVideoList(playbacks);
            }
        }
    }

    /**
     * Fills only the video-level fields and returns the same object for chaining. The caller,
     * fillLessonFromSchedule, sets the parent links, owner, schedule, stage and category.
     */
    public static DBScheduleLesson fillPlaybackLesson(int lessonId, DBScheduleLesson dbLesson, LiveDetailInfo.VideoInfo videoInfo) {
        dbLesson.setDownloadUrl(videoInfo.getDownloadUrl());
        dbLesson.setHdUrl(videoInfo.getHdUrl());
        dbLesson.setMdUrl(videoInfo.getMdUrl());
        dbLesson.setSdUrl(videoInfo.getSdUrl());
        dbLesson.setLessonId(lessonId);
        dbLesson.setHqLessonId(videoInfo.getHqLessonId());
        dbLesson.setName(videoInfo.getName());
        dbLesson.setVideoSize(videoInfo.getVideoSize());
        // The video's duration is cast to int before it is stored.
        dbLesson.setDuration((int)videoInfo.getDuration());
        // This literal is the relation type that syncStageLessons checks when it matches stored
        // playback rows.
        dbLesson.setRelationType("live_playback");
        // The relationId repeats the video's hqLessonId, which is the second key in playback
        // matching.
        dbLesson.setRelationId(videoInfo.getHqLessonId());
        dbLesson.setStudyProgress(videoInfo.getStudyProgress());
        return dbLesson;
    }

    /**
     * Returns every stored row of the schedule for the current user, in database order and without
     * sorting.
     */
    public static List<DBScheduleLesson> queryLessonsBySchedule(int scheduleId) {
        QueryBuilder<DBScheduleLesson> queryBuilder = DatabaseManager.getInstance().getDBScheduleLessonDao().queryBuilder();
        queryBuilder.where(DBScheduleLessonDao.Properties.ScheduleId.eq(scheduleId), new WhereCondition[]{DBScheduleLessonDao.Properties.UserId.eq(AccountUtils.getUserId())});
        List<DBScheduleLesson> lessons = queryBuilder.list();
        if (lessons != null && lessons.size() > 0) {
            return lessons;
        }
        return null;
    }

    /**
     * Looks a row up by its full key plus the user. If there are duplicates, the first one
     * returned wins.
     */
    public static DBScheduleLesson queryLessonByKeys(int scheduleId, int stageId, int lessonId, int hqLessonId) {
        QueryBuilder<DBScheduleLesson> queryBuilder = DatabaseManager.getInstance().getDBScheduleLessonDao().queryBuilder();
        queryBuilder.where(DBScheduleLessonDao.Properties.ScheduleId.eq(scheduleId), new WhereCondition[]{DBScheduleLessonDao.Properties.StageId.eq(stageId), DBScheduleLessonDao.Properties.LessonId.eq(lessonId), DBScheduleLessonDao.Properties.HqLessonId.eq(hqLessonId), DBScheduleLessonDao.Properties.UserId.eq(AccountUtils.getUserId())});
        List<DBScheduleLesson> lessons = queryBuilder.list();
        if (lessons != null && lessons.size() > 0) {
            return lessons.get(0);
        }
        return null;
    }

    /**
     * Does not filter on schedule, so when the same lesson sits in several schedules, the first
     * row the query returns is used.
     */
    public static DBScheduleLesson queryLessonByLessonId(int lessonId, int hqLessonId) {
        QueryBuilder<DBScheduleLesson> queryBuilder = DatabaseManager.getInstance().getDBScheduleLessonDao().queryBuilder();
        queryBuilder.where(DBScheduleLessonDao.Properties.LessonId.eq(lessonId), new WhereCondition[]{DBScheduleLessonDao.Properties.HqLessonId.eq(hqLessonId), DBScheduleLessonDao.Properties.UserId.eq(AccountUtils.getUserId())});
        List<DBScheduleLesson> lessons = queryBuilder.list();
        if (lessons != null && lessons.size() > 0) {
            return lessons.get(0);
        }
        return null;
    }

    /**
     * Returns null both when nothing matches and when queryByDownloadId returns null.
     */
    public static DBScheduleLesson queryFirstByDownloadId(long downloadId) {
        List<DBScheduleLesson> lessons = ScheduleLessonHelper.queryByDownloadId(downloadId);
        if (lessons != null && lessons.size() > 0) {
            return lessons.get(0);
        }
        return null;
    }

    /**
     * Unlinks a download from the current user's rows in one schedule by setting their download id
     * to 0. That value fails the above-0 check in syncStageLessons, so later syncs will not carry
     * it forward. The download path is left in place. Rows are updated one at a time, not in one
     * transaction. The returned list holds the changed entities, or null when none matched.
     */
    public static List<DBScheduleLesson> clearDownloadIds(int scheduleId, long downloadId) {
        AbstractDao dao = DatabaseManager.getInstance().getDBScheduleLessonDao();
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(DBScheduleLessonDao.Properties.DownloadId.eq(downloadId), new WhereCondition[]{DBScheduleLessonDao.Properties.ScheduleId.eq(scheduleId), DBScheduleLessonDao.Properties.UserId.eq(AccountUtils.getUserId())});
        List<DBScheduleLesson> lessons = queryBuilder.list();
        if (lessons != null && lessons.size() > 0) {
            for (DBScheduleLesson lesson : lessons) {
                lesson.setDownloadId(0L);
                dao.update(lesson);
            }
            return lessons;
        }
        return null;
    }

    public static List<DBScheduleLesson> queryLessonsByLessonIds(List<Integer> lessonIds, List<Integer> hqLessonIds, int scheduleId) {
        QueryBuilder<DBScheduleLesson> queryBuilder = DatabaseManager.getInstance().getDBScheduleLessonDao().queryBuilder();
        // The two IN lists are applied on their own, so pairs are not kept. For example, lessonIds
        // [1, 2] with hqLessonIds [10, 20] also matches a row with lessonId 1 and hqLessonId 20.
        queryBuilder.where(DBScheduleLessonDao.Properties.LessonId.in(lessonIds), new WhereCondition[]{DBScheduleLessonDao.Properties.HqLessonId.in(hqLessonIds), DBScheduleLessonDao.Properties.ScheduleId.eq(scheduleId), DBScheduleLessonDao.Properties.UserId.eq(AccountUtils.getUserId())});
        List<DBScheduleLesson> lessons = queryBuilder.list();
        if (lessons != null && lessons.size() > 0) {
            return lessons;
        }
        return null;
    }

    /**
     * The hqSkuId argument is compared against the CategoryId column.
     */
    public static List<DBScheduleLesson> queryLessonsByProduct(int hqProductId, int hqLessonId, int hqSkuId) {
        QueryBuilder<DBScheduleLesson> queryBuilder = DatabaseManager.getInstance().getDBScheduleLessonDao().queryBuilder();
        queryBuilder.where(DBScheduleLessonDao.Properties.HqProductId.eq(hqProductId), new WhereCondition[]{DBScheduleLessonDao.Properties.HqLessonId.eq(hqLessonId), DBScheduleLessonDao.Properties.CategoryId.eq(hqSkuId), DBScheduleLessonDao.Properties.UserId.eq(AccountUtils.getUserId())});
        List<DBScheduleLesson> lessons = queryBuilder.list();
        if (lessons != null && lessons.size() > 0) {
            return lessons;
        }
        return null;
    }
}

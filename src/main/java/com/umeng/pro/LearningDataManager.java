/*
 * Declares the database operations for learning data. Save methods take server or DB entities,
 * often with the owning userId, and many return DB entities. Query methods look rows up by ids,
 * userId and times. loadFeedbackDetails returns an rx Observable, and every other method returns
 * its result directly.
 */
package com.umeng.pro;

import com.velrono.data.db.entity.DBCSCategoryPhase;
import com.velrono.data.db.entity.DBCSPhaseUnit;
import com.velrono.data.db.entity.DBCSProVideoPlayRecord;
import com.velrono.data.db.entity.DBCSWeiKeChapter;
import com.velrono.data.db.entity.DBCSWeiKePart;
import com.velrono.data.db.entity.DBCSWeiKeTask;
import com.velrono.data.db.entity.DBCourseRelation;
import com.velrono.data.db.entity.DBDetailTask;
import com.velrono.data.db.entity.DBEBook;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.db.entity.DBMaterialDetailInfo;
import com.velrono.data.db.entity.DBQuestionRecord;
import com.velrono.data.db.entity.DBSynVideoLearnState;
import com.velrono.data.db.entity.DBTaskPhase;
import com.velrono.data.db.entity.DBUploadVideoLog;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsCategory;
import com.velrono.data.server.entity.AnswerDetail;
import com.velrono.data.server.entity.CSChapterKnowledgeListDownloadListBean;
import com.velrono.data.server.entity.CSWeiKePartTaskListBean;
import com.velrono.data.server.entity.CheckPointTypeTaskDetail;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.velrono.data.server.entity.Phase;
import com.velrono.data.server.entity.PrivateSchoolTask;
import com.velrono.data.server.entity.TutorStudentFeedback;
import java.util.List;
import rx.Observable;

/**
 * The local learning data (lessons, goods, tasks, answers, play logs) kept in the database; DBApiImpl implements it.
 */
public interface LearningDataManager {

    /**
     * Takes the same userId and lessonId pair that queryLesson uses to look a lesson up.
     */
    void saveHomework(Homework homework, long userId, long lessonId);

    DBLesson queryLesson(long lessonId, long userId);

    DBUploadVideoLog queryUploadVideoLog(long logId);

    List<DBUploadVideoLog> queryUploadVideoLogs(long userId);

    void saveFeedbackDetails(List<TutorStudentFeedback.FeedbackDetail> list);

    List<DBUploadVideoLog> queryCsproUploadVideoLogs(long userId);

    List<DBCSWeiKeChapter> saveChapters(List<DBCSWeiKeChapter> list);

    List<DBCSWeiKeTask> getWeiKeTasks(long downloadId);

    List<DBEBook> saveBooks(List<DBEBook> list, long userId);

    /**
     * Returns a DBUploadVideoLog, as saveUploadVideoLog also does, so the caller can take the
     * stored row from the result.
     */
    DBUploadVideoLog updateUploadVideoLog(DBUploadVideoLog dbVideoUploadLog);

    void deleteUploadVideoLogs(List<DBUploadVideoLog> logs);

    List<DBCSPhaseUnit> savePhaseUnits(List<DBCSPhaseUnit> list);

    List<DBSynVideoLearnState> saveSynVideoLearnStates(List<DBSynVideoLearnState> list, long userId);

    List<DBUserGoods> saveUserGoodsList(List<DBUserGoods> list, long userId);

    /**
     * Takes only a downloadId, the same key that getWeiKeTasks and getPrivateSchoolTasks read by.
     */
    void clearSchoolTaskDownloadId(long downloadId);

    void saveQuestionRecord(DBQuestionRecord record);

    /**
     * Takes server task beans plus userId and returns DB rows. It takes the same bean list that
     * saveWeiKeTasks stores.
     */
    List<DBCSWeiKeTask> queryWeiKeTasks(List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> taskList, long userId);

    /**
     * Returns server-side Phase objects for a caid and classes pair. savePhases takes Phase and
     * returns DBTaskPhase, and clearPhases takes the same pair.
     */
    List<Phase> getLocalPhases(int caid, String classes);

    /**
     * Keyed by a database row id, dbId, rather than by user or lesson ids, as saveAnswerDetail is
     * too.
     */
    void saveHomeworkAnswer(long dbId, HomeworkAnswer answer);

    void saveAnswerDetail(long dbId, AnswerDetail detail);

    /**
     * Tasks of a caid and classes pair picked by an int day offset. queryTasksByDate picks them by
     * a date string instead.
     */
    List<DBDetailTask> queryTasksByDayOffset(int caid, String classes, int dayOffset);

    /**
     * Shares its lessonId and userId key with getFinishedQuestionCount. The stored value is the
     * int progress.
     */
    void saveFinishedQuestionCount(long lessonId, long userId, int progress);

    int getFinishedQuestionCount(long lessonId, long userId);

    List<DBDetailTask> saveTasks(List<PrivateSchoolTask> list, int caid, String classes);

    PrivateSchoolTask getPrivateSchoolTask(int taskId);

    /**
     * lessonType is given only on save, since queryLesson has no type parameter.
     */
    List<DBLesson> saveLessons(List<DBLesson> list, int courseId, long userId, int lessonType);

    List<PrivateSchoolTask> getPrivateSchoolTasks(long downloadId);

    List<DBCSWeiKePart> saveParts(List<DBCSWeiKePart> list);

    List<DBMaterialDetailInfo> saveMaterialDetailInfos(List<DBMaterialDetailInfo> list, long userId);

    void deleteQuestionRecord(DBQuestionRecord record);

    DBUploadVideoLog saveUploadVideoLog(DBUploadVideoLog dbVideoUploadLog);

    /**
     * Finds an upload log by userId, lessonId and startTime. querySourceUploadLog uses sourceId
     * and sourceType in place of lessonId.
     */
    DBUploadVideoLog queryLessonUploadLog(long userId, int lessonId, long startTime);

    /**
     * The play record is keyed by userId, lessonId and knowledgeId. savePlayRecord takes the whole
     * record with no separate userId.
     */
    DBCSProVideoPlayRecord queryPlayRecord(long userId, int lessonId, long knowledgeId);

    DBUploadVideoLog querySourceUploadLog(long userId, long sourceId, int sourceType, long startTime);

    void deleteUploadVideoLog(long logId);

    /**
     * The only method that returns an rx Observable, so its list reaches a subscriber instead of
     * being returned.
     */
    Observable<List<TutorStudentFeedback.FeedbackDetail>> loadFeedbackDetails();

    DBEBook saveOrUpdateBook(DBEBook dbEBook, long userId);

    List<DBTaskPhase> savePhases(List<Phase> phases, int caid, String classes);

    void clearPhases(int caid, String classes);

    List<DBDetailTask> queryTasksByDate(int caid, String classes, String date);

    DBDetailTask saveTask(PrivateSchoolTask schoolTask, int caid, String classes);

    DBDetailTask saveTaskDetail(CheckPointTypeTaskDetail data, int phaseId, int unitId);

    PrivateSchoolTask getTaskById(int taskId);

    List<PrivateSchoolTask> getLocalTasks(int caid, String classes, int phaseId);

    /**
     * One of two overloads: this one takes an extra int type, the other only the entity and
     * userId.
     */
    DBUserGoods saveUserGoods(DBUserGoods dbUserGoods, long userId, int type);

    DBUserGoods saveUserGoods(DBUserGoods dbUserGoods, long userId);

    List<DBUserGoodsCategory> saveUserGoodsCategories(List<DBUserGoodsCategory> list, long userId);

    DBCourseRelation saveCourseRelation(DBCourseRelation dbCourseRelation, long userId);

    DBLessonRelation saveLessonRelation(DBLessonRelation dbLessonRelation, long userId);

    void updateLessonRelations(List<DBLesson> lessons, int courseId, int categoryId, int goodsId, long userId);

    List<DBCSWeiKeTask> saveWeiKeTasks(List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> taskList, int partId, int chapterId, long userId);

    /**
     * Unlike saveWeiKeTasks, this takes download beans and also weikeId, phaseId and categoryId.
     */
    List<DBCSWeiKeTask> createWeiKeTasks(List<CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean> taskList, int partId, int chapterId, int weikeId, int phaseId, int categoryId, long userId);

    List<DBCSCategoryPhase> saveCategoryPhases(List<DBCSCategoryPhase> list);

    DBMaterialDetailInfo saveMaterialDetailInfo(DBMaterialDetailInfo dbMaterialDetailInfo, long userId);

    /**
     * The probe is a DBQuestionRecord, the same type that saveQuestionRecord and
     * deleteQuestionRecord take.
     */
    DBQuestionRecord queryQuestionRecord(DBQuestionRecord record);

    void savePlayRecord(DBCSProVideoPlayRecord dbcsProVideoPlayRecord);
}

/*
 * Keeps a local greenDAO cache of learning data: homework topics, lessons, school tasks, course
 * and goods links, upload logs and play records. Every query and write goes through the
 * DatabaseManager singleton, which the constructor must initialise before any other method runs.
 * Most save methods follow one pattern. They look up a row by a natural key, copy chosen fields
 * onto the first match and update it, or else insert the argument and write the new row id back
 * onto it. Nested server objects such as task snapshots, tutor-phase lists, answers and knowledge
 * items are stored as JSON strings through one shared Gson instance and parsed back on read.
 * List-level saves loop over the single-item saves, and all work runs on the calling thread except
 * loadFeedbackDetails, which defers its query into an RxJava Observable.
 */
package com.velrono.data.db.impl;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.velrono.data.db.entity.DBCSCategoryPhase;
import com.velrono.data.db.entity.DBCSCategoryPhaseDao;
import com.velrono.data.db.entity.DBCSPhaseUnit;
import com.velrono.data.db.entity.DBCSPhaseUnitDao;
import com.velrono.data.db.entity.DBCSProVideoPlayRecord;
import com.velrono.data.db.entity.DBCSProVideoPlayRecordDao;
import com.velrono.data.db.entity.DBCSWeiKeChapter;
import com.velrono.data.db.entity.DBCSWeiKeChapterDao;
import com.velrono.data.db.entity.DBCSWeiKePart;
import com.velrono.data.db.entity.DBCSWeiKePartDao;
import com.velrono.data.db.entity.DBCSWeiKeTask;
import com.velrono.data.db.entity.DBCSWeiKeTaskDao;
import com.velrono.data.db.entity.DBCourseRelation;
import com.velrono.data.db.entity.DBCourseRelationDao;
import com.velrono.data.db.entity.DBDetailTask;
import com.velrono.data.db.entity.DBDetailTaskDao;
import com.velrono.data.db.entity.DBEBook;
import com.velrono.data.db.entity.DBEBookDao;
import com.velrono.data.db.entity.DBHomework;
import com.velrono.data.db.entity.DBHomeworkDao;
import com.velrono.data.db.entity.DBHomeworkOption;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBLessonDao;
import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.db.entity.DBLessonRelationDao;
import com.velrono.data.db.entity.DBMaterialDetailInfo;
import com.velrono.data.db.entity.DBMaterialDetailInfoDao;
import com.velrono.data.db.entity.DBQuestionRecord;
import com.velrono.data.db.entity.DBQuestionRecordDao;
import com.velrono.data.db.entity.DBSynVideoLearnState;
import com.velrono.data.db.entity.DBSynVideoLearnStateDao;
import com.velrono.data.db.entity.DBTaskPhase;
import com.velrono.data.db.entity.DBTaskPhaseDao;
import com.velrono.data.db.entity.DBTeacherMessage;
import com.velrono.data.db.entity.DBUploadVideoLog;
import com.velrono.data.db.entity.DBUploadVideoLogDao;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsCategory;
import com.velrono.data.db.entity.DBUserGoodsCategoryDao;
import com.velrono.data.db.entity.DBUserGoodsDao;
import com.velrono.data.db.entity.DBWeiKe;
import com.velrono.data.db.entity.DBWeiKeDao;
import com.velrono.data.server.entity.AnswerDetail;
import com.velrono.data.server.entity.CSChapterKnowledgeListDownloadListBean;
import com.velrono.data.server.entity.CSWeiKePartTaskListBean;
import com.velrono.data.server.entity.CheckPointTypeLessonDetail;
import com.velrono.data.server.entity.CheckPointTypeTaskDetail;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.velrono.data.server.entity.Phase;
import com.velrono.data.server.entity.PrivateSchoolTask;
import com.velrono.data.server.entity.TutorStudentFeedback;
import com.lorlanex.android.platform.utils.CommonUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.LearningDataManager;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import org.greenrobot.greendao.AbstractDao;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class DBApiImpl implements LearningDataManager {
    /**
     * One Gson instance is reused for every JSON column this class reads or writes. A column
     * written here from one class shape is later parsed back into that same shape, so a change to
     * a serialized class affects both sides.
     */
    private Gson jsonParser = new Gson();

    /**
     * Every method below goes through DatabaseManager.getInstance(). The application context is handed to it once here,
     * before any of them can run.
     */
    public DBApiImpl(Context appContext) {
        DatabaseManager.getInstance().init(appContext);
    }

    /**
     * Plain by-key update used by clearSchoolTaskDownloadId. greenDAO's update matches on the
     * primary key, so the entity must already carry the key it was loaded with.
     */
    private void updateDetailTask(DBDetailTask detailTask) {
        DatabaseManager.getInstance().getDBDetailTaskDao().update(detailTask);
    }

    @Override
    public void saveHomework(Homework homework, long userId, long lessonId) {
        // Caches each topic of a homework and links every topic to its stored row through
        // topic.dbId. saveHomeworkAnswer and saveAnswerDetail later take that id as their key. A
        // null or empty topic list returns at once, before any query and without logging a time.
        long start = System.currentTimeMillis();
        if (homework.topicList == null || homework.topicList.size() == 0) {
            return;
        }

        for (Homework.Topic topic : homework.topicList) {
            List homeworkList;
            // With a positive lessonId, the lookup matches user, topic id and lesson, so one topic
            // can be cached once per lesson. With zero or a negative id, any row of that user and
            // topic matches, whatever lesson it was stored under.
            if (lessonId > 0) {
                QueryBuilder<DBHomework> query1 = DatabaseManager.getInstance().getDBHomeworkDao().queryBuilder();
                query1.where(DBHomeworkDao.Properties.UserId.eq(Long.valueOf(userId)),
                        new WhereCondition[]{DBHomeworkDao.Properties.Tid.eq(Long.valueOf(topic.id)),
                        DBHomeworkDao.Properties.LessonId.eq(Long.valueOf(lessonId))});
                homeworkList = query1.list();
            } else {
                QueryBuilder<DBHomework> query1 = DatabaseManager.getInstance().getDBHomeworkDao().queryBuilder();
                query1.where(DBHomeworkDao.Properties.UserId.eq(Long.valueOf(userId)),
                        new WhereCondition[]{DBHomeworkDao.Properties.Tid.eq(Long.valueOf(topic.id))});
                homeworkList = query1.list();
            }

            // Only topics not yet cached are written. A topic already stored is never overwritten
            // here, which keeps the answers saved for it earlier.
            if (homeworkList == null || homeworkList.isEmpty()) {
                // 保存到DB类中
                long id = DatabaseManager.getInstance().getDBHomeworkDao().insertOrReplace(toDbHomework(topic, userId, lessonId));
                // insertOrReplace returns the row id. Storing it on the topic is what lets the
                // later answer saves find this row.
                topic.dbId = id;

                // The options of one topic are written together in a single transaction. A topic
                // with a null or empty option list writes no option rows.
                if (topic.optionList != null && topic.optionList.size() > 0) {
                    DBHomeworkOption[] dbHomeworkOptionList = new DBHomeworkOption[topic.optionList.size()];
                    for (int i = 0; i < topic.optionList.size(); i++) {
                        dbHomeworkOptionList[i] = toDbHomeworkOption(topic.optionList.get(i));
                    }
                    DatabaseManager.getInstance().getDBHomeworkOptionDao().insertOrReplaceInTx(dbHomeworkOptionList);
                }

            } else {
                // Only the first match is used. Its stored answer detail and user answer are
                // parsed back onto the topic, so the caller sees what was saved earlier for this
                // topic rather than the values the topic arrived with.
                DBHomework dbHomework = (DBHomework) homeworkList.get(0);
                topic.dbId = dbHomework.getId();
                topic.answerDetail = jsonParser.fromJson(dbHomework.getAnswerDetailJson(), AnswerDetail.class);
                topic.userAnswer = jsonParser.fromJson(dbHomework.getAnswerJson(), HomeworkAnswer.class);
            }
        }

        long end = System.currentTimeMillis();

        // Logs the wall-clock milliseconds spent on the whole topic loop under the "IDBApi" tag.
        Log.i("IDBApi", "Take Time: " + (end - start));
    }

    @Override
    public DBLesson queryLesson(long lessonId, long userId) {
        // Finds the cached lesson by server lesson id and user, returning null when there is none.
        // If several rows match, the first row returned wins.
        QueryBuilder<DBLesson> query = DatabaseManager.getInstance().getDBLessonDao().queryBuilder();
        query.where(DBLessonDao.Properties.Lesson_id.eq(Long.valueOf(lessonId)),
                new WhereCondition[]{DBLessonDao.Properties.UserId.eq(Long.valueOf(userId))});
        List<DBLesson> lessons = query.list();
        if (lessons == null || lessons.isEmpty()) {
            return null;
        }

        return lessons.get(0);
    }

    @Override
    public DBUploadVideoLog queryUploadVideoLog(long logId) {
        // Lookup by primary key through a query builder. It returns null when no row has that id.
        QueryBuilder<DBUploadVideoLog> query = DatabaseManager.getInstance().getDBUploadVideoLogDao().queryBuilder();
        query.where(DBUploadVideoLogDao.Properties.Id.eq(Long.valueOf(logId)), new WhereCondition[0]);
        List<DBUploadVideoLog> videoLogs = query.list();
        if (videoLogs.size() > 0) {
            return videoLogs.get(0);
        }
        return null;
    }

    @Override
    public List<DBUploadVideoLog> queryUploadVideoLogs(long userId) {
        QueryBuilder<DBUploadVideoLog> query = DatabaseManager.getInstance().getDBUploadVideoLogDao().queryBuilder();
        query.where(DBUploadVideoLogDao.Properties.UpUserId.eq(Long.valueOf(userId)), new WhereCondition[0]);
        return query.list();
    }

    @Override
    public void saveFeedbackDetails(List<TutorStudentFeedback.FeedbackDetail> list) {
        // Each feedback entry is turned into a new teacher-message row, with its remark as the
        // message text. The rows are inserted together in one transaction without any lookup for
        // rows that already exist.
        AbstractDao dao = DatabaseManager.getInstance().getDBTeacherMessageDao();
        DBTeacherMessage[] dbTeacherMessages = new DBTeacherMessage[list.size()];
        for (int i = 0; i < list.size(); i++) {
            dbTeacherMessages[i] = new DBTeacherMessage();
            dbTeacherMessages[i].setUid(list.get(i).uid);
            dbTeacherMessages[i].setMessage(list.get(i).remark);
            dbTeacherMessages[i].setCreateDate(list.get(i).createDate);
            dbTeacherMessages[i].setUpdateDate(list.get(i).updateDate);
            dbTeacherMessages[i].setFeedbackDate(list.get(i).feedbackDate);
        }
        dao.insertInTx(dbTeacherMessages);
    }

    @Override
    public List<DBUploadVideoLog> queryCsproUploadVideoLogs(long userId) {
        // Returns only the logs of this user whose source type column equals 2.
        QueryBuilder<DBUploadVideoLog> query = DatabaseManager.getInstance().getDBUploadVideoLogDao().queryBuilder();
        query.where(DBUploadVideoLogDao.Properties.SourceType.eq(Integer.valueOf(2)),
                new WhereCondition[]{DBUploadVideoLogDao.Properties.UpUserId.eq(Long.valueOf(userId))});
        return query.list();
    }

    @Override
    public List<DBCSWeiKeChapter> saveChapters(List<DBCSWeiKeChapter> list) {
        // A null list is returned as null. Otherwise each chapter is upserted in order and the
        // same list comes back, with newly inserted chapters now carrying their row ids.
        if (list != null) {
            for (DBCSWeiKeChapter weiKeChapter : list) {
                saveWeiKeChapter(weiKeChapter);
            }
        }
        return list;
    }

    @Override
    public List<DBCSWeiKeTask> getWeiKeTasks(long downloadId) {
        // Returns the tasks of one download, sorted in memory by ascending task id because the
        // query asks for no order. For example, task ids 12, 3 and 7 come back as 3, 7 and 12.
        QueryBuilder<DBCSWeiKeTask> query = DatabaseManager.getInstance().getDBCSWeiKeTaskDao().queryBuilder();
        query.where(DBCSWeiKeTaskDao.Properties.DownloadId.eq(Long.valueOf(downloadId)), new WhereCondition[0]);
        List<DBCSWeiKeTask> dbcsWeiKeTasks = query.list();
        Collections.sort(dbcsWeiKeTasks, new Comparator<DBCSWeiKeTask>() {
            @Override
            public int compare(DBCSWeiKeTask o1, DBCSWeiKeTask o2) {
                return (o1.getTaskId() - o2.getTaskId());
            }
        });
        return dbcsWeiKeTasks;
    }

    @Override
    public List<DBEBook> saveBooks(List<DBEBook> list, long userId) {
        // A null list is returned as null. Each book goes through saveOrUpdateBook, which gives it
        // its row id and, for a book already cached, the stored download id.
        if (list != null) {
            for (DBEBook dbeBook : list) {
                saveOrUpdateBook(dbeBook, userId);
            }
        }
        return list;
    }

    /**
     * Upserts each relation in order through saveLessonRelation. updateLessonRelations ends with
     * this call to write its rebuilt list.
     */
    public List<DBLessonRelation> saveLessonRelations(List<DBLessonRelation> list, long userId) {
        if (list != null) {
            for (DBLessonRelation relation : list) {
                saveLessonRelation(relation, userId);
            }
        }
        return list;
    }

    @Override
    public DBUploadVideoLog updateUploadVideoLog(DBUploadVideoLog dbVideoUploadLog) {
        // Upserts an upload log keyed by its primary key. A safe id of zero means the log was
        // never stored, so it is inserted and given its new id at once.
        AbstractDao dao = DatabaseManager.getInstance().getDBUploadVideoLogDao();

        if (dbVideoUploadLog.getSafeId() == 0) {
            long id = dao.insert(dbVideoUploadLog);
            dbVideoUploadLog.setId(id);
            return dbVideoUploadLog;
        }

        QueryBuilder<DBUploadVideoLog> query = dao.queryBuilder();
        query.where(DBUploadVideoLogDao.Properties.Id.eq(Long.valueOf(dbVideoUploadLog.getSafeId())), new WhereCondition[0]);
        List<DBUploadVideoLog> cacheList = query.list();

        // An existing row takes only the lesson id, user id and upload JSON; its other columns,
        // including source id and source type, keep their stored values. The stored row is
        // returned, not the argument.
        if (cacheList.size() > 0) {
            DBUploadVideoLog videoLog = cacheList.get(0);
            videoLog.setUpLessonId(dbVideoUploadLog.getUpLessonId());
            videoLog.setUpUserId(dbVideoUploadLog.getUpUserId());
            videoLog.setUpLoadJson(dbVideoUploadLog.getUpLoadJson());
            dao.update(videoLog);
            return videoLog;
        } else {
            // A non-zero id with no matching row is inserted as it stands, so the id it carries is
            // part of the insert.
            long id = dao.insert(dbVideoUploadLog);
            dbVideoUploadLog.setId(id);
        }
        return dbVideoUploadLog;
    }

    @Override
    public void deleteUploadVideoLogs(List<DBUploadVideoLog> logs) {
        AbstractDao dao = DatabaseManager.getInstance().getDBUploadVideoLogDao();
        // Null and empty lists are ignored. Otherwise every log is deleted in one transaction by
        // its key.
        if (logs != null && logs.size() > 0) {
            dao.deleteInTx(logs);
        }
    }

    @Override
    public List<DBCSPhaseUnit> savePhaseUnits(List<DBCSPhaseUnit> list) {
        // Null input yields null. Each unit is upserted by unit, phase and category id, and the
        // same list is returned.
        if (list == null) {
            return null;
        }
        for (DBCSPhaseUnit csPhase : list) {
            saveCsPhaseUnit(csPhase);
        }
        return list;
    }

    @Override
    public List<DBSynVideoLearnState> saveSynVideoLearnStates(List<DBSynVideoLearnState> list, long userId) {
        // Empty input yields null, the same as null input. Each state is merged by
        // saveSynVideoLearnState, so afterwards the caller's objects hold the larger learn time
        // and the stored learn state.
        if (list == null || list.size() == 0) {
            return null;
        }
        for (DBSynVideoLearnState state : list) {
            saveSynVideoLearnState(state, userId);
        }
        return list;
    }

    @Override
    public List<DBUserGoods> saveUserGoodsList(List<DBUserGoods> list, long userId) {
        // A null list is returned as null. Each item uses the two-argument saveUserGoods, which
        // keys on goods id, the entity's own user id and goods type.
        if (list != null) {
            for (DBUserGoods userGoods : list) {
                saveUserGoods(userGoods, userId);
            }
        }
        return list;
    }

    @Override
    public void clearSchoolTaskDownloadId(long downloadId) {
        // Detaches every school task from a download by clearing its download foreign key. Each
        // row gets its own update, not one shared transaction, and the task rows themselves stay
        // in place.
        QueryBuilder<DBDetailTask> query = DatabaseManager.getInstance().getDBDetailTaskDao().queryBuilder();
        query.where(DBDetailTaskDao.Properties.FkDownloadId.eq(Long.valueOf(downloadId)), new WhereCondition[0]);
        List<DBDetailTask> result = query.list();
        for (DBDetailTask detailTask : result) {
            detailTask.setFkDownloadId(null);
            updateDetailTask(detailTask);
        }
    }

    @Override
    public void saveQuestionRecord(DBQuestionRecord record) {
        List<DBQuestionRecord> list;
        // Picks the lookup key from the record's source. Sources 5 and 2 match on paper id. Source
        // 1 with a positive lesson id matches on lesson id. Every other case matches on user and
        // source only, which leaves a single record per user and source. For example, source 1
        // with lesson id 0 falls to the last branch. deleteQuestionRecord and queryQuestionRecord
        // repeat these three branches, so a change here has to be made there as well.
        if (record.getSource() == 5 ||
                record.getSource() == 2) {
            QueryBuilder<DBQuestionRecord> query = DatabaseManager.getInstance().getDBQuestionRecordDao().queryBuilder();
            query.where(DBQuestionRecordDao.Properties.UserId.eq(Long.valueOf(record.getSafeUserId())),
                    new WhereCondition[]{DBQuestionRecordDao.Properties.Source.eq(Integer.valueOf(record.getSafeSource())),
                    DBQuestionRecordDao.Properties.PaperId.eq(record.getPaperId())});

            list = query.list();
        } else if (record.getSource() == 1 && record.getSafeLessonId() > 0) {
            QueryBuilder<DBQuestionRecord> query = DatabaseManager.getInstance().getDBQuestionRecordDao().queryBuilder();
            query.where(DBQuestionRecordDao.Properties.UserId.eq(Long.valueOf(record.getSafeUserId())),
                    new WhereCondition[]{DBQuestionRecordDao.Properties.Source.eq(Integer.valueOf(record.getSafeSource())),
                    DBQuestionRecordDao.Properties.LessonId.eq(record.getLessonId())});

            list = query.list();
        } else {
            QueryBuilder<DBQuestionRecord> query = DatabaseManager.getInstance().getDBQuestionRecordDao().queryBuilder();
            query.where(DBQuestionRecordDao.Properties.UserId.eq(Long.valueOf(record.getSafeUserId())),
                    new WhereCondition[]{DBQuestionRecordDao.Properties.Source.eq(Integer.valueOf(record.getSafeSource()))});

            list = query.list();
        }

        // Copying the cached id onto the incoming record makes insertOrReplace overwrite that row
        // instead of adding another. Without a match, the record keeps whatever id it came with.
        if (list != null && !list.isEmpty()) {
            DBQuestionRecord cacheRecord = (DBQuestionRecord) list.get(0);
            record.setId(cacheRecord.getId());
        }

        DatabaseManager.getInstance().getDBQuestionRecordDao().insertOrReplace(record);
    }

    @Override
    public List<DBCSWeiKeTask> queryWeiKeTasks(List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> taskList, long userId) {
        // Writes as well as reads. Each part task is upserted through saveWeiKeTaskByPart, and the
        // stored entities are returned in input order. taskList must be non-null, because it is
        // iterated directly.
        List<DBCSWeiKeTask> list = new ArrayList<>();
        for (CSWeiKePartTaskListBean.CSWeiKePartTaskBean task : taskList) {
            list.add(saveWeiKeTaskByPart(task, userId));
        }
        return list;
    }

    @Override
    public List<Phase> getLocalPhases(int caid, String classes) {
        // Loads the phase rows of one caid and class string, sorts them by ascending phase id, and
        // rebuilds each as a Phase whose tutor-phase list is parsed from the JSON written by
        // saveTaskPhase.
        QueryBuilder<DBTaskPhase> query = DatabaseManager.getInstance().getDBTaskPhaseDao().queryBuilder();
        query.where(DBTaskPhaseDao.Properties.TpCaid.eq(Integer.valueOf(caid)),
                new WhereCondition[]{DBTaskPhaseDao.Properties.TpClasses.eq(classes)});
        List<DBTaskPhase> dbTaskPhases = query.list();
        Collections.sort(dbTaskPhases, new Comparator<DBTaskPhase>() {
            @Override
            public int compare(DBTaskPhase o1, DBTaskPhase o2) {
                return (int) (o1.getTpPhaseId() - o2.getTpPhaseId());
            }
        });

        List<Phase> phases = new ArrayList<>();
        for (int i = 0; i < dbTaskPhases.size(); i++) {
            DBTaskPhase dbTaskPhase = dbTaskPhases.get(i);

            Phase phase = new Phase();
            phase.categoryId = dbTaskPhase.getTpCategoryId();
            phase.categoryName = dbTaskPhase.getTpCategoryName();
            phase.allCount = dbTaskPhase.getTpTotalCount();
            phase.completeCount = dbTaskPhase.getTpCompleteCount();

            //转换为阶段列表
            Type tutorPhaseType = new TypeToken<ArrayList<Phase.TutorPhase>>() {
            }.getType();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Phase.TutorPhase objects; a raw list class would yield generic maps instead. A null
            // stored JSON gives a null list.
            phase.mTutorPhases = jsonParser.fromJson(dbTaskPhase.getTpJson(), tutorPhaseType);
            phases.add(phase);
        }
        return phases;
    }

    @Override
    public void saveHomeworkAnswer(long dbId, HomeworkAnswer answer) {
        // Rewrites only the answer JSON of the row that saveHomework created. dbId must name an
        // existing row, because the loaded entity is used directly.
        DBHomework dbHomework = DatabaseManager.getInstance().getDBHomeworkDao().load(dbId);
        dbHomework.setAnswerJson(jsonParser.toJson(answer));
        DatabaseManager.getInstance().getDBHomeworkDao().insertOrReplace(dbHomework);
    }

    @Override
    public void saveAnswerDetail(long dbId, AnswerDetail detail) {
        // The detail is written only when the row exists; an unknown id changes nothing.
        DBHomework dbHomework = DatabaseManager.getInstance().getDBHomeworkDao().load(dbId);
        if (dbHomework != null) {
            dbHomework.setAnswerDetailJson(jsonParser.toJson(detail));
            DatabaseManager.getInstance().getDBHomeworkDao().insertOrReplace(dbHomework);
        }
    }

    @NonNull
    private DBHomework toDbHomework(@NonNull Homework.Topic topic, long userId, long lessonId) {
        // A positive dbId keeps the topic bound to its existing row. A null or non-positive dbId
        // passes a null key, so greenDAO assigns a new one. Question and topic ids are widened to
        // long, and the HTML element lists, user answer and answer detail are stored as JSON
        // strings.
        return new DBHomework(topic.dbId != null && topic.dbId > 0 ? topic.dbId : null,
                userId,
                null,
                lessonId,
                (long) topic.qId,
                (long) topic.id,
                topic.seq,
                topic.qtype,
                topic.content,
                jsonParser.toJson(topic.contentHtmlElements),
                topic.answerOption,
                topic.analysisText,
                jsonParser.toJson(topic.analysisHtmlElements),
                jsonParser.toJson(topic.userAnswer),
                jsonParser.toJson(topic.answerDetail));
    }

    @NonNull
    private DBHomeworkOption toDbHomeworkOption(@NonNull Homework.Option topic) {
        // Copies the option's id, topic id, order and content into a new option row, and leaves
        // the last constructor argument null.
        return new DBHomeworkOption(topic.id,
                topic.tid,
                topic.seq,
                topic.content,
                null);
    }

    @Override
    public List<DBDetailTask> queryTasksByDayOffset(int caid, String classes, int dayOffset) {
        // Returns the tasks of one caid and class whose end time falls inside the day given by the
        // offset. CommonUtils supplies that day's start and end, and greenDAO's between condition
        // includes both limits.
        QueryBuilder<DBDetailTask> query = DatabaseManager.getInstance().getDBDetailTaskDao().queryBuilder();
        query.where(DBDetailTaskDao.Properties.DCaid.eq(Integer.valueOf(caid)),
                new WhereCondition[]{DBDetailTaskDao.Properties.DClasses.eq(classes),
                DBDetailTaskDao.Properties.DEndTime.between(Long.valueOf(CommonUtils.startOfDayOffset(dayOffset)),
                        Long.valueOf(CommonUtils.endOfDayOffset(dayOffset)))});

        return query.list();
    }

    @Override
    public void saveFinishedQuestionCount(long lessonId, long userId, int progress) {
        // Stores homework progress on the cached lesson found by queryLesson. When no lesson is
        // cached for that user, nothing is written.
        DBLesson dbLesson = queryLesson(lessonId, userId);
        if (dbLesson != null) {
            dbLesson.setHomeworkProgress(progress);
            DatabaseManager.getInstance().getDBLessonDao().insertOrReplace(dbLesson);
        }
    }

    @Override
    public int getFinishedQuestionCount(long lessonId, long userId) {
        // Repeats queryLesson's lookup. A missing lesson reads as 0 progress.
        QueryBuilder<DBLesson> query = DatabaseManager.getInstance().getDBLessonDao().queryBuilder();
        query.where(DBLessonDao.Properties.Lesson_id.eq(Long.valueOf(lessonId)),
                new WhereCondition[]{DBLessonDao.Properties.UserId.eq(Long.valueOf(userId))});
        List<DBLesson> lessons = query.list();
        if (lessons != null && lessons.size() > 0) {
            return lessons.get(0).getHomeworkProgress();
        }
        return 0;
    }

    @Override
    public List<DBDetailTask> saveTasks(List<PrivateSchoolTask> list, int caid, String classes) {
        // Upserts each task through saveTask in order, so the result list matches the input
        // position by position. list must be non-null.
        List<DBDetailTask> dbList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            DBDetailTask task = saveTask(list.get(i), caid, classes);
            dbList.add(task);
        }
        return dbList;
    }

    @Override
    public PrivateSchoolTask getPrivateSchoolTask(int taskId) {
        // Looks up the task by server task id only. The result is rebuilt from the stored JSON
        // with column values laid over it, and it is null if either the row or its JSON is
        // missing.
        QueryBuilder<DBDetailTask> query = DatabaseManager.getInstance().getDBDetailTaskDao().queryBuilder();
        query.where(DBDetailTaskDao.Properties.DTaskId.eq(Integer.valueOf(taskId)), new WhereCondition[0]);
        List<DBDetailTask> dbTaskList = query.list();
        if (dbTaskList != null && dbTaskList.size() > 0) {
            return toSchoolTaskWithJson(dbTaskList.get(0));
        }
        return null;
    }

    @Override
    public List<DBLesson> saveLessons(List<DBLesson> list, int courseId, long userId, int lessonType) {
        // A null list is returned as null. Every lesson is stamped with the course id and lesson
        // type before it is saved, and the returned list holds the same objects, now carrying
        // their row ids.
        if (list == null) {
            return null;
        }

        List<DBLesson> dbList = new ArrayList<>(list.size());
        for (DBLesson dbLesson : list) {
            dbLesson.setCourse_id(courseId);
            dbLesson.setLessonType(lessonType);
            DBLesson lesson = saveLesson(dbLesson, userId);
            dbList.add(lesson);
        }
        return dbList;
    }

    /**
     * Upserts a lesson keyed by server lesson id and user id, returning the argument with the
     * stored row's id.
     */
    public DBLesson saveLesson(DBLesson lesson, long userId) {
        AbstractDao dao = DatabaseManager.getInstance().getDBLessonDao();

        QueryBuilder<DBLesson> query = dao.queryBuilder();
        query.where(DBLessonDao.Properties.Lesson_id.eq(lesson.getLesson_id()),
                new WhereCondition[]{DBLessonDao.Properties.UserId.eq(Long.valueOf(userId))});
        List<DBLesson> cacheList = query.list();
        // An existing row takes the server fields through their safe getters. Study progress is
        // set to -1 on every refresh, whatever it held before. Homework progress is not among the
        // copied fields, so the value written by saveFinishedQuestionCount survives.
        if (cacheList.size() > 0) {

            DBLesson cacheLesson = cacheList.get(0);
            cacheLesson.setTitle(lesson.getTitle());
            cacheLesson.setStatus(lesson.getStatus());
            cacheLesson.setLessonType(lesson.getSafeLessonType());
            cacheLesson.setOrder(lesson.getSafeOrder());
            cacheLesson.setPublish_date(lesson.getSafePublish_date());
            cacheLesson.setIs_prestudy(lesson.getSafeIsPreStudy());
            cacheLesson.setStudy_progress(-1);
            cacheLesson.setCan_download(lesson.getSafeCanDownload());
            cacheLesson.setPak_url(lesson.getPak_url());
            cacheLesson.setHasDoHomework(lesson.getSafeHasDoHomework());

            dao.update(cacheLesson);
            // The caller's object gets the cached row id, so later calls that use it address the
            // stored row. Its other fields are not refreshed from the cache.
            lesson.setId(cacheLesson.getId());

        } else {
            // Only new rows get the user id set here; a cached row already carries it.
            lesson.setUserId(userId);
            long id = dao.insert(lesson);
            lesson.setId(id);
        }

        return lesson;
    }

    @Override
    public List<PrivateSchoolTask> getPrivateSchoolTasks(long downloadId) {
        // Returns all school tasks linked to one download, in ascending task-id order, each
        // rebuilt from its JSON. An entry can be null when its row has no JSON.
        QueryBuilder<DBDetailTask> query = DatabaseManager.getInstance().getDBDetailTaskDao().queryBuilder();
        query.where(DBDetailTaskDao.Properties.FkDownloadId.eq(Long.valueOf(downloadId)), new WhereCondition[0]);
        List<DBDetailTask> list = query.list();
        //排序
        Collections.sort(list, new Comparator<DBDetailTask>() {
            @Override
            public int compare(DBDetailTask o1, DBDetailTask o2) {
                return (int) (o1.getDTaskId() - o2.getDTaskId());
            }
        });

        List<PrivateSchoolTask> weiKeTasks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DBDetailTask dbDetailTask = list.get(i);
            weiKeTasks.add(toSchoolTaskWithJson(dbDetailTask));
        }
        return weiKeTasks;
    }

    private PrivateSchoolTask toSchoolTaskWithJson(DBDetailTask dbDetailTask) {
        // 从Json转换
        PrivateSchoolTask schoolTask = jsonParser.fromJson(dbDetailTask.getDTaskJson(), PrivateSchoolTask.class);
        if (schoolTask == null) {
            return null;
        }

        // The columns then override category, id, classes, start and end time, and finish state.
        // This way column-level changes, such as a new finish state, win over the older JSON
        // snapshot. The row itself is attached as dbDetailTask.
        schoolTask.categoryId = dbDetailTask.getSafeDCategoryId();
        schoolTask.id = dbDetailTask.getDTaskId().intValue();
        schoolTask.classes = dbDetailTask.getDClasses();
        schoolTask.startTime = dbDetailTask.getDStartTime();
        schoolTask.endTime = dbDetailTask.getDEndTime();
        schoolTask.status = dbDetailTask.getDFinishState();
        schoolTask.dbDetailTask = dbDetailTask;

        return schoolTask;
    }

    @Override
    public List<DBCSWeiKePart> saveParts(List<DBCSWeiKePart> list) {
        if (list != null) {
            for (DBCSWeiKePart weiKePart : list) {
                saveWeiKePart(weiKePart);
            }
        }
        return list;
    }

    @Override
    public List<DBMaterialDetailInfo> saveMaterialDetailInfos(List<DBMaterialDetailInfo> list, long userId) {
        // Empty input yields null, the same as null input. Each item is merged by
        // saveMaterialDetailInfo and the same list is returned.
        if (list == null || list.size() == 0) {
            return null;
        }
        for (DBMaterialDetailInfo dbMaterialDetailInfo : list) {
            saveMaterialDetailInfo(dbMaterialDetailInfo, userId);
        }
        return list;
    }

    @Override
    public void deleteQuestionRecord(DBQuestionRecord record) {
        // Uses the same three-way key as saveQuestionRecord. Only the first matching row is
        // deleted, in a one-element transaction, after its id has been copied onto the argument.
        // When nothing matches, the database and the argument are both left unchanged.
        List<DBQuestionRecord> list;
        if (record.getSource() == 5 ||
                record.getSource() == 2) {
            QueryBuilder<DBQuestionRecord> query = DatabaseManager.getInstance().getDBQuestionRecordDao().queryBuilder();
            query.where(DBQuestionRecordDao.Properties.UserId.eq(Long.valueOf(record.getSafeUserId())),
                    new WhereCondition[]{DBQuestionRecordDao.Properties.Source.eq(Integer.valueOf(record.getSafeSource())),
                    DBQuestionRecordDao.Properties.PaperId.eq(record.getPaperId())});

            list = query.list();
        } else if (record.getSource() == 1 && record.getSafeLessonId() > 0) {
            QueryBuilder<DBQuestionRecord> query = DatabaseManager.getInstance().getDBQuestionRecordDao().queryBuilder();
            query.where(DBQuestionRecordDao.Properties.UserId.eq(Long.valueOf(record.getSafeUserId())),
                    new WhereCondition[]{DBQuestionRecordDao.Properties.Source.eq(Integer.valueOf(record.getSafeSource())),
                    DBQuestionRecordDao.Properties.LessonId.eq(record.getLessonId())});

            list = query.list();
        } else {
            QueryBuilder<DBQuestionRecord> query = DatabaseManager.getInstance().getDBQuestionRecordDao().queryBuilder();
            query.where(DBQuestionRecordDao.Properties.UserId.eq(Long.valueOf(record.getSafeUserId())),
                    new WhereCondition[]{DBQuestionRecordDao.Properties.Source.eq(Integer.valueOf(record.getSafeSource()))});

            list = query.list();
        }

        if (list != null && !list.isEmpty()) {
            DBQuestionRecord cacheRecord = list.get(0);
            record.setId(cacheRecord.getId());

            DatabaseManager.getInstance().getDBQuestionRecordDao().deleteInTx(new DBQuestionRecord[]{list.get(0)});
        }
    }

    @Override
    public DBUploadVideoLog saveUploadVideoLog(DBUploadVideoLog dbVideoUploadLog) {
        // Works like updateUploadVideoLog, but an existing row also takes the source id and source
        // type. querySourceUploadLog and queryCsproUploadVideoLogs filter on those two columns.
        AbstractDao dao = DatabaseManager.getInstance().getDBUploadVideoLogDao();

        if (dbVideoUploadLog.getSafeId() == 0) {
            long id = dao.insert(dbVideoUploadLog);
            dbVideoUploadLog.setId(id);
            return dbVideoUploadLog;
        }

        QueryBuilder<DBUploadVideoLog> query = dao.queryBuilder();
        query.where(DBUploadVideoLogDao.Properties.Id.eq(Long.valueOf(dbVideoUploadLog.getSafeId())), new WhereCondition[0]);
        List<DBUploadVideoLog> cacheList = query.list();

        if (cacheList.size() > 0) {
            DBUploadVideoLog videoLog = cacheList.get(0);
            videoLog.setUpLessonId(dbVideoUploadLog.getUpLessonId());
            videoLog.setUpUserId(dbVideoUploadLog.getUpUserId());
            videoLog.setUpLoadJson(dbVideoUploadLog.getUpLoadJson());
            videoLog.setSourceId(dbVideoUploadLog.getSourceId());
            videoLog.setSourceType(dbVideoUploadLog.getSourceType());
            dao.update(videoLog);
            return videoLog;
        } else {
            long id = dao.insert(dbVideoUploadLog);
            dbVideoUploadLog.setId(id);
        }
        return dbVideoUploadLog;
    }

    @Override
    public DBUploadVideoLog queryLessonUploadLog(long userId, int lessonId, long startTime) {
        // Looks for logs of this user and lesson whose start time is at or after startTime. No
        // order is set, so with several matches the first row the database returns is used.
        QueryBuilder<DBUploadVideoLog> query = DatabaseManager.getInstance().getDBUploadVideoLogDao().queryBuilder();
        query.where(DBUploadVideoLogDao.Properties.UpStartTime.ge(Long.valueOf(startTime)),
                new WhereCondition[]{DBUploadVideoLogDao.Properties.UpLessonId.eq(Integer.valueOf(lessonId)),
                DBUploadVideoLogDao.Properties.UpUserId.eq(Long.valueOf(userId))});
        List<DBUploadVideoLog> videoLogs = query.list();
        if (videoLogs.size() > 0) {
            return videoLogs.get(0);
        }
        return null;
    }

    @Override
    public DBCSProVideoPlayRecord queryPlayRecord(long userId, int lessonId, long knowledgeId) {
        // Looks up a play record by user, lesson and knowledge id, the same key savePlayRecord
        // writes under, and returns null when none is cached.
        QueryBuilder<DBCSProVideoPlayRecord> queryBuilder = DatabaseManager.getInstance()
                .getDBCSProVideoPlayRecordDao()
                .queryBuilder();

        queryBuilder.where(DBCSProVideoPlayRecordDao.Properties.UserId.eq(Long.valueOf(userId)),
                new WhereCondition[]{DBCSProVideoPlayRecordDao.Properties.LessonId.eq(Integer.valueOf(lessonId)),
                DBCSProVideoPlayRecordDao.Properties.KnowledgeId.eq(Long.valueOf(knowledgeId))});

        List<DBCSProVideoPlayRecord> history = queryBuilder.list();
        if (history == null || history.isEmpty()) {
            return null;
        }
        return history.get(0);
    }

    @Override
    public DBUploadVideoLog querySourceUploadLog(long userId, long sourceId, int sourceType, long startTime) {
        // Like queryLessonUploadLog, but matches on source id and source type instead of lesson.
        // It returns the first row at or after startTime, or null.
        QueryBuilder<DBUploadVideoLog> query = DatabaseManager.getInstance().getDBUploadVideoLogDao().queryBuilder();
        query.where(DBUploadVideoLogDao.Properties.UpStartTime.ge(Long.valueOf(startTime)),
                new WhereCondition[]{DBUploadVideoLogDao.Properties.SourceId.eq(Long.valueOf(sourceId)),
                DBUploadVideoLogDao.Properties.SourceType.eq(Integer.valueOf(sourceType)),
                DBUploadVideoLogDao.Properties.UpUserId.eq(Long.valueOf(userId))});
        List<DBUploadVideoLog> videoLogs = query.list();
        if (videoLogs.size() > 0) {
            return videoLogs.get(0);
        }
        return null;
    }

    @Override
    public void deleteUploadVideoLog(long logId) {
        AbstractDao dao = DatabaseManager.getInstance().getDBUploadVideoLogDao();
        // Ids of zero or below are ignored, so no delete is issued for a log that was never
        // stored.
        if (logId > 0) {
            dao.deleteByKey(logId);
        }
    }

    @Override
    public Observable<List<TutorStudentFeedback.FeedbackDetail>> loadFeedbackDetails() {
        // The table is read only when the Observable is subscribed, on the subscribing thread
        // unless the caller supplies a scheduler. Any exception from loading or mapping goes to
        // onError instead of being thrown. An empty table emits an empty list and then completes.
        return Observable.create(new Observable.OnSubscribe<List<TutorStudentFeedback.FeedbackDetail>>() {
            @Override
            public void call(Subscriber<? super List<TutorStudentFeedback.FeedbackDetail>> subscriber) {
                try {
                    List<DBTeacherMessage> dbMessages = DatabaseManager.getInstance().getDBTeacherMessageDao().loadAll();
                    List<TutorStudentFeedback.FeedbackDetail> messageList = new ArrayList<>(dbMessages.size());
                    for (DBTeacherMessage dbMessage : dbMessages) {
                        TutorStudentFeedback.FeedbackDetail detail = new TutorStudentFeedback.FeedbackDetail();
                        detail.uid = dbMessage.getUid();
                        detail.remark = dbMessage.getMessage();
                        detail.createDate = dbMessage.getCreateDate();
                        detail.updateDate = dbMessage.getUpdateDate();
                        detail.feedbackDate = dbMessage.getFeedbackDate();
                        // Every entry rebuilt from the local table is marked as not new.
                        detail.isNew = false;
                        messageList.add(detail);
                    }
                    subscriber.onNext(messageList);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public DBEBook saveOrUpdateBook(DBEBook dbEBook, long userId) {
        // Upserts a book keyed by book id, product id and user id.
        AbstractDao dao = DatabaseManager.getInstance().getDBEBookDao();
        QueryBuilder<DBEBook> query = dao.queryBuilder();
        query.where(DBEBookDao.Properties.BookId.eq(dbEBook.getBookId()),
                new WhereCondition[]{DBEBookDao.Properties.ProductId.eq(dbEBook.getProductId()),
                DBEBookDao.Properties.UserId.eq(Long.valueOf(userId))});
        List<DBEBook> cacheList = query.list();

        // An existing row takes the listed server fields. The stored row id and download id are
        // then handed back to the caller's object, so a book already downloaded keeps that link in
        // what the caller holds; the caller's own download id is never written to the row.
        if (cacheList.size() > 0) {
            DBEBook cacheEBook = cacheList.get(0);
            cacheEBook.setIsTry(dbEBook.getIsTry());
            cacheEBook.setSort(dbEBook.getSort());
            cacheEBook.setSchId(dbEBook.getSchId());
            cacheEBook.setBookName(dbEBook.getBookName());
            cacheEBook.setProductId(dbEBook.getProductId());
            cacheEBook.setProductName(dbEBook.getProductName());
            cacheEBook.setBookConverUrl(dbEBook.getBookConverUrl());
            cacheEBook.setBookPublishTime(dbEBook.getBookPublishTime());
            cacheEBook.setBookResourceUrl(dbEBook.getBookResourceUrl());
            cacheEBook.setStartTime(dbEBook.getStartTime());
            cacheEBook.setEndTime(dbEBook.getEndTime());
            dao.update(cacheEBook);
            dbEBook.setId(cacheEBook.getId());
            dbEBook.setDownloadId(cacheEBook.getDownloadId());
        } else {
            long id = dao.insert(dbEBook);
            dbEBook.setId(id);
        }

        return dbEBook;
    }

    @Override
    public List<DBTaskPhase> savePhases(List<Phase> phases, int caid, String classes) {
        // Upserts each phase under the same caid and class string, keeping input order in the
        // result. phases must be non-null.
        List<DBTaskPhase> list = new ArrayList<>(phases.size());
        for (int i = 0; i < phases.size(); i++) {
            DBTaskPhase tutorPhase = saveTaskPhase(phases.get(i), caid, classes);
            list.add(tutorPhase);
        }
        return list;
    }

    /**
     * Keeps one row per category within a caid and class string. The tutor-phase list is stored as
     * JSON for getLocalPhases to parse back.
     */
    public DBTaskPhase saveTaskPhase(Phase phase, int caid, String classes) {
        AbstractDao dao = DatabaseManager.getInstance().getDBTaskPhaseDao();
        DBTaskPhase LtTaskPhase;

        // 见判断数据库中是否已存在此TaskPhase
        QueryBuilder<DBTaskPhase> queryBuilder = dao.queryBuilder();
        queryBuilder.where(DBTaskPhaseDao.Properties.TpCaid.eq(Integer.valueOf(caid)),
                new WhereCondition[]{DBTaskPhaseDao.Properties.TpClasses.eq(classes),
                DBTaskPhaseDao.Properties.TpCategoryId.eq(Integer.valueOf(phase.categoryId))});
        List<DBTaskPhase> queryList = queryBuilder.list();

        if (queryList != null && queryList.size() > 0) {
            // 存在则是更新
            LtTaskPhase = queryList.get(0);
        } else {
            // 不存在则是新插入
            LtTaskPhase = new DBTaskPhase();
        }

        LtTaskPhase.setTpCaid(caid);
        LtTaskPhase.setTpClasses(classes);
        LtTaskPhase.setTpCategoryId(phase.categoryId);
        LtTaskPhase.setTpCategoryName(phase.categoryName);
        LtTaskPhase.setTpJson(jsonParser.toJson(phase.mTutorPhases));
        LtTaskPhase.setTpTotalCount(phase.allCount);
        LtTaskPhase.setTpCompleteCount(phase.completeCount);

        // For a reused row, insertOrReplace keeps its key and overwrites it in place; a new entity
        // is added as a fresh row.
        dao.insertOrReplace(LtTaskPhase);

        return LtTaskPhase;
    }

    @Override
    public void clearPhases(int caid, String classes) {
        // Deletes every phase row of one caid and class string in a single transaction. When
        // nothing matches, nothing is deleted.
        AbstractDao dao = DatabaseManager.getInstance().getDBTaskPhaseDao();
        QueryBuilder<DBTaskPhase> queryBuilder = dao.queryBuilder();
        queryBuilder.where(DBTaskPhaseDao.Properties.TpCaid.eq(Integer.valueOf(caid)),
                new WhereCondition[]{DBTaskPhaseDao.Properties.TpClasses.eq(classes)});
        List<DBTaskPhase> phases = queryBuilder.list();
        dao.deleteInTx(phases);
    }

    @Override
    public List<DBDetailTask> queryTasksByDate(int caid, String classes, String date) {
        // Same filter as queryTasksByDayOffset, except that CommonUtils derives the day's start
        // and end from a date string.
        QueryBuilder<DBDetailTask> query = DatabaseManager.getInstance().getDBDetailTaskDao().queryBuilder();
        query.where(DBDetailTaskDao.Properties.DCaid.eq(Integer.valueOf(caid)),
                new WhereCondition[]{DBDetailTaskDao.Properties.DClasses.eq(classes),
                DBDetailTaskDao.Properties.DEndTime.between(Long.valueOf(CommonUtils.parseDayStart(date)),
                        Long.valueOf(CommonUtils.parseDayEnd(date)))});

        return query.list();
    }

    @Override
    public DBDetailTask saveTask(PrivateSchoolTask schoolTask, int caid, String classes) {
        // Upserts a school task keyed by server task id alone, so caid and classes are overwritten
        // with the values of the latest save.
        AbstractDao dao = DatabaseManager.getInstance().getDBDetailTaskDao();

        DBDetailTask latestDetailTask;
        QueryBuilder<DBDetailTask> queryBuilder = dao.queryBuilder();
        queryBuilder.where(DBDetailTaskDao.Properties.DTaskId.eq(Integer.valueOf(schoolTask.id)), new WhereCondition[0]);
        List<DBDetailTask> queryList = queryBuilder.list();
        if (queryList != null && queryList.size() > 0) {
            latestDetailTask = queryList.get(0);
        } else {
            latestDetailTask = new DBDetailTask();
            latestDetailTask.setDTaskId((long) schoolTask.id);
        }
        latestDetailTask.setDCaid(caid);
        latestDetailTask.setDClasses(classes);
        latestDetailTask.setDCategoryId(schoolTask.categoryId);
        latestDetailTask.setDStartTime(schoolTask.startTime);
        latestDetailTask.setDEndTime(schoolTask.endTime);
        latestDetailTask.setDPhaseId(schoolTask.phaseId);
        // Serializes the whole task, nested lists included. toSchoolTaskWithJson later reads this
        // back.
        latestDetailTask.setDTaskJson(jsonParser.toJson(schoolTask));
        latestDetailTask.setDFinishState(schoolTask.status);

        // insertOrReplace keeps a reused row's key, so a task saved twice overwrites its row.
        dao.insertOrReplace(latestDetailTask);

        List<PrivateSchoolTask.KnowledgeDto> knowledgeDtos = schoolTask.mKnowledgeDtos;
        // Each knowledge item is wrapped in a DBWeiKe holding the item's JSON and result, linked
        // by the server task id, and handed to saveWeiKe.
        if (knowledgeDtos != null && knowledgeDtos.size() > 0) {
            for (PrivateSchoolTask.KnowledgeDto weiKe : knowledgeDtos) {
                DBWeiKe DBWeiKe = new DBWeiKe();
                DBWeiKe.setFkDTaskId(schoolTask.id);
                DBWeiKe.setWkJson(jsonParser.toJson(weiKe));
                DBWeiKe.setWkFinishState(weiKe.result);
                saveWeiKe(DBWeiKe);
            }
        }

        // The stored row is attached to the caller's task only after the JSON has been written, so
        // callers can reach the row from the task object.
        schoolTask.dbDetailTask = latestDetailTask;

        return latestDetailTask;
    }

    @Override
    public DBDetailTask saveTaskDetail(CheckPointTypeTaskDetail data, int phaseId, int unitId) {
        AbstractDao dao = DatabaseManager.getInstance().getDBDetailTaskDao();

        DBDetailTask dbDetailTask;
        QueryBuilder<DBDetailTask> query = dao.queryBuilder();
        query.where(DBDetailTaskDao.Properties.DTaskId.eq(Integer.valueOf(data.task_id)), new WhereCondition[0]);
        List<DBDetailTask> queryList = query.list();
        if (queryList != null && queryList.size() > 0) {
            dbDetailTask = queryList.get(0);
        } else {
            dbDetailTask = new DBDetailTask();
            dbDetailTask.setDTaskId((long) data.task_id);
        }
        dbDetailTask.setDClasses(data.classes);
        dbDetailTask.setDStartTime(data.start_time);
        dbDetailTask.setDEndTime(data.end_time);
        dbDetailTask.setDFinishState(data.status);
        dbDetailTask.setDPhaseId(phaseId);
        dbDetailTask.setDUnitId(unitId);
        dbDetailTask.setDCaid(data.second_category);
        dbDetailTask.setDCategoryId(data.category_id);

        // A fresh PrivateSchoolTask is built as the JSON snapshot. Anything an earlier saveTask
        // stored in the JSON for this task id is replaced by these fields alone.
        PrivateSchoolTask schoolTask = new PrivateSchoolTask();
        schoolTask.phaseId = phaseId;
        schoolTask.secondCategory = data.second_category;
        schoolTask.categoryId = data.category_id;
        schoolTask.classes = data.classes;
        schoolTask.status = data.status;
        schoolTask.startTime = data.start_time;
        schoolTask.endTime = data.end_time;
        schoolTask.title = data.title;
        schoolTask.type = data.type;

        PrivateSchoolTask.TaskDetail taskDetail = new PrivateSchoolTask.TaskDetail();
        taskDetail.id = data.task_id;
        // data.course is read without a check, so it must be present.
        CheckPointTypeLessonDetail courseBean = data.course;
        taskDetail.pak_url = courseBean.pak_url;
        taskDetail.classesId = courseBean.classes_id;
        taskDetail.lessonId = courseBean.lesson_id;
        taskDetail.type = data.type;
        schoolTask.mTaskDetail = taskDetail;

        dbDetailTask.setDTaskJson(jsonParser.toJson(schoolTask));
        dao.insertOrReplace(dbDetailTask);
        return dbDetailTask;
    }

    @Override
    public PrivateSchoolTask getTaskById(int taskId) {
        QueryBuilder<DBDetailTask> query = DatabaseManager.getInstance().getDBDetailTaskDao().queryBuilder();
        query.where(DBDetailTaskDao.Properties.DTaskId.eq(Integer.valueOf(taskId)), new WhereCondition[0]);
        List<DBDetailTask> dbTaskList = query.list();
        if (dbTaskList != null && dbTaskList.size() > 0) {
            return toSchoolTask(dbTaskList.get(0));
        }
        return null;
    }

    private PrivateSchoolTask toSchoolTask(DBDetailTask dbDetailTask) {
        PrivateSchoolTask schoolTask = new PrivateSchoolTask();
        schoolTask.id = dbDetailTask.getDTaskId().intValue();
        schoolTask.classes = dbDetailTask.getDClasses();
        schoolTask.startTime = dbDetailTask.getDStartTime();
        schoolTask.endTime = dbDetailTask.getDEndTime();
        schoolTask.status = dbDetailTask.getDFinishState();
        schoolTask.dbDetailTask = dbDetailTask;
        return schoolTask;
    }

    @Override
    public List<PrivateSchoolTask> getLocalTasks(int caid, String classes, int phaseId) {
        QueryBuilder<DBDetailTask> query = DatabaseManager.getInstance().getDBDetailTaskDao().queryBuilder();
        query.where(DBDetailTaskDao.Properties.DPhaseId.eq(Integer.valueOf(phaseId)), new WhereCondition[0]);
        List<DBDetailTask> list = query.list();
        //排序
        Collections.sort(list, new Comparator<DBDetailTask>() {
            @Override
            public int compare(DBDetailTask o1, DBDetailTask o2) {
                return (int) (o1.getDTaskId() - o2.getDTaskId());
            }
        });

        List<PrivateSchoolTask> weiKeTasks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DBDetailTask dbDetailTask = list.get(i);
            weiKeTasks.add(toSchoolTaskWithJson(dbDetailTask));
        }

        return weiKeTasks;
    }

    /**
     * Upserts a DBWeiKe keyed only by its task foreign key. An existing row takes the finish state
     * and JSON, and takes the download id only when that id is positive, so a zero never clears an
     * existing link. The cached row is returned on update and the argument on insert.
     */
    public DBWeiKe saveWeiKe(DBWeiKe dbWeiKe) {

        AbstractDao dao = DatabaseManager.getInstance().getDBWeiKeDao();
        QueryBuilder<DBWeiKe> query = dao.queryBuilder();
        query.where(DBWeiKeDao.Properties.FkDTaskId.eq(dbWeiKe.getFkDTaskId()), new WhereCondition[0]);
        List<DBWeiKe> cacheList = query.list();

        if (cacheList.size() > 0) {
            DBWeiKe cacheWeiKe = cacheList.get(0);
            cacheWeiKe.setWkFinishState(dbWeiKe.getWkFinishState());
            cacheWeiKe.setWkJson(dbWeiKe.getWkJson());
            if (dbWeiKe.getSafeFkDonwloadId() > 0) {
                cacheWeiKe.setFkDownloadId(dbWeiKe.getFkDownloadId());
            }
            dao.update(cacheWeiKe);

            return cacheWeiKe;
        } else {
            long insertId = dao.insert(dbWeiKe);
            dbWeiKe.setId(insertId);
        }

        return dbWeiKe;
    }

    @Override
    public DBUserGoods saveUserGoods(DBUserGoods dbUserGoods, long userId, int type) {
        AbstractDao dao = DatabaseManager.getInstance().getDBUserGoodsDao();
        QueryBuilder<DBUserGoods> query = dao.queryBuilder();
        query.where(DBUserGoodsDao.Properties.GoodsId.eq(dbUserGoods.getGoodsId()),
                new WhereCondition[]{DBUserGoodsDao.Properties.UserId.eq(Long.valueOf(userId))});
        List<DBUserGoods> cacheList = query.list();

        if (cacheList.size() > 0) {
            DBUserGoods cacheUserGoods = cacheList.get(0);
            cacheUserGoods.setFirstCategory(dbUserGoods.getFirstCategory());
            cacheUserGoods.setSecondCategory(dbUserGoods.getSecondCategory());
            cacheUserGoods.setBuyType(dbUserGoods.getBuyType());
            cacheUserGoods.setStartTime(dbUserGoods.getStartTime());
            cacheUserGoods.setEndTime(dbUserGoods.getEndTime());
            cacheUserGoods.setStatus(dbUserGoods.getStatus());
            cacheUserGoods.setResource(dbUserGoods.getResource());
            cacheUserGoods.setCreateTime(dbUserGoods.getCreateTime());
            cacheUserGoods.setGoodsName(dbUserGoods.getGoodsName());
            cacheUserGoods.setSignStatus(dbUserGoods.getSignStatus());
            cacheUserGoods.setLearningTime(dbUserGoods.getLearningTime());
            cacheUserGoods.setGoodsGroupId(dbUserGoods.getGoodsGroupId());
            cacheUserGoods.setSortOrder(dbUserGoods.getSortOrder());
            cacheUserGoods.setGoodsResourceType(type);
            cacheUserGoods.setVideoProgress(dbUserGoods.getVideoProgress());
            cacheUserGoods.setLiveProgress(dbUserGoods.getLiveProgress());
            cacheUserGoods.setHomeworkProgress(dbUserGoods.getHomeworkProgress());
            cacheUserGoods.setPaperProgress(dbUserGoods.getPaperProgress());
            cacheUserGoods.setAgreementName(dbUserGoods.getAgreementName());

            dao.update(cacheUserGoods);
            dbUserGoods.setId(cacheUserGoods.getId());
        } else {
            long id = dao.insert(dbUserGoods);
            dbUserGoods.setId(id);
        }

        return dbUserGoods;
    }

    @Override
    public DBUserGoods saveUserGoods(DBUserGoods dbUserGoods, long userId) {

        // Keys on goods id, the entity's own user id and goods type. On update, the resource type
        // is forced to 0, and the goods-up flag and buy order id are copied through their safe
        // getters.
        AbstractDao dao = DatabaseManager.getInstance().getDBUserGoodsDao();
        QueryBuilder<DBUserGoods> query = dao.queryBuilder();
        query.where(DBUserGoodsDao.Properties.GoodsId.eq(dbUserGoods.getGoodsId()),
                new WhereCondition[]{DBUserGoodsDao.Properties.UserId.eq(dbUserGoods.getUserId()),
                DBUserGoodsDao.Properties.GoodsType.eq(dbUserGoods.getGoodsType())});
        List<DBUserGoods> cacheList = query.list();

        if (cacheList.size() > 0) {
            DBUserGoods cacheUserGoods = cacheList.get(0);

            cacheUserGoods.setFirstCategory(dbUserGoods.getFirstCategory());
            cacheUserGoods.setSecondCategory(dbUserGoods.getSecondCategory());
            cacheUserGoods.setBuyType(dbUserGoods.getBuyType());
            cacheUserGoods.setStartTime(dbUserGoods.getStartTime());
            cacheUserGoods.setEndTime(dbUserGoods.getEndTime());
            cacheUserGoods.setStatus(dbUserGoods.getStatus());
            cacheUserGoods.setResource(dbUserGoods.getResource());
            cacheUserGoods.setCreateTime(dbUserGoods.getCreateTime());
            cacheUserGoods.setGoodsName(dbUserGoods.getGoodsName());
            cacheUserGoods.setSignStatus(dbUserGoods.getSignStatus());
            cacheUserGoods.setLearningTime(dbUserGoods.getLearningTime());
            cacheUserGoods.setGoodsGroupId(dbUserGoods.getGoodsGroupId());
            cacheUserGoods.setSortOrder(dbUserGoods.getSortOrder());
            cacheUserGoods.setGoodsResourceType(0);
            cacheUserGoods.setIsGoodsUp(dbUserGoods.getSafeIsGoodsUp());
            cacheUserGoods.setBuyOrderId(dbUserGoods.getSafeBuyOrderId());
            cacheUserGoods.setVideoProgress(dbUserGoods.getVideoProgress());
            cacheUserGoods.setLiveProgress(dbUserGoods.getLiveProgress());
            cacheUserGoods.setHomeworkProgress(dbUserGoods.getHomeworkProgress());
            cacheUserGoods.setPaperProgress(dbUserGoods.getPaperProgress());
            cacheUserGoods.setAgreementName(dbUserGoods.getAgreementName());

            dao.update(cacheUserGoods);
            dbUserGoods.setId(cacheUserGoods.getId());
        } else {
            long id = dao.insert(dbUserGoods);
            dbUserGoods.setId(id);
        }

        return dbUserGoods;
    }

    public DBUserGoodsCategory saveUserGoodsCategory(DBUserGoodsCategory dbUserGoodsCategory, long userId) {

        // Upserts a goods category row keyed by goods id, category id and user id. Only learning
        // time, product ids and the two category fields are refreshed on update.
        AbstractDao dao = DatabaseManager.getInstance().getDBUserGoodsCategoryDao();
        QueryBuilder<DBUserGoodsCategory> query = dao.queryBuilder();
        query.where(DBUserGoodsCategoryDao.Properties.GoodsId.eq(dbUserGoodsCategory.getGoodsId()),
                new WhereCondition[]{DBUserGoodsCategoryDao.Properties.CategoryId.eq(dbUserGoodsCategory.getCategoryId()),
                DBUserGoodsCategoryDao.Properties.UserId.eq(Long.valueOf(userId))});
        List<DBUserGoodsCategory> cacheList = query.list();

        if (cacheList.size() > 0) {
            DBUserGoodsCategory cacheUserGoodsCategory = cacheList.get(0);

            cacheUserGoodsCategory.setLearningTime(dbUserGoodsCategory.getLearningTime());
            cacheUserGoodsCategory.setProductIds(dbUserGoodsCategory.getProductIds());
            cacheUserGoodsCategory.setFirstCategory(dbUserGoodsCategory.getFirstCategory());
            cacheUserGoodsCategory.setSecondCategory(dbUserGoodsCategory.getSecondCategory());

            dao.update(cacheUserGoodsCategory);
            dbUserGoodsCategory.setId(cacheUserGoodsCategory.getId());
        } else {
            long id = dao.insert(dbUserGoodsCategory);
            dbUserGoodsCategory.setId(id);
        }
        return dbUserGoodsCategory;
    }

    @Override
    public List<DBUserGoodsCategory> saveUserGoodsCategories(List<DBUserGoodsCategory> list, long userId) {
        if (list != null) {
            for (DBUserGoodsCategory userGoodsCategory : list) {
                saveUserGoodsCategory(userGoodsCategory, userId);
            }
        }
        return list;
    }

    @Override
    public DBCourseRelation saveCourseRelation(DBCourseRelation dbCourseRelation, long userId) {
        // Upserts a course relation keyed by course, category and goods id. An existing row only
        // gets its download type and course name refreshed.
        AbstractDao dao = DatabaseManager.getInstance().getDBCourseRelationDao();
        QueryBuilder<DBCourseRelation> query = dao.queryBuilder();
        query.where(DBCourseRelationDao.Properties.CourseId.eq(dbCourseRelation.getCourseId()),
                new WhereCondition[]{DBCourseRelationDao.Properties.CategoryId.eq(dbCourseRelation.getCategoryId()),
                DBCourseRelationDao.Properties.GoodsId.eq(dbCourseRelation.getGoodsId())});
        List<DBCourseRelation> cacheList = query.list();

        if (cacheList.size() > 0) {
            DBCourseRelation cacheCourseRelation = cacheList.get(0);
            cacheCourseRelation.setCourseDownloadType(dbCourseRelation.getCourseDownloadType());
            cacheCourseRelation.setCourseName(dbCourseRelation.getCourseName());
            dao.update(cacheCourseRelation);
            dbCourseRelation.setId(cacheCourseRelation.getId());
        } else {
            long id = dao.insert(dbCourseRelation);
            dbCourseRelation.setId(id);
        }

        return dbCourseRelation;
    }

    @Override
    public DBLessonRelation saveLessonRelation(DBLessonRelation dbLessonRelation, long userId) {
        // Upserts a lesson relation keyed by course, category, goods and lesson id.
        AbstractDao dao = DatabaseManager.getInstance().getDBLessonRelationDao();
        QueryBuilder<DBLessonRelation> query = dao.queryBuilder();
        query.where(DBLessonRelationDao.Properties.CourseId.eq(dbLessonRelation.getCourseId()),
                new WhereCondition[]{DBLessonRelationDao.Properties.CategoryId.eq(dbLessonRelation.getCategoryId()),
                DBLessonRelationDao.Properties.GoodsId.eq(dbLessonRelation.getGoodsId()),
                DBLessonRelationDao.Properties.LessonId.eq(dbLessonRelation.getLessonId())});
        List<DBLessonRelation> cacheList = query.list();

        if (cacheList.size() > 0) {
            DBLessonRelation cacheLessonRelation = cacheList.get(0);
            // The watch status and download flag are always copied. The learn state is only ever
            // raised: stored 2 with incoming -1 stays 2, while stored 0 with incoming 1 becomes 1.
            cacheLessonRelation.setLessonWatchStatus(dbLessonRelation.getLessonWatchStatus());
            cacheLessonRelation.setLessonCanDownload(dbLessonRelation.getLessonCanDownload());
            if (cacheLessonRelation.getSafeLessonLearnState() < dbLessonRelation.getSafeLessonLearnState()) {
                cacheLessonRelation.setLessonLearnState(dbLessonRelation.getSafeLessonLearnState());
            }
            dao.update(cacheLessonRelation);
            dbLessonRelation.setId(cacheLessonRelation.getId());
        } else {
            long id = dao.insert(dbLessonRelation);
            dbLessonRelation.setId(id);
        }

        return dbLessonRelation;
    }

    @Override
    public void updateLessonRelations(List<DBLesson> lessons, int courseId, int categoryId, int goodsId, long userId) {
        // Rebuilds the relations of one course, category and goods set from a fresh lesson list.
        // Cached rows whose lesson is gone are deleted, and the rest are upserted through
        // saveLessonRelations.
        AbstractDao dao = DatabaseManager.getInstance().getDBLessonRelationDao();

        List<DBLessonRelation> dbLessonRelations = new ArrayList<>();
        List<DBLessonRelation> relationList = new ArrayList<>();
        List<DBLessonRelation> delRelations = new ArrayList<>();

        QueryBuilder<DBLessonRelation> query = dao.queryBuilder();
        query.where(DBLessonRelationDao.Properties.CourseId.eq(Integer.valueOf(courseId)),
                new WhereCondition[]{DBLessonRelationDao.Properties.CategoryId.eq(Integer.valueOf(categoryId)),
                DBLessonRelationDao.Properties.GoodsId.eq(Integer.valueOf(goodsId))});

        List<DBLessonRelation> cacheRelationList = query.list();

        for (DBLesson lesson : lessons){
            DBLessonRelation relation = new DBLessonRelation();
            relation.setGoodsId(goodsId);
            relation.setCategoryId(categoryId);
            relation.setCourseId(courseId);
            relation.setLessonId(lesson.getLesson_id());
            relation.setLessonCanDownload(lesson.getSafeCanDownload());
            relation.setLessonWatchStatus(lesson.getSafeStatus());
            // New relations start with learn state -1. saveLessonRelation only raises that state,
            // so existing learn states survive the rebuild.
            relation.setLessonLearnState(-1);

            // Any cached relation with the same lesson id hands its download id to the new
            // relation and is marked as kept.
            if (!cacheRelationList.isEmpty()) {
                for (DBLessonRelation cacheRelation : cacheRelationList) {
                    if (cacheRelation.getLessonId().equals(lesson.getLesson_id())) {
                        relation.setLessonDownloadId(cacheRelation.getLessonDownloadId());
                        relationList.add(cacheRelation);
                    }
                }
            }

            relation.setUserId(userId);
            dbLessonRelations.add(relation);
        }

        // Cached relations never marked as kept belong to lessons missing from the new list. For
        // example, with cached lessons 1, 2 and 3 and new lessons 2, 3 and 4, relation 1 is
        // deleted, 2 and 3 are updated, and 4 is inserted.
        if (!cacheRelationList.isEmpty()){
            for (DBLessonRelation dbLessonRelation : cacheRelationList) {
                boolean isExist = false;
                for (DBLessonRelation dbRelation : relationList) {
                    if (dbLessonRelation.getId().equals(dbRelation.getId())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    delRelations.add(dbLessonRelation);
                }
            }
        }

        if (!delRelations.isEmpty()){
            dao.deleteInTx(delRelations);
        }

        // Upserts the rebuilt list last, after stale rows have been removed.
        saveLessonRelations(dbLessonRelations, userId);
    }

    /**
     * Upserts a task keyed by task id and knowledge id. The cached chapter is looked up by
     * chapterId to copy its weike, phase and category ids. If that chapter is not cached, those
     * ids stay unset on a new row and unchanged on an existing one.
     */
    private DBCSWeiKeTask saveWeiKeTaskWithChapter(CSWeiKePartTaskListBean.CSWeiKePartTaskBean task, int partId, int chapterId, long userId) {
        AbstractDao weiKeTaskDao = DatabaseManager.getInstance().getDBCSWeiKeTaskDao();
        AbstractDao weiKeChapterDao = DatabaseManager.getInstance().getDBCSWeiKeChapterDao();

        DBCSWeiKeTask dbcsWeiKeTask;
        // 判断是否存在此weiKe，存在则更新，不存在则新插入
        QueryBuilder<DBCSWeiKeTask> query = weiKeTaskDao.queryBuilder();
        query.where(DBCSWeiKeTaskDao.Properties.TaskId.eq(Integer.valueOf(task.taskId)),
                new WhereCondition[]{DBCSWeiKeTaskDao.Properties.KnowledgeId.eq(Integer.valueOf(task.knowledgeId))});
        List<DBCSWeiKeTask> taskList = query.list();

        // 查询WeiKeChapter
        QueryBuilder<DBCSWeiKeChapter> queryBuilder1 = weiKeChapterDao.queryBuilder();
        queryBuilder1.where(DBCSWeiKeChapterDao.Properties.ChapterId.eq(Integer.valueOf(chapterId)), new WhereCondition[0]);
        List<DBCSWeiKeChapter> weiKeChapterList = queryBuilder1.list();

        if (taskList != null && taskList.size() > 0) {
            dbcsWeiKeTask = taskList.get(0);
            // Knowledge title and high-frequency flag are refreshed on update. The open status is
            // written only when the row is first inserted.
            if (task.knowledge != null) {
                dbcsWeiKeTask.setKnowledgeTitle(task.knowledge.title);
                dbcsWeiKeTask.setKnowledgeHighFrequency(task.knowledge.highFrequency);
            }
            dbcsWeiKeTask.setLessonId(task.lessonId);
            dbcsWeiKeTask.setTaskTitle(task.title);
            dbcsWeiKeTask.setCollection(task.collection);
            dbcsWeiKeTask.setTaskStatus(task.status);
            dbcsWeiKeTask.setPartId(partId);
            dbcsWeiKeTask.setChapterId(chapterId);
            if (weiKeChapterList != null && weiKeChapterList.size() > 0) {
                DBCSWeiKeChapter dbcsWeiKeChapter = weiKeChapterList.get(0);
                dbcsWeiKeTask.setWeikeId(dbcsWeiKeChapter.getWeikeId());
                dbcsWeiKeTask.setPhaseId(dbcsWeiKeChapter.getPhaseId());
                dbcsWeiKeTask.setCategoryId(dbcsWeiKeChapter.getCategoryId());
            }
            weiKeTaskDao.update(dbcsWeiKeTask);
        } else {
            dbcsWeiKeTask = new DBCSWeiKeTask();
            dbcsWeiKeTask.setTaskId(task.taskId);
            dbcsWeiKeTask.setKnowledgeId(task.knowledgeId);
            if (task.knowledge != null) {
                dbcsWeiKeTask.setKnowledgeTitle(task.knowledge.title);
                dbcsWeiKeTask.setKnowledgeHighFrequency(task.knowledge.highFrequency);
                dbcsWeiKeTask.setKnowledgeOpenStatus(task.knowledge.openStatus);
            }
            dbcsWeiKeTask.setLessonId(task.lessonId);
            dbcsWeiKeTask.setTaskTitle(task.title);
            dbcsWeiKeTask.setCollection(task.collection);
            dbcsWeiKeTask.setTaskStatus(task.status);
            dbcsWeiKeTask.setPartId(partId);
            dbcsWeiKeTask.setChapterId(chapterId);
            if (weiKeChapterList != null && weiKeChapterList.size() > 0) {
                DBCSWeiKeChapter dbcsWeiKeChapter = weiKeChapterList.get(0);
                dbcsWeiKeTask.setWeikeId(dbcsWeiKeChapter.getWeikeId());
                dbcsWeiKeTask.setPhaseId(dbcsWeiKeChapter.getPhaseId());
                dbcsWeiKeTask.setCategoryId(dbcsWeiKeChapter.getCategoryId());
            }
            long id = weiKeTaskDao.insert(dbcsWeiKeTask);
            dbcsWeiKeTask.setId(id);
        }

        return dbcsWeiKeTask;
    }

    /**
     * Same key as saveWeiKeTaskWithChapter, but no part, chapter or chapter-derived ids are
     * written. On update the collection flag is set to 1, while a new row takes the task's own
     * collection value.
     */
    private DBCSWeiKeTask saveWeiKeTaskByPart(CSWeiKePartTaskListBean.CSWeiKePartTaskBean task, long userId) {
        AbstractDao weiKeTaskDao = DatabaseManager.getInstance().getDBCSWeiKeTaskDao();
        DatabaseManager.getInstance().getDBCSWeiKeChapterDao();

        DBCSWeiKeTask dbcsWeiKeTask;
        // 判断是否存在此weiKe，存在则更新，不存在则新插入
        QueryBuilder<DBCSWeiKeTask> query = weiKeTaskDao.queryBuilder();
        query.where(DBCSWeiKeTaskDao.Properties.TaskId.eq(Integer.valueOf(task.taskId)),
                new WhereCondition[]{DBCSWeiKeTaskDao.Properties.KnowledgeId.eq(Integer.valueOf(task.knowledgeId))});
        List<DBCSWeiKeTask> taskList = query.list();

        if (taskList != null && taskList.size() > 0) {
            dbcsWeiKeTask = taskList.get(0);
            if (task.knowledge != null) {
                dbcsWeiKeTask.setKnowledgeTitle(task.knowledge.title);
                dbcsWeiKeTask.setKnowledgeHighFrequency(task.knowledge.highFrequency);
            }
            dbcsWeiKeTask.setLessonId(task.lessonId);
            dbcsWeiKeTask.setTaskTitle(task.title);
            dbcsWeiKeTask.setCollection(1);

            dbcsWeiKeTask.setTaskStatus(task.status);
            weiKeTaskDao.update(dbcsWeiKeTask);
        } else {
            dbcsWeiKeTask = new DBCSWeiKeTask();
            dbcsWeiKeTask.setTaskId(task.taskId);
            dbcsWeiKeTask.setKnowledgeId(task.knowledgeId);
            if (task.knowledge != null) {
                dbcsWeiKeTask.setKnowledgeTitle(task.knowledge.title);
                dbcsWeiKeTask.setKnowledgeHighFrequency(task.knowledge.highFrequency);
                dbcsWeiKeTask.setKnowledgeOpenStatus(task.knowledge.openStatus);
            }
            dbcsWeiKeTask.setLessonId(task.lessonId);
            dbcsWeiKeTask.setTaskTitle(task.title);
            dbcsWeiKeTask.setCollection(task.collection);

            dbcsWeiKeTask.setTaskStatus(task.status);

            long id = weiKeTaskDao.insert(dbcsWeiKeTask);
            dbcsWeiKeTask.setId(id);
        }

        return dbcsWeiKeTask;
    }

    @Override
    public List<DBCSWeiKeTask> saveWeiKeTasks(List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> taskList, int partId, int chapterId, long userId) {
        List<DBCSWeiKeTask> weiKeTasks = new ArrayList<>();
        for (CSWeiKePartTaskListBean.CSWeiKePartTaskBean task : taskList) {
            DBCSWeiKeTask dbcsWeiKeTask = saveWeiKeTaskWithChapter(task, partId, chapterId, userId);
            weiKeTasks.add(dbcsWeiKeTask);
        }
        return weiKeTasks;
    }

    /**
     * Same key as the other task saves, but the caller supplies the part, chapter, weike, phase
     * and category ids directly, so no chapter lookup is made. Only the knowledge title is taken
     * from the knowledge object.
     */
    private DBCSWeiKeTask saveWeiKeDownloadTask(CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean task, int partId,
                                                int chapterId, int weikeId, int phaseId, int categoryId, long userId) {
        AbstractDao weiKeTaskDao = DatabaseManager.getInstance().getDBCSWeiKeTaskDao();

        DBCSWeiKeTask dbcsWeiKeTask;
        // 判断是否存在此weiKe，存在则更新，不存在则新插入
        QueryBuilder<DBCSWeiKeTask> query = weiKeTaskDao.queryBuilder();
        query.where(DBCSWeiKeTaskDao.Properties.TaskId.eq(Integer.valueOf(task.taskId)),
                new WhereCondition[]{DBCSWeiKeTaskDao.Properties.KnowledgeId.eq(Integer.valueOf(task.knowledgeId))});
        List<DBCSWeiKeTask> taskList = query.list();

        if (taskList != null && taskList.size() > 0) {
            dbcsWeiKeTask = taskList.get(0);
            if (task.knowledge != null) {
                dbcsWeiKeTask.setKnowledgeTitle(task.knowledge.title);
            }
            dbcsWeiKeTask.setLessonId(task.lessonId);
            dbcsWeiKeTask.setTaskTitle(task.title);
            dbcsWeiKeTask.setTaskStatus(task.status);
            dbcsWeiKeTask.setPartId(partId);
            dbcsWeiKeTask.setChapterId(chapterId);
            dbcsWeiKeTask.setWeikeId(weikeId);
            dbcsWeiKeTask.setPhaseId(phaseId);
            dbcsWeiKeTask.setCategoryId(categoryId);
            weiKeTaskDao.update(dbcsWeiKeTask);
        } else {
            dbcsWeiKeTask = new DBCSWeiKeTask();
            dbcsWeiKeTask.setTaskId(task.taskId);
            dbcsWeiKeTask.setKnowledgeId(task.knowledgeId);
            if (task.knowledge != null) {
                dbcsWeiKeTask.setKnowledgeTitle(task.knowledge.title);
            }
            dbcsWeiKeTask.setLessonId(task.lessonId);
            dbcsWeiKeTask.setTaskTitle(task.title);
            dbcsWeiKeTask.setTaskStatus(task.status);
            dbcsWeiKeTask.setPartId(partId);
            dbcsWeiKeTask.setChapterId(chapterId);
            dbcsWeiKeTask.setWeikeId(weikeId);
            dbcsWeiKeTask.setPhaseId(phaseId);
            dbcsWeiKeTask.setCategoryId(categoryId);
            long id = weiKeTaskDao.insert(dbcsWeiKeTask);
            dbcsWeiKeTask.setId(id);
        }

        return dbcsWeiKeTask;
    }

    @Override
    public List<DBCSWeiKeTask> createWeiKeTasks(List<CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean> taskList, int partId,
                                 int chapterId, int weikeId, int phaseId, int categoryId, long userId) {
        List<DBCSWeiKeTask> weiKeTasks = new ArrayList<>();
        for (CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean task : taskList) {
            DBCSWeiKeTask dbcsWeiKeTask = saveWeiKeDownloadTask(task, partId, chapterId, weikeId, phaseId, categoryId, userId);
            weiKeTasks.add(dbcsWeiKeTask);
        }
        return weiKeTasks;
    }

    /**
     * Upserts a unit keyed by unit, phase and category id. On update the argument is returned as
     * given, and only an insert writes an id back onto it.
     */
    public DBCSPhaseUnit saveCsPhaseUnit(DBCSPhaseUnit csPhase) {
        AbstractDao dbPhaseDao = DatabaseManager.getInstance().getDBCSPhaseUnitDao();
        QueryBuilder<DBCSPhaseUnit> query = dbPhaseDao.queryBuilder();
        query.where(DBCSPhaseUnitDao.Properties.UnitId.eq(csPhase.getUnitId()),
                new WhereCondition[]{DBCSPhaseUnitDao.Properties.PhaseId.eq(csPhase.getPhaseId()),
                DBCSPhaseUnitDao.Properties.CategoryId.eq(csPhase.getCategoryId())});
        List<DBCSPhaseUnit> cacheList = query.list();
        if (cacheList.size() > 0) {
            DBCSPhaseUnit cachePhase = cacheList.get(0);
            cachePhase.setStartTime(csPhase.getStartTime());
            cachePhase.setEndTime(csPhase.getEndTime());
            cachePhase.setSort(csPhase.getSort());
            cachePhase.setUnitName(csPhase.getUnitName());
            cachePhase.setUnitShortName(csPhase.getUnitShortName());
            cachePhase.setUnitType(csPhase.getUnitType());
            cachePhase.setLock(csPhase.getLock());
            cachePhase.setWeikeId(csPhase.getWeikeId());

            dbPhaseDao.update(cachePhase);
        } else {
            long id = dbPhaseDao.insert(csPhase);
            csPhase.setId(id);
        }

        return csPhase;
    }

    @Override
    public List<DBCSCategoryPhase> saveCategoryPhases(List<DBCSCategoryPhase> list) {
        if (list != null) {
            for (DBCSCategoryPhase categoryPhase : list) {
                saveCategoryPhase(categoryPhase);
            }
        }
        return list;
    }

    /**
     * Keys on phase id only. An existing row takes the name, description, times, counts, progress
     * and finished flag.
     */
    public DBCSCategoryPhase saveCategoryPhase(DBCSCategoryPhase csCategoryPhase) {
        AbstractDao csPhaseDao = DatabaseManager.getInstance().getDBCSCategoryPhaseDao();

        QueryBuilder<DBCSCategoryPhase> query = csPhaseDao.queryBuilder();
        query.where(DBCSCategoryPhaseDao.Properties.PhaseId.eq(csCategoryPhase.getPhaseId()), new WhereCondition[0]);
        List<DBCSCategoryPhase> cacheList = query.list();
        if (cacheList.size() > 0) {
            DBCSCategoryPhase cachePhase = cacheList.get(0);
            cachePhase.setPhaseName(csCategoryPhase.getPhaseName());
            cachePhase.setPhaseDescription(csCategoryPhase.getPhaseDescription());
            cachePhase.setStartTime(csCategoryPhase.getStartTime());
            cachePhase.setEndTime(csCategoryPhase.getEndTime());
            cachePhase.setCount(csCategoryPhase.getCount());
            cachePhase.setComplete(csCategoryPhase.getComplete());
            cachePhase.setUncomplete(csCategoryPhase.getUncomplete());
            cachePhase.setProgress(csCategoryPhase.getProgress());
            cachePhase.setIsFinished(csCategoryPhase.getIsFinished());
            csPhaseDao.update(cachePhase);
        } else {
            long id = csPhaseDao.insert(csCategoryPhase);
            csCategoryPhase.setId(id);
        }

        return csCategoryPhase;
    }

    /**
     * Keys on chapter id. An existing chapter refreshes only its title, counts and finished flag,
     * so the weike, phase and category ids that saveWeiKeTaskWithChapter copies from it are kept.
     */
    public DBCSWeiKeChapter saveWeiKeChapter(DBCSWeiKeChapter dbcsWeiKeChapter) {
        AbstractDao weiKeChapterDao = DatabaseManager.getInstance().getDBCSWeiKeChapterDao();
        QueryBuilder<DBCSWeiKeChapter> query = weiKeChapterDao.queryBuilder();
        query.where(DBCSWeiKeChapterDao.Properties.ChapterId.eq(dbcsWeiKeChapter.getChapterId()), new WhereCondition[0]);
        List<DBCSWeiKeChapter> cacheList = query.list();
        if (cacheList.size() > 0) {
            DBCSWeiKeChapter cacheChapter = cacheList.get(0);
            cacheChapter.setTitle(dbcsWeiKeChapter.getTitle());
            cacheChapter.setCount(dbcsWeiKeChapter.getCount());
            cacheChapter.setComplete(dbcsWeiKeChapter.getComplete());
            cacheChapter.setIsFinished(dbcsWeiKeChapter.getIsFinished());
            weiKeChapterDao.update(cacheChapter);

        } else {
            long id = weiKeChapterDao.insert(dbcsWeiKeChapter);
            dbcsWeiKeChapter.setId(id);
        }

        return dbcsWeiKeChapter;
    }

    /**
     * Keys on part id. An existing part takes the chapter id, title, counts, paper fields,
     * finished flag, order and weike id.
     */
    public DBCSWeiKePart saveWeiKePart(DBCSWeiKePart dbcsWeiKePart) {
        AbstractDao weiKePartDao = DatabaseManager.getInstance().getDBCSWeiKePartDao();
        QueryBuilder<DBCSWeiKePart> query = weiKePartDao.queryBuilder();
        query.where(DBCSWeiKePartDao.Properties.PartId.eq(dbcsWeiKePart.getPartId()), new WhereCondition[0]);
        List<DBCSWeiKePart> cacheList = query.list();
        if (cacheList.size() > 0) {
            DBCSWeiKePart cachePart = cacheList.get(0);
            cachePart.setChapterId(dbcsWeiKePart.getChapterId());
            cachePart.setTitle(dbcsWeiKePart.getTitle());
            cachePart.setCount(dbcsWeiKePart.getCount());
            cachePart.setComplete(dbcsWeiKePart.getComplete());
            cachePart.setPaperNum(dbcsWeiKePart.getPaperNum());
            cachePart.setPaperStatus(dbcsWeiKePart.getPaperStatus());
            cachePart.setIsFinished(dbcsWeiKePart.getIsFinished());
            cachePart.setOrder(dbcsWeiKePart.getOrder());
            cachePart.setWeikeId(dbcsWeiKePart.getWeikeId());
            weiKePartDao.update(cachePart);
        } else {
            long id = weiKePartDao.insert(dbcsWeiKePart);
            dbcsWeiKePart.setId(id);
        }

        return dbcsWeiKePart;
    }

    /**
     * Merges a learn state keyed by lesson, product and goods id, so both the cache and the caller
     * end up with the furthest progress seen.
     */
    public DBSynVideoLearnState saveSynVideoLearnState(DBSynVideoLearnState state, long userId) {
        AbstractDao dao = DatabaseManager.getInstance().getDBSynVideoLearnStateDao();
        QueryBuilder<DBSynVideoLearnState> query = dao.queryBuilder();
        query.where(DBSynVideoLearnStateDao.Properties.LessonId.eq(state.getLessonId()),
                new WhereCondition[]{DBSynVideoLearnStateDao.Properties.ProductId.eq(state.getProductId()),
                DBSynVideoLearnStateDao.Properties.GoodsId.eq(state.getGoodsId())});
        List<DBSynVideoLearnState> cacheList = query.list();

        if (cacheList.size() > 0) {
            DBSynVideoLearnState cacheState = cacheList.get(0);
            // 比较接口返回的和DB中记录值较大的记录
            if (state.getTotalLearnTime() > cacheState.getTotalLearnTime()) {
                cacheState.setTotalLearnTime(state.getTotalLearnTime());
            } else {
                state.setTotalLearnTime(cacheState.getTotalLearnTime());
            }
            // The lesson length is filled in only when none is stored yet and the incoming value
            // is positive.
            if (cacheState.getLessonLength() <= 0 && state.getSafeLessonLength() > 0) {
                cacheState.setLessonLength(state.getSafeLessonLength());
            }

            // 把完成状态较大的记录到DB中
            if (cacheState.getSafeLessonLearnState() <= state.getSafeLessonLearnState()) {
                cacheState.setLessonLearnState(state.getSafeLessonLearnState());
            }
            // 返回DB中的完成状态
            state.setLessonLearnState(cacheState.getSafeLessonLearnState());

            dao.update(cacheState);

        } else {
            long id = dao.insert(state);
            state.setId(id);
        }

        return state;
    }

    @Override
    public DBMaterialDetailInfo saveMaterialDetailInfo(DBMaterialDetailInfo dbMaterialDetailInfo, long userId) {
        AbstractDao dao = DatabaseManager.getInstance().getDBMaterialDetailInfoDao();
        QueryBuilder<DBMaterialDetailInfo> query = dao.queryBuilder();
        query.where(DBMaterialDetailInfoDao.Properties.MaterialID.eq(dbMaterialDetailInfo.getMaterialID()),
                new WhereCondition[]{DBMaterialDetailInfoDao.Properties.UserID.eq(Long.valueOf(userId))});
        List<DBMaterialDetailInfo> cacheList = query.list();

        if (cacheList != null && cacheList.size() > 0) {
            DBMaterialDetailInfo cacheMaterialDetailInfo = cacheList.get(0);

            cacheMaterialDetailInfo.setMaterialDownloadUrl(dbMaterialDetailInfo.getMaterialDownloadUrl());
            cacheMaterialDetailInfo.setMaterialFileFormat(dbMaterialDetailInfo.getMaterialFileFormat());
            cacheMaterialDetailInfo.setMaterialSizeByte(dbMaterialDetailInfo.getMaterialSizeByte());
            cacheMaterialDetailInfo.setMaterialUploadStatus(dbMaterialDetailInfo.getMaterialUploadStatus());
            // The download, lesson and group links are overwritten only by positive values, so an
            // incoming zero never clears a stored link.
            if (dbMaterialDetailInfo.getSafeDownloadID() > 0) {
                cacheMaterialDetailInfo.setDownloadID(dbMaterialDetailInfo.getSafeDownloadID());
            }
            if (dbMaterialDetailInfo.getSafeDBLessonID() > 0) {
                cacheMaterialDetailInfo.setDbLessonID(dbMaterialDetailInfo.getSafeDBLessonID());
            }
            if (dbMaterialDetailInfo.getSafeMaterialGroupID() > 0) {
                cacheMaterialDetailInfo.setMaterialGroupID(dbMaterialDetailInfo.getSafeMaterialGroupID());
            }
            dao.update(cacheMaterialDetailInfo);
            dbMaterialDetailInfo.setId(cacheMaterialDetailInfo.getId());
            // The caller's object receives the stored row id and download id, so it reflects the
            // link already on the row.
            dbMaterialDetailInfo.setDownloadID(cacheMaterialDetailInfo.getSafeDownloadID());

        } else {
            long id = dao.insert(dbMaterialDetailInfo);
            dbMaterialDetailInfo.setId(id);
        }
        return dbMaterialDetailInfo;
    }

    @Override
    public DBQuestionRecord queryQuestionRecord(DBQuestionRecord record) {

        List<DBQuestionRecord> list;
        if (record.getSource() == 5 ||
                record.getSource() == 2) {
            QueryBuilder<DBQuestionRecord> query = DatabaseManager.getInstance().getDBQuestionRecordDao().queryBuilder();
            query.where(DBQuestionRecordDao.Properties.UserId.eq(Long.valueOf(record.getSafeUserId())),
                    new WhereCondition[]{DBQuestionRecordDao.Properties.Source.eq(Integer.valueOf(record.getSafeSource())),
                    DBQuestionRecordDao.Properties.PaperId.eq(Integer.valueOf(record.getSafePaperId()))});

            list = query.list();
        } else if (record.getSource() == 1 && record.getSafeLessonId() > 0) {
            QueryBuilder<DBQuestionRecord> query = DatabaseManager.getInstance().getDBQuestionRecordDao().queryBuilder();
            query.where(DBQuestionRecordDao.Properties.UserId.eq(Long.valueOf(record.getSafeUserId())),
                    new WhereCondition[]{DBQuestionRecordDao.Properties.Source.eq(Integer.valueOf(record.getSafeSource())),
                    DBQuestionRecordDao.Properties.LessonId.eq(Integer.valueOf(record.getSafeLessonId()))});

            list = query.list();
        } else {
            QueryBuilder<DBQuestionRecord> query = DatabaseManager.getInstance().getDBQuestionRecordDao().queryBuilder();
            query.where(DBQuestionRecordDao.Properties.UserId.eq(Long.valueOf(record.getSafeUserId())),
                    new WhereCondition[]{DBQuestionRecordDao.Properties.Source.eq(Integer.valueOf(record.getSafeSource()))});

            list = query.list();
        }

        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public void savePlayRecord(DBCSProVideoPlayRecord dbcsProVideoPlayRecord) {
        QueryBuilder<DBCSProVideoPlayRecord> queryBuilder = DatabaseManager.getInstance()
                .getDBCSProVideoPlayRecordDao()
                .queryBuilder();

        queryBuilder.where(DBCSProVideoPlayRecordDao.Properties.UserId.eq(dbcsProVideoPlayRecord.getUserId()),
                new WhereCondition[]{DBCSProVideoPlayRecordDao.Properties.LessonId.eq(dbcsProVideoPlayRecord.getLessonId()),
                DBCSProVideoPlayRecordDao.Properties.KnowledgeId.eq(dbcsProVideoPlayRecord.getKnowledgeId())});

        List<DBCSProVideoPlayRecord> history = queryBuilder.list();
        if (history == null || history.isEmpty()) {
            DatabaseManager.getInstance().getDBCSProVideoPlayRecordDao().insert(dbcsProVideoPlayRecord);
        } else {
            DBCSProVideoPlayRecord record = history.get(0);
            // An existing record takes the course, last play position and weike id. The lesson and
            // knowledge ids rewrite the values it was matched on, so its key is unchanged.
            record.setCourseId(dbcsProVideoPlayRecord.getCourseId());
            record.setKnowledgeId(dbcsProVideoPlayRecord.getKnowledgeId());
            record.setLastPlayPosition(dbcsProVideoPlayRecord.getLastPlayPosition());
            record.setLessonId(dbcsProVideoPlayRecord.getLessonId());
            record.setWeikeId(dbcsProVideoPlayRecord.getWeikeId());
            DatabaseManager.getInstance().getDBCSProVideoPlayRecordDao().update(record);
        }
    }
}

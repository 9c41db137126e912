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

    void a(Homework homework, long userId, long lessonId);

    DBLesson b(long lessonId, long userId);

    DBUploadVideoLog d(long logId);

    List<DBUploadVideoLog> e(long userId);

    void f(List<TutorStudentFeedback.FeedbackDetail> list);

    List<DBUploadVideoLog> g(long userId);

    List<DBCSWeiKeChapter> c(List<DBCSWeiKeChapter> list);

    List<DBCSWeiKeTask> c(long downloadId);

    List<DBEBook> e(List<DBEBook> list, long userId);

    DBUploadVideoLog b(DBUploadVideoLog dbVideoUploadLog);

    void d(List<DBUploadVideoLog> logs);

    List<DBCSPhaseUnit> e(List<DBCSPhaseUnit> list);

    List<DBSynVideoLearnState> c(List<DBSynVideoLearnState> list, long userId);

    List<DBUserGoods> d(List<DBUserGoods> list, long userId);

    void f(long downloadId);

    void c(DBQuestionRecord record);

    List<DBCSWeiKeTask> f(List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> taskList, long userId);

    List<Phase> b(int caid, String classes);

    void a(long dbId, HomeworkAnswer answer);

    void a(long dbId, AnswerDetail detail);

    List<DBDetailTask> b(int caid, String classes, int dayOffset);

    void a(long lessonId, long userId, int progress);

    int a(long lessonId, long userId);

    List<DBDetailTask> b(List<PrivateSchoolTask> list, int caid, String classes);

    PrivateSchoolTask b(int taskId);

    List<DBLesson> a(List<DBLesson> list, int courseId, long userId, int lessonType);

    List<PrivateSchoolTask> b(long downloadId);

    List<DBCSWeiKePart> b(List<DBCSWeiKePart> list);

    List<DBMaterialDetailInfo> b(List<DBMaterialDetailInfo> list, long userId);

    void b(DBQuestionRecord record);

    DBUploadVideoLog a(DBUploadVideoLog dbVideoUploadLog);

    DBUploadVideoLog a(long userId, int lessonId, long startTime);

    DBCSProVideoPlayRecord b(long userId, int lessonId, long knowledgeId);

    DBUploadVideoLog a(long userId, long sourceId, int sourceType, long startTime);

    void a(long logId);

    Observable<List<TutorStudentFeedback.FeedbackDetail>> a();

    DBEBook a(DBEBook dbEBook, long userId);

    List<DBTaskPhase> a(List<Phase> phases, int caid, String classes);

    void a(int caid, String classes);

    List<DBDetailTask> a(int caid, String classes, String date);

    DBDetailTask a(PrivateSchoolTask schoolTask, int caid, String classes);

    DBDetailTask a(CheckPointTypeTaskDetail data, int phaseId, int unitId);

    PrivateSchoolTask a(int taskId);

    List<PrivateSchoolTask> a(int caid, String classes, int phaseId);

    DBUserGoods a(DBUserGoods dbUserGoods, long userId, int type);

    DBUserGoods a(DBUserGoods dbUserGoods, long userId);

    List<DBUserGoodsCategory> a(List<DBUserGoodsCategory> list, long userId);

    DBCourseRelation a(DBCourseRelation dbCourseRelation, long userId);

    DBLessonRelation a(DBLessonRelation dbLessonRelation, long userId);

    void a(List<DBLesson> lessons, int courseId, int categoryId, int goodsId, long userId);

    List<DBCSWeiKeTask> a(List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> taskList, int partId, int chapterId, long userId);

    List<DBCSWeiKeTask> a(List<CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean> taskList, int partId, int chapterId, int weikeId, int phaseId, int categoryId, long userId);

    List<DBCSCategoryPhase> a(List<DBCSCategoryPhase> list);

    DBMaterialDetailInfo a(DBMaterialDetailInfo dbMaterialDetailInfo, long userId);

    DBQuestionRecord a(DBQuestionRecord record);

    void a(DBCSProVideoPlayRecord dbcsProVideoPlayRecord);
}

/*
 * Builds one DAO per entity for a single session and exposes them through getters. The constructor
 * first clones each DaoConfig from the map supplied by DaoMaster and gives the clone an identity
 * scope of the requested type, so entity caches belong to this session alone. It then constructs
 * each DAO on its clone, passing itself as the session. Finally it registers every DAO against its
 * entity class for the base class's generic entity-level operations. clear() empties all of this
 * session's caches without touching the database.
 */
package com.velrono.data.db.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, created from the configurations of DaoMaster.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of DaoMaster's configs. Each one carries this session's
     * identity scope and compiled statements, so two sessions never share cached entities.
     */
    private final DaoConfig dBCSCategoryPhaseDaoConfig;
    private final DaoConfig dBCSPhaseUnitDaoConfig;
    private final DaoConfig dBCSProVideoDaoConfig;
    private final DaoConfig dBCSProVideoPlayRecordDaoConfig;
    private final DaoConfig dBCSWeiKeChapterDaoConfig;
    private final DaoConfig dBCSWeiKePartDaoConfig;
    private final DaoConfig dBCSWeiKeTaskDaoConfig;
    private final DaoConfig dBCSWeiKeTaskLessonDetailDaoConfig;
    private final DaoConfig dBCSWeiKeTaskPaperDaoConfig;
    private final DaoConfig dBCourseRelationDaoConfig;
    private final DaoConfig dBCourseScheduleDaoConfig;
    private final DaoConfig dBCourseScheduleStageDaoConfig;
    private final DaoConfig dBDetailTaskDaoConfig;
    private final DaoConfig dBDownloadFileDaoConfig;
    private final DaoConfig dBEBookDaoConfig;
    private final DaoConfig dBHomeworkDaoConfig;
    private final DaoConfig dBHomeworkOptionDaoConfig;
    private final DaoConfig dBLessonDaoConfig;
    private final DaoConfig dBLessonRecordDaoConfig;
    private final DaoConfig dBLessonRelationDaoConfig;
    private final DaoConfig dBLiveClassDaoConfig;
    private final DaoConfig dBMaterialDetailInfoDaoConfig;
    private final DaoConfig dBOutDayGoodsDaoConfig;
    private final DaoConfig dBQuestionRecordDaoConfig;
    private final DaoConfig dBScheduleLessonDaoConfig;
    private final DaoConfig dBSynVideoLearnStateDaoConfig;
    private final DaoConfig dBTaskPhaseDaoConfig;
    private final DaoConfig dBTeacherMessageDaoConfig;
    private final DaoConfig dBUploadVideoLogDaoConfig;
    private final DaoConfig dBUserGoodsCategoryDaoConfig;
    private final DaoConfig dBUserGoodsDaoConfig;
    private final DaoConfig dBWeiKeDaoConfig;

    /**
     * The DAOs are built on the cloned configs above and are final, so a session keeps the same
     * DAO instances for its whole life.
     */
    private final DBCSCategoryPhaseDao dBCSCategoryPhaseDao;
    private final DBCSPhaseUnitDao dBCSPhaseUnitDao;
    private final DBCSProVideoDao dBCSProVideoDao;
    private final DBCSProVideoPlayRecordDao dBCSProVideoPlayRecordDao;
    private final DBCSWeiKeChapterDao dBCSWeiKeChapterDao;
    private final DBCSWeiKePartDao dBCSWeiKePartDao;
    private final DBCSWeiKeTaskDao dBCSWeiKeTaskDao;
    private final DBCSWeiKeTaskLessonDetailDao dBCSWeiKeTaskLessonDetailDao;
    private final DBCSWeiKeTaskPaperDao dBCSWeiKeTaskPaperDao;
    private final DBCourseRelationDao dBCourseRelationDao;
    private final DBCourseScheduleDao dBCourseScheduleDao;
    private final DBCourseScheduleStageDao dBCourseScheduleStageDao;
    private final DBDetailTaskDao dBDetailTaskDao;
    private final DBDownloadFileDao dBDownloadFileDao;
    private final DBEBookDao dBEBookDao;
    private final DBHomeworkDao dBHomeworkDao;
    private final DBHomeworkOptionDao dBHomeworkOptionDao;
    private final DBLessonDao dBLessonDao;
    private final DBLessonRecordDao dBLessonRecordDao;
    private final DBLessonRelationDao dBLessonRelationDao;
    private final DBLiveClassDao dBLiveClassDao;
    private final DBMaterialDetailInfoDao dBMaterialDetailInfoDao;
    private final DBOutDayGoodsDao dBOutDayGoodsDao;
    private final DBQuestionRecordDao dBQuestionRecordDao;
    private final DBScheduleLessonDao dBScheduleLessonDao;
    private final DBSynVideoLearnStateDao dBSynVideoLearnStateDao;
    private final DBTaskPhaseDao dBTaskPhaseDao;
    private final DBTeacherMessageDao dBTeacherMessageDao;
    private final DBUploadVideoLogDao dBUploadVideoLogDao;
    private final DBUserGoodsCategoryDao dBUserGoodsCategoryDao;
    private final DBUserGoodsDao dBUserGoodsDao;
    private final DBWeiKeDao dBWeiKeDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps the database used by the generic operations and by transactions run
        // through this session.
        super(db);

        // Cloning matters here. initIdentityScope on the shared config from the map would attach
        // this session's cache to every later session as well.
        dBCSCategoryPhaseDaoConfig = daoConfigMap.get(DBCSCategoryPhaseDao.class).clone();
        // With type Session, entities loaded through this DAO are cached by primary key. With
        // None, no cache is kept.
        dBCSCategoryPhaseDaoConfig.initIdentityScope(type);

        // The same clone-then-scope pattern repeats for every entity. A DAO class missing from
        // daoConfigMap makes get return null and the clone throw a NullPointerException.
        dBCSPhaseUnitDaoConfig = daoConfigMap.get(DBCSPhaseUnitDao.class).clone();
        dBCSPhaseUnitDaoConfig.initIdentityScope(type);

        dBCSProVideoDaoConfig = daoConfigMap.get(DBCSProVideoDao.class).clone();
        dBCSProVideoDaoConfig.initIdentityScope(type);

        dBCSProVideoPlayRecordDaoConfig = daoConfigMap.get(DBCSProVideoPlayRecordDao.class).clone();
        dBCSProVideoPlayRecordDaoConfig.initIdentityScope(type);

        dBCSWeiKeChapterDaoConfig = daoConfigMap.get(DBCSWeiKeChapterDao.class).clone();
        dBCSWeiKeChapterDaoConfig.initIdentityScope(type);

        dBCSWeiKePartDaoConfig = daoConfigMap.get(DBCSWeiKePartDao.class).clone();
        dBCSWeiKePartDaoConfig.initIdentityScope(type);

        dBCSWeiKeTaskDaoConfig = daoConfigMap.get(DBCSWeiKeTaskDao.class).clone();
        dBCSWeiKeTaskDaoConfig.initIdentityScope(type);

        // A long entity name gets no special treatment; its config is handled exactly like the
        // others.
        dBCSWeiKeTaskLessonDetailDaoConfig = daoConfigMap.get(DBCSWeiKeTaskLessonDetailDao.class).clone();
        dBCSWeiKeTaskLessonDetailDaoConfig.initIdentityScope(type);

        dBCSWeiKeTaskPaperDaoConfig = daoConfigMap.get(DBCSWeiKeTaskPaperDao.class).clone();
        dBCSWeiKeTaskPaperDaoConfig.initIdentityScope(type);

        dBCourseRelationDaoConfig = daoConfigMap.get(DBCourseRelationDao.class).clone();
        dBCourseRelationDaoConfig.initIdentityScope(type);

        dBCourseScheduleDaoConfig = daoConfigMap.get(DBCourseScheduleDao.class).clone();
        dBCourseScheduleDaoConfig.initIdentityScope(type);

        dBCourseScheduleStageDaoConfig = daoConfigMap.get(DBCourseScheduleStageDao.class).clone();
        dBCourseScheduleStageDaoConfig.initIdentityScope(type);

        dBDetailTaskDaoConfig = daoConfigMap.get(DBDetailTaskDao.class).clone();
        dBDetailTaskDaoConfig.initIdentityScope(type);

        dBDownloadFileDaoConfig = daoConfigMap.get(DBDownloadFileDao.class).clone();
        dBDownloadFileDaoConfig.initIdentityScope(type);

        dBEBookDaoConfig = daoConfigMap.get(DBEBookDao.class).clone();
        dBEBookDaoConfig.initIdentityScope(type);

        dBHomeworkDaoConfig = daoConfigMap.get(DBHomeworkDao.class).clone();
        dBHomeworkDaoConfig.initIdentityScope(type);

        dBHomeworkOptionDaoConfig = daoConfigMap.get(DBHomeworkOptionDao.class).clone();
        dBHomeworkOptionDaoConfig.initIdentityScope(type);

        dBLessonDaoConfig = daoConfigMap.get(DBLessonDao.class).clone();
        dBLessonDaoConfig.initIdentityScope(type);

        dBLessonRecordDaoConfig = daoConfigMap.get(DBLessonRecordDao.class).clone();
        dBLessonRecordDaoConfig.initIdentityScope(type);

        dBLessonRelationDaoConfig = daoConfigMap.get(DBLessonRelationDao.class).clone();
        dBLessonRelationDaoConfig.initIdentityScope(type);

        dBLiveClassDaoConfig = daoConfigMap.get(DBLiveClassDao.class).clone();
        dBLiveClassDaoConfig.initIdentityScope(type);

        dBMaterialDetailInfoDaoConfig = daoConfigMap.get(DBMaterialDetailInfoDao.class).clone();
        dBMaterialDetailInfoDaoConfig.initIdentityScope(type);

        dBOutDayGoodsDaoConfig = daoConfigMap.get(DBOutDayGoodsDao.class).clone();
        dBOutDayGoodsDaoConfig.initIdentityScope(type);

        dBQuestionRecordDaoConfig = daoConfigMap.get(DBQuestionRecordDao.class).clone();
        dBQuestionRecordDaoConfig.initIdentityScope(type);

        dBScheduleLessonDaoConfig = daoConfigMap.get(DBScheduleLessonDao.class).clone();
        dBScheduleLessonDaoConfig.initIdentityScope(type);

        dBSynVideoLearnStateDaoConfig = daoConfigMap.get(DBSynVideoLearnStateDao.class).clone();
        dBSynVideoLearnStateDaoConfig.initIdentityScope(type);

        dBTaskPhaseDaoConfig = daoConfigMap.get(DBTaskPhaseDao.class).clone();
        dBTaskPhaseDaoConfig.initIdentityScope(type);

        dBTeacherMessageDaoConfig = daoConfigMap.get(DBTeacherMessageDao.class).clone();
        dBTeacherMessageDaoConfig.initIdentityScope(type);

        dBUploadVideoLogDaoConfig = daoConfigMap.get(DBUploadVideoLogDao.class).clone();
        dBUploadVideoLogDaoConfig.initIdentityScope(type);

        // This clone becomes the config of DBUserGoodsCategoryDao. Its identity scope caches
        // DBUserGoodsCategory objects keyed by their Long id.
        dBUserGoodsCategoryDaoConfig = daoConfigMap.get(DBUserGoodsCategoryDao.class).clone();
        dBUserGoodsCategoryDaoConfig.initIdentityScope(type);

        dBUserGoodsDaoConfig = daoConfigMap.get(DBUserGoodsDao.class).clone();
        dBUserGoodsDaoConfig.initIdentityScope(type);

        // The last clone, for DBWeiKeDao. Its scope caches DBWeiKe objects by id, so
        // updateKeyAfterInsert keeps that cache keyed correctly once an insert assigns the id.
        dBWeiKeDaoConfig = daoConfigMap.get(DBWeiKeDao.class).clone();
        dBWeiKeDaoConfig.initIdentityScope(type);

        // DAOs are created only after all configs exist. Passing this gives each DAO a
        // back-reference to the session.
        dBCSCategoryPhaseDao = new DBCSCategoryPhaseDao(dBCSCategoryPhaseDaoConfig, this);
        dBCSPhaseUnitDao = new DBCSPhaseUnitDao(dBCSPhaseUnitDaoConfig, this);
        dBCSProVideoDao = new DBCSProVideoDao(dBCSProVideoDaoConfig, this);
        dBCSProVideoPlayRecordDao = new DBCSProVideoPlayRecordDao(dBCSProVideoPlayRecordDaoConfig, this);
        dBCSWeiKeChapterDao = new DBCSWeiKeChapterDao(dBCSWeiKeChapterDaoConfig, this);
        dBCSWeiKePartDao = new DBCSWeiKePartDao(dBCSWeiKePartDaoConfig, this);
        dBCSWeiKeTaskDao = new DBCSWeiKeTaskDao(dBCSWeiKeTaskDaoConfig, this);
        // Each DAO must receive its own entity's config. Mixing configs would bind statements and
        // column metadata of the wrong table.
        dBCSWeiKeTaskLessonDetailDao = new DBCSWeiKeTaskLessonDetailDao(dBCSWeiKeTaskLessonDetailDaoConfig, this);
        dBCSWeiKeTaskPaperDao = new DBCSWeiKeTaskPaperDao(dBCSWeiKeTaskPaperDaoConfig, this);
        dBCourseRelationDao = new DBCourseRelationDao(dBCourseRelationDaoConfig, this);
        dBCourseScheduleDao = new DBCourseScheduleDao(dBCourseScheduleDaoConfig, this);
        dBCourseScheduleStageDao = new DBCourseScheduleStageDao(dBCourseScheduleStageDaoConfig, this);
        dBDetailTaskDao = new DBDetailTaskDao(dBDetailTaskDaoConfig, this);
        dBDownloadFileDao = new DBDownloadFileDao(dBDownloadFileDaoConfig, this);
        dBEBookDao = new DBEBookDao(dBEBookDaoConfig, this);
        dBHomeworkDao = new DBHomeworkDao(dBHomeworkDaoConfig, this);
        dBHomeworkOptionDao = new DBHomeworkOptionDao(dBHomeworkOptionDaoConfig, this);
        dBLessonDao = new DBLessonDao(dBLessonDaoConfig, this);
        dBLessonRecordDao = new DBLessonRecordDao(dBLessonRecordDaoConfig, this);
        dBLessonRelationDao = new DBLessonRelationDao(dBLessonRelationDaoConfig, this);
        dBLiveClassDao = new DBLiveClassDao(dBLiveClassDaoConfig, this);
        dBMaterialDetailInfoDao = new DBMaterialDetailInfoDao(dBMaterialDetailInfoDaoConfig, this);
        dBOutDayGoodsDao = new DBOutDayGoodsDao(dBOutDayGoodsDaoConfig, this);
        dBQuestionRecordDao = new DBQuestionRecordDao(dBQuestionRecordDaoConfig, this);
        dBScheduleLessonDao = new DBScheduleLessonDao(dBScheduleLessonDaoConfig, this);
        dBSynVideoLearnStateDao = new DBSynVideoLearnStateDao(dBSynVideoLearnStateDaoConfig, this);
        dBTaskPhaseDao = new DBTaskPhaseDao(dBTaskPhaseDaoConfig, this);
        dBTeacherMessageDao = new DBTeacherMessageDao(dBTeacherMessageDaoConfig, this);
        dBUploadVideoLogDao = new DBUploadVideoLogDao(dBUploadVideoLogDaoConfig, this);
        // The DAO shown in full elsewhere in this package. It binds eight columns and reads them
        // back at offsets 0 to 7 from the start of its block.
        dBUserGoodsCategoryDao = new DBUserGoodsCategoryDao(dBUserGoodsCategoryDaoConfig, this);
        dBUserGoodsDao = new DBUserGoodsDao(dBUserGoodsDaoConfig, this);
        // The DBWeiKe DAO handles five columns on the cloned dBWeiKeDaoConfig.
        dBWeiKeDao = new DBWeiKeDao(dBWeiKeDaoConfig, this);

        // Registration maps the entity class to its DAO. The base session uses this map to route
        // entity-level calls such as insert or delete to the correct DAO.
        registerDao(DBCSCategoryPhase.class, dBCSCategoryPhaseDao);
        registerDao(DBCSPhaseUnit.class, dBCSPhaseUnitDao);
        registerDao(DBCSProVideo.class, dBCSProVideoDao);
        registerDao(DBCSProVideoPlayRecord.class, dBCSProVideoPlayRecordDao);
        registerDao(DBCSWeiKeChapter.class, dBCSWeiKeChapterDao);
        registerDao(DBCSWeiKePart.class, dBCSWeiKePartDao);
        registerDao(DBCSWeiKeTask.class, dBCSWeiKeTaskDao);
        registerDao(DBCSWeiKeTaskLessonDetail.class, dBCSWeiKeTaskLessonDetailDao);
        registerDao(DBCSWeiKeTaskPaper.class, dBCSWeiKeTaskPaperDao);
        registerDao(DBCourseRelation.class, dBCourseRelationDao);
        registerDao(DBCourseSchedule.class, dBCourseScheduleDao);
        registerDao(DBCourseScheduleStage.class, dBCourseScheduleStageDao);
        registerDao(DBDetailTask.class, dBDetailTaskDao);
        registerDao(DBDownloadFile.class, dBDownloadFileDao);
        registerDao(DBEBook.class, dBEBookDao);
        registerDao(DBHomework.class, dBHomeworkDao);
        registerDao(DBHomeworkOption.class, dBHomeworkOptionDao);
        registerDao(DBLesson.class, dBLessonDao);
        registerDao(DBLessonRecord.class, dBLessonRecordDao);
        registerDao(DBLessonRelation.class, dBLessonRelationDao);
        registerDao(DBLiveClass.class, dBLiveClassDao);
        registerDao(DBMaterialDetailInfo.class, dBMaterialDetailInfoDao);
        // Registration must use the entity class the DAO is typed for. Registering under a
        // different class would route that class's objects through this DAO's bindValues.
        registerDao(DBOutDayGoods.class, dBOutDayGoodsDao);
        registerDao(DBQuestionRecord.class, dBQuestionRecordDao);
        registerDao(DBScheduleLesson.class, dBScheduleLessonDao);
        registerDao(DBSynVideoLearnState.class, dBSynVideoLearnStateDao);
        registerDao(DBTaskPhase.class, dBTaskPhaseDao);
        registerDao(DBTeacherMessage.class, dBTeacherMessageDao);
        registerDao(DBUploadVideoLog.class, dBUploadVideoLogDao);
        // Entity-level calls with a DBUserGoodsCategory object are routed here, to
        // dBUserGoodsCategoryDao.
        registerDao(DBUserGoodsCategory.class, dBUserGoodsCategoryDao);
        registerDao(DBUserGoods.class, dBUserGoodsDao);
        // The last registration. Any entity class not registered in this list cannot be handled by
        // the generic session methods.
        registerDao(DBWeiKe.class, dBWeiKeDao);
    }

    /**
     * Empties every identity scope, so later loads read fresh rows from the database instead of
     * returning cached instances. Rows already in the database are untouched, and objects callers
     * still hold keep their old values.
     */
    public void clear() {
        // Each call affects only this session's cloned config. Other sessions built from the same
        // DaoMaster keep their caches.
        dBCSCategoryPhaseDaoConfig.clearIdentityScope();
        dBCSPhaseUnitDaoConfig.clearIdentityScope();
        dBCSProVideoDaoConfig.clearIdentityScope();
        dBCSProVideoPlayRecordDaoConfig.clearIdentityScope();
        dBCSWeiKeChapterDaoConfig.clearIdentityScope();
        dBCSWeiKePartDaoConfig.clearIdentityScope();
        dBCSWeiKeTaskDaoConfig.clearIdentityScope();
        dBCSWeiKeTaskLessonDetailDaoConfig.clearIdentityScope();
        dBCSWeiKeTaskPaperDaoConfig.clearIdentityScope();
        dBCourseRelationDaoConfig.clearIdentityScope();
        dBCourseScheduleDaoConfig.clearIdentityScope();
        dBCourseScheduleStageDaoConfig.clearIdentityScope();
        dBDetailTaskDaoConfig.clearIdentityScope();
        dBDownloadFileDaoConfig.clearIdentityScope();
        dBEBookDaoConfig.clearIdentityScope();
        dBHomeworkDaoConfig.clearIdentityScope();
        dBHomeworkOptionDaoConfig.clearIdentityScope();
        dBLessonDaoConfig.clearIdentityScope();
        dBLessonRecordDaoConfig.clearIdentityScope();
        dBLessonRelationDaoConfig.clearIdentityScope();
        dBLiveClassDaoConfig.clearIdentityScope();
        dBMaterialDetailInfoDaoConfig.clearIdentityScope();
        dBOutDayGoodsDaoConfig.clearIdentityScope();
        dBQuestionRecordDaoConfig.clearIdentityScope();
        dBScheduleLessonDaoConfig.clearIdentityScope();
        dBSynVideoLearnStateDaoConfig.clearIdentityScope();
        dBTaskPhaseDaoConfig.clearIdentityScope();
        dBTeacherMessageDaoConfig.clearIdentityScope();
        dBUploadVideoLogDaoConfig.clearIdentityScope();
        dBUserGoodsCategoryDaoConfig.clearIdentityScope();
        dBUserGoodsDaoConfig.clearIdentityScope();
        // clearIdentityScope is called for each of the 32 configs. A newly added entity needs its
        // own line here, or its cache would survive clear().
        dBWeiKeDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the DAO fixed in the constructor. Repeated calls give the same instance,
     * which shares this session's cache.
     */
    public DBCSCategoryPhaseDao getDBCSCategoryPhaseDao() {
        return dBCSCategoryPhaseDao;
    }

    public DBCSPhaseUnitDao getDBCSPhaseUnitDao() {
        return dBCSPhaseUnitDao;
    }

    public DBCSProVideoDao getDBCSProVideoDao() {
        return dBCSProVideoDao;
    }

    public DBCSProVideoPlayRecordDao getDBCSProVideoPlayRecordDao() {
        return dBCSProVideoPlayRecordDao;
    }

    public DBCSWeiKeChapterDao getDBCSWeiKeChapterDao() {
        return dBCSWeiKeChapterDao;
    }

    public DBCSWeiKePartDao getDBCSWeiKePartDao() {
        return dBCSWeiKePartDao;
    }

    public DBCSWeiKeTaskDao getDBCSWeiKeTaskDao() {
        return dBCSWeiKeTaskDao;
    }

    public DBCSWeiKeTaskLessonDetailDao getDBCSWeiKeTaskLessonDetailDao() {
        return dBCSWeiKeTaskLessonDetailDao;
    }

    public DBCSWeiKeTaskPaperDao getDBCSWeiKeTaskPaperDao() {
        return dBCSWeiKeTaskPaperDao;
    }

    public DBCourseRelationDao getDBCourseRelationDao() {
        return dBCourseRelationDao;
    }

    public DBCourseScheduleDao getDBCourseScheduleDao() {
        return dBCourseScheduleDao;
    }

    public DBCourseScheduleStageDao getDBCourseScheduleStageDao() {
        return dBCourseScheduleStageDao;
    }

    public DBDetailTaskDao getDBDetailTaskDao() {
        return dBDetailTaskDao;
    }

    public DBDownloadFileDao getDBDownloadFileDao() {
        return dBDownloadFileDao;
    }

    public DBEBookDao getDBEBookDao() {
        return dBEBookDao;
    }

    public DBHomeworkDao getDBHomeworkDao() {
        return dBHomeworkDao;
    }

    public DBHomeworkOptionDao getDBHomeworkOptionDao() {
        return dBHomeworkOptionDao;
    }

    public DBLessonDao getDBLessonDao() {
        return dBLessonDao;
    }

    public DBLessonRecordDao getDBLessonRecordDao() {
        return dBLessonRecordDao;
    }

    public DBLessonRelationDao getDBLessonRelationDao() {
        return dBLessonRelationDao;
    }

    public DBLiveClassDao getDBLiveClassDao() {
        return dBLiveClassDao;
    }

    public DBMaterialDetailInfoDao getDBMaterialDetailInfoDao() {
        return dBMaterialDetailInfoDao;
    }

    public DBOutDayGoodsDao getDBOutDayGoodsDao() {
        return dBOutDayGoodsDao;
    }

    public DBQuestionRecordDao getDBQuestionRecordDao() {
        return dBQuestionRecordDao;
    }

    public DBScheduleLessonDao getDBScheduleLessonDao() {
        return dBScheduleLessonDao;
    }

    public DBSynVideoLearnStateDao getDBSynVideoLearnStateDao() {
        return dBSynVideoLearnStateDao;
    }

    public DBTaskPhaseDao getDBTaskPhaseDao() {
        return dBTaskPhaseDao;
    }

    public DBTeacherMessageDao getDBTeacherMessageDao() {
        return dBTeacherMessageDao;
    }

    public DBUploadVideoLogDao getDBUploadVideoLogDao() {
        return dBUploadVideoLogDao;
    }

    /**
     * Returns the session's DBUserGoodsCategory DAO. Loads through it are cached when the session
     * was opened with Session scope.
     */
    public DBUserGoodsCategoryDao getDBUserGoodsCategoryDao() {
        return dBUserGoodsCategoryDao;
    }

    public DBUserGoodsDao getDBUserGoodsDao() {
        return dBUserGoodsDao;
    }

    /**
     * Returns the session's DBWeiKe DAO. Its cache is emptied together with all the others by
     * clear().
     */
    public DBWeiKeDao getDBWeiKeDao() {
        return dBWeiKeDao;
    }
}

/*
 * Opens one greenDAO session over a fixed database file through a process-wide singleton and hands
 * out the session's DAOs for the app's entity tables. init must run before any getter. It opens
 * the writable database, which lets the nested open helper upgrade older schemas step by step, and
 * later calls do nothing. Every DAO getter reads the stored session, so before init they throw a
 * NullPointerException.
 */
package com.umeng.pro;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velrono.data.db.entity.DBCSCategoryPhaseDao;
import com.velrono.data.db.entity.DBCSPhaseUnitDao;
import com.velrono.data.db.entity.DBCSProVideoDao;
import com.velrono.data.db.entity.DBCSProVideoPlayRecordDao;
import com.velrono.data.db.entity.DBCSWeiKeChapterDao;
import com.velrono.data.db.entity.DBCSWeiKePartDao;
import com.velrono.data.db.entity.DBCSWeiKeTaskDao;
import com.velrono.data.db.entity.DBCSWeiKeTaskLessonDetailDao;
import com.velrono.data.db.entity.DBCSWeiKeTaskPaperDao;
import com.velrono.data.db.entity.DBCourseRelationDao;
import com.velrono.data.db.entity.DBCourseScheduleDao;
import com.velrono.data.db.entity.DBCourseScheduleStageDao;
import com.velrono.data.db.entity.DBDetailTaskDao;
import com.velrono.data.db.entity.DBEBookDao;
import com.velrono.data.db.entity.DBHomeworkDao;
import com.velrono.data.db.entity.DBHomeworkOptionDao;
import com.velrono.data.db.entity.DBLessonDao;
import com.velrono.data.db.entity.DBLessonRecordDao;
import com.velrono.data.db.entity.DBLessonRelationDao;
import com.velrono.data.db.entity.DBLiveClassDao;
import com.velrono.data.db.entity.DBMaterialDetailInfoDao;
import com.velrono.data.db.entity.DBOutDayGoodsDao;
import com.velrono.data.db.entity.DBQuestionRecordDao;
import com.velrono.data.db.entity.DBScheduleLessonDao;
import com.velrono.data.db.entity.DBSynVideoLearnStateDao;
import com.velrono.data.db.entity.DBTaskPhaseDao;
import com.velrono.data.db.entity.DBTeacherMessageDao;
import com.velrono.data.db.entity.DBUploadVideoLogDao;
import com.velrono.data.db.entity.DBUserGoodsCategoryDao;
import com.velrono.data.db.entity.DBUserGoodsDao;
import com.velrono.data.db.entity.DBWeiKeDao;
import com.velrono.data.db.entity.DaoMaster;
import com.velrono.data.db.entity.DaoSession;
import org.greenrobot.greendao.database.Database;

public class DatabaseManager {
    /**
     * Set once by init and shared by every DAO getter; null until init completes.
     */
    private DaoSession daoSession;

    /**
     * Guards init so later calls keep the first session and ignore the Context they pass.
     */
    private boolean initialized = false;

    /**
     * The JVM initializes this holder, and so creates the single instance, on the first
     * getInstance call; class initialization is thread-safe without explicit locking.
     */
    private static class SingletonHolder 
    {
        private static final DatabaseManager instance = new DatabaseManager();
    }

    public static DatabaseManager getInstance()
    {
        return SingletonHolder.instance;
    }

    /**
     * Extends greenDAO's generated OpenHelper, whose onCreate builds every table on a fresh
     * install; this subclass supplies the stepwise upgrade path.
     */
    public class DatabaseOpenHelper extends DaoMaster.OpenHelper
    {
        public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
        {
            super(context, name, factory);
        }

        /**
         * Called when the stored schema version is lower than the current one; each step keeps
         * existing rows by adding tables and columns instead of recreating them.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion)
        {
            // The loop would also do nothing here; returning early just skips it.
            if (oldVersion == newVersion)
                return;

            // Step i upgrades from version i to i+1, so all steps from oldVersion up run in order.
            // Example: oldVersion 1 and newVersion 4 run cases 1, 2 and 3, and case 3 then skips
            // its ALTER because oldVersion is not above 2. A step with no case, such as i = 4,
            // does nothing.
            for (int i = oldVersion; i < newVersion; i ++) {
                switch (i) {
                case 1:
                    // The true argument makes greenDAO emit CREATE TABLE IF NOT EXISTS, so a table
                    // already present is left alone instead of failing the upgrade.
                    DBQuestionRecordDao.createTable(db, true);
                    DBCSProVideoDao.createTable(db, true);
                    DBCSProVideoPlayRecordDao.createTable(db, true);
                    // Table names here are literals and must match the DAOs' table names, while
                    // column names come from the DAO properties; existing rows get NULL in each
                    // added column. SQLite rejects adding a column that already exists, so each
                    // ALTER may only run on schemas that lack it.
                    db.execSQL("ALTER TABLE DBUPLOAD_VIDEO_LOG ADD COLUMN " + DBUploadVideoLogDao.Properties.SourceId.columnName + " INTEGER;");
                    db.execSQL("ALTER TABLE DBUPLOAD_VIDEO_LOG ADD COLUMN " + DBUploadVideoLogDao.Properties.SourceType.columnName + " INTEGER;");
                    db.execSQL("ALTER TABLE DBMATERIAL_DETAIL_INFO ADD COLUMN " + DBMaterialDetailInfoDao.Properties.UserType.columnName + " INTEGER;");
                    break;
                case 2:
                    // Case 2 runs only when oldVersion is at most 2, so this holds for every
                    // upgrade reaching this step, whether it starts at version 1 or version 2.
                    if (oldVersion >= 1) {
                        db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN " + DBUserGoodsDao.Properties.GoodCategory.columnName + " INTEGER;");
                        db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN " + DBUserGoodsDao.Properties.ProStudyProgress.columnName + " TEXT;");
                        db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN " + DBUserGoodsDao.Properties.SubListJson.columnName + " TEXT;");
                        db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN " + DBUserGoodsDao.Properties.SubObjectCount.columnName + " INTEGER;");
                        db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN " + DBUserGoodsDao.Properties.RootGoodsId.columnName + " INTEGER;");
                        db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN " + DBUserGoodsDao.Properties.LastExpireDay.columnName + " INTEGER;");
                        db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN " + DBUserGoodsDao.Properties.SecondCategoryName.columnName + " INTEGER;");
                    }

                    // New tables for this step, created from the DAOs' current column lists.
                    DBOutDayGoodsDao.createTable(db, true);
                    DBLessonRecordDao.createTable(db, true);
                    DBCourseScheduleStageDao.createTable(db, true);
                    DBCourseScheduleDao.createTable(db, true);
                    DBScheduleLessonDao.createTable(db, true);
                    break;
                case 3:
                    // Case 3 only runs when oldVersion is at most 3, so this holds only for
                    // upgrades starting at 3. Starting at 1 or 2, case 2 has just built
                    // DBSCHEDULE_LESSON through createTable with the DAO's current columns, which
                    // include ThirdLessonId, so adding it again would fail.
                    if (oldVersion > 2) {
                        db.execSQL("ALTER TABLE DBSCHEDULE_LESSON ADD COLUMN " + DBScheduleLessonDao.Properties.ThirdLessonId.columnName + " INTEGER;");
                    }
                    break;
                }
            }
        }
    }

    /**
     * Opening the database here runs onCreate or onUpgrade synchronously on the calling thread, so
     * a long migration blocks the caller.
     */
    public void init(Context context)
    {
        if (!initialized) {
            // The file name is fixed, so every call opens the same database whatever Context is
            // passed; a null factory gives default cursors.
            DatabaseManager.DatabaseOpenHelper helper = new DatabaseManager.DatabaseOpenHelper(context, "zaltenex.db", null);

            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            // The session holds its DAO instances, so each getter below returns the same DAO
            // object every time.
            this.daoSession = daoMaster.newSession();
            initialized = true;
        }
    }

    /**
     * Returns null if init has not run.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Private so the holder's field is the only instance.
     */
    private DatabaseManager()
    {
    }

    /**
     * Each getter from here on forwards to the session and throws a NullPointerException if init
     * has not run.
     */
    public DBCSPhaseUnitDao getDBCSPhaseUnitDao() {
        return daoSession.getDBCSPhaseUnitDao();
    }

    public DBCSProVideoDao getDBCSProVideoDao() {
        return daoSession.getDBCSProVideoDao();
    }

    public DBCSProVideoPlayRecordDao getDBCSProVideoPlayRecordDao() {
        return daoSession.getDBCSProVideoPlayRecordDao();
    }

    public DBCSWeiKeChapterDao getDBCSWeiKeChapterDao() {
        return daoSession.getDBCSWeiKeChapterDao();
    }

    public DBCSWeiKePartDao getDBCSWeiKePartDao() {
        return daoSession.getDBCSWeiKePartDao();
    }


    public DBCSWeiKeTaskDao getDBCSWeiKeTaskDao() {
        return daoSession.getDBCSWeiKeTaskDao();
    }

    public DBCSWeiKeTaskLessonDetailDao getDBCSWeiKeTaskLessonDetailDao() {
        return daoSession.getDBCSWeiKeTaskLessonDetailDao();
    }

    public DBCSWeiKeTaskPaperDao getDBCSWeiKeTaskPaperDao() {
        return daoSession.getDBCSWeiKeTaskPaperDao();
    }

    public DBCourseRelationDao getDBCourseRelationDao() {
        return daoSession.getDBCourseRelationDao();
    }
    
    public DBCourseScheduleDao getDBCourseScheduleDao() {
        return daoSession.getDBCourseScheduleDao();
    }
         
    public DBCourseScheduleStageDao getDBCourseScheduleStageDao() {
        return daoSession.getDBCourseScheduleStageDao();
    }
    public DBDetailTaskDao getDBDetailTaskDao() {
        return daoSession.getDBDetailTaskDao();
    }
    
    public DBEBookDao getDBEBookDao() {
        return daoSession.getDBEBookDao();
    }
           
    public DBHomeworkDao getDBHomeworkDao() {
        return daoSession.getDBHomeworkDao();
    }         
       
    public DBHomeworkOptionDao getDBHomeworkOptionDao() {
        return daoSession.getDBHomeworkOptionDao();
    }

    public DBLessonDao getDBLessonDao() {
        return daoSession.getDBLessonDao();
    }
    
    public DBLessonRecordDao getDBLessonRecordDao() {
        return daoSession.getDBLessonRecordDao();
    }
   
    public DBLessonRelationDao getDBLessonRelationDao() {
        return daoSession.getDBLessonRelationDao();
    }    
    
    public DBLiveClassDao getDBLiveClassDao() {
        return daoSession.getDBLiveClassDao();
    }
        
    public DBMaterialDetailInfoDao getDBMaterialDetailInfoDao() {
        return daoSession.getDBMaterialDetailInfoDao();
    }
    
    public DBQuestionRecordDao getDBQuestionRecordDao() {
        return daoSession.getDBQuestionRecordDao();
    }
    
    public DBScheduleLessonDao getDBScheduleLessonDao() {
        return daoSession.getDBScheduleLessonDao();
    }
       
    public DBSynVideoLearnStateDao getDBSynVideoLearnStateDao() {
        return daoSession.getDBSynVideoLearnStateDao();
    }
     
    public DBTaskPhaseDao getDBTaskPhaseDao() {
        return daoSession.getDBTaskPhaseDao();
    }
     
    public DBTeacherMessageDao getDBTeacherMessageDao() {
        return daoSession.getDBTeacherMessageDao();
    }
           
    public DBUploadVideoLogDao getDBUploadVideoLogDao() {
        return daoSession.getDBUploadVideoLogDao();
    }
                 
    public DBUserGoodsCategoryDao getDBUserGoodsCategoryDao() {
        return daoSession.getDBUserGoodsCategoryDao();
    }    
    
    public DBUserGoodsDao getDBUserGoodsDao() {
        return daoSession.getDBUserGoodsDao();
    }
    
    public DBWeiKeDao getDBWeiKeDao() {
        return daoSession.getDBWeiKeDao();
    }    

    public DBCSCategoryPhaseDao getDBCSCategoryPhaseDao() {
        return daoSession.getDBCSCategoryPhaseDao();
    }

}

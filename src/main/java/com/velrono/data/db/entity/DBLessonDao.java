/*
 * Maps DBLesson objects to and from rows of the SQLite table DBLESSON through greenDAO's
 * AbstractDao, which calls the overridden bind, read and key methods during its insert, update and
 * load operations. One column order is shared by four places: the Properties ordinals, the column
 * list in createTable, the 1-based parameter positions in both bindValues overloads (ordinal + 1),
 * and the cursor offsets in readKey and both readEntity methods (offset + ordinal). Any column
 * added, removed or moved has to change all four in step, or values land in the wrong fields. The
 * key is the nullable Long _id, which SQLite fills in when a row is inserted with no id, and which
 * updateKeyAfterInsert then copies back into the entity.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;

/**
 * The generic parameters tie this DAO to DBLesson entities keyed by a Long, matching the type
 * returned by readKey, getKey and updateKeyAfterInsert.
 */
public class DBLessonDao extends AbstractDao<DBLesson, Long> {

    /**
     * Only some SQL below uses this constant; createTable and dropTable repeat the table name
     * literally, so a rename must edit both strings as well as this one.
     */
    public static final String TABLENAME = "DBLESSON";

    /**
     * Describes the 41 mapped columns, ordinals 0 to 40. Each Property takes its ordinal, Java
     * type, entity field name, primary-key flag and SQL column name, and these objects serve as
     * column references in greenDAO query conditions. The ordinal is also the cursor offset used
     * when reading and one less than the bind position used when writing.
     */
    public static class Properties {
        /**
         * Only this property has the primary-key flag set, and its column is named _id rather than
         * ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Lesson_id = new Property(2, Integer.class, "lesson_id", false, "LESSON_ID");
        public final static Property Course_id = new Property(3, Integer.class, "course_id", false, "COURSE_ID");
        /**
         * ORDER is an SQL keyword; createTable quotes every column name, which is what lets this
         * column be created under that name.
         */
        public final static Property Order = new Property(4, Integer.class, "order", false, "ORDER");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Duration = new Property(6, Integer.class, "duration", false, "DURATION");
        public final static Property Draft = new Property(7, String.class, "draft", false, "DRAFT");
        public final static Property Url = new Property(8, String.class, "url", false, "URL");
        public final static Property Download_url = new Property(9, String.class, "download_url", false, "DOWNLOAD_URL");
        public final static Property Pak_url = new Property(10, String.class, "pak_url", false, "PAK_URL");
        public final static Property Status = new Property(11, Integer.class, "status", false, "STATUS");
        public final static Property LessonType = new Property(12, Integer.class, "lessonType", false, "LESSON_TYPE");
        public final static Property Publish_date = new Property(13, Long.class, "publish_date", false, "PUBLISH_DATE");
        public final static Property IsAddedToDownload = new Property(14, Integer.class, "isAddedToDownload", false, "IS_ADDED_TO_DOWNLOAD");
        public final static Property State = new Property(15, Integer.class, "state", false, "STATE");
        public final static Property FileSavePath = new Property(16, String.class, "fileSavePath", false, "FILE_SAVE_PATH");
        public final static Property FileName = new Property(17, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileLength = new Property(18, Long.class, "fileLength", false, "FILE_LENGTH");
        public final static Property AutoRename = new Property(19, Integer.class, "autoRename", false, "AUTO_RENAME");
        public final static Property AutoResume = new Property(20, Integer.class, "autoResume", false, "AUTO_RESUME");
        public final static Property Progress = new Property(21, Long.class, "progress", false, "PROGRESS");
        public final static Property TimeStamp = new Property(22, Long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property ClassName = new Property(23, String.class, "className", false, "CLASS_NAME");
        public final static Property CategoryName = new Property(24, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property ValidCode = new Property(25, Integer.class, "validCode", false, "VALID_CODE");
        public final static Property HomeworkProgress = new Property(26, Integer.class, "homeworkProgress", false, "HOMEWORK_PROGRESS");
        public final static Property CreateTime = new Property(27, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(28, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Is_prestudy = new Property(29, Integer.class, "is_prestudy", false, "IS_PRESTUDY");
        public final static Property Study_progress = new Property(30, Integer.class, "study_progress", false, "STUDY_PROGRESS");
        public final static Property Can_download = new Property(31, Integer.class, "can_download", false, "CAN_DOWNLOAD");
        public final static Property DownloadId = new Property(32, Long.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property Is_questions = new Property(33, Integer.class, "is_questions", false, "IS_QUESTIONS");
        public final static Property Is_unlock = new Property(34, Integer.class, "is_unlock", false, "IS_UNLOCK");
        public final static Property DownloadState = new Property(35, Integer.class, "downloadState", false, "DOWNLOAD_STATE");
        /**
         * This and HasDoHomework are the only properties with primitive types, so they are the
         * only columns declared NOT NULL and the only ones written and read without a null check.
         */
        public final static Property VideoSize = new Property(36, long.class, "videoSize", false, "VIDEO_SIZE");
        /**
         * Stored in an INTEGER column as 1 for true and 0 for false; bindValues converts on write
         * and readEntity converts on read.
         */
        public final static Property HasDoHomework = new Property(37, boolean.class, "hasDoHomework", false, "HAS_DO_HOMEWORK");
        public final static Property Hd_url = new Property(38, String.class, "hd_url", false, "HD_URL");
        public final static Property Md_url = new Property(39, String.class, "md_url", false, "MD_URL");
        public final static Property Sd_url = new Property(40, String.class, "sd_url", false, "SD_URL");
    }


    /**
     * Builds the DAO without a session, so nothing is attached to a DaoSession.
     */
    public DBLessonDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO bound to the given session, which is passed through to the base class.
     */
    public DBLessonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "DBLESSON", so
        // repeating it on an existing table is harmless; with false a second call fails because
        // the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in ordinal order 0 to 40 to match Properties. Because _id is INTEGER
        // PRIMARY KEY AUTOINCREMENT, it holds the SQLite rowid, and an insert that binds no id
        // gets a newly assigned value. Only VIDEO_SIZE and HAS_DO_HOMEWORK reject NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBLESSON\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"LESSON_ID\" INTEGER," + // 2: lesson_id
                "\"COURSE_ID\" INTEGER," + // 3: course_id
                "\"ORDER\" INTEGER," + // 4: order
                "\"TITLE\" TEXT," + // 5: title
                "\"DURATION\" INTEGER," + // 6: duration
                "\"DRAFT\" TEXT," + // 7: draft
                "\"URL\" TEXT," + // 8: url
                "\"DOWNLOAD_URL\" TEXT," + // 9: download_url
                "\"PAK_URL\" TEXT," + // 10: pak_url
                "\"STATUS\" INTEGER," + // 11: status
                "\"LESSON_TYPE\" INTEGER," + // 12: lessonType
                "\"PUBLISH_DATE\" INTEGER," + // 13: publish_date
                "\"IS_ADDED_TO_DOWNLOAD\" INTEGER," + // 14: isAddedToDownload
                "\"STATE\" INTEGER," + // 15: state
                "\"FILE_SAVE_PATH\" TEXT," + // 16: fileSavePath
                "\"FILE_NAME\" TEXT," + // 17: fileName
                "\"FILE_LENGTH\" INTEGER," + // 18: fileLength
                "\"AUTO_RENAME\" INTEGER," + // 19: autoRename
                "\"AUTO_RESUME\" INTEGER," + // 20: autoResume
                "\"PROGRESS\" INTEGER," + // 21: progress
                "\"TIME_STAMP\" INTEGER," + // 22: timeStamp
                "\"CLASS_NAME\" TEXT," + // 23: className
                "\"CATEGORY_NAME\" TEXT," + // 24: categoryName
                "\"VALID_CODE\" INTEGER," + // 25: validCode
                "\"HOMEWORK_PROGRESS\" INTEGER," + // 26: homeworkProgress
                "\"CREATE_TIME\" INTEGER," + // 27: createTime
                "\"UPDATE_TIME\" INTEGER," + // 28: updateTime
                "\"IS_PRESTUDY\" INTEGER," + // 29: is_prestudy
                "\"STUDY_PROGRESS\" INTEGER," + // 30: study_progress
                "\"CAN_DOWNLOAD\" INTEGER," + // 31: can_download
                "\"DOWNLOAD_ID\" INTEGER," + // 32: downloadId
                "\"IS_QUESTIONS\" INTEGER," + // 33: is_questions
                "\"IS_UNLOCK\" INTEGER," + // 34: is_unlock
                "\"DOWNLOAD_STATE\" INTEGER," + // 35: downloadState
                "\"VIDEO_SIZE\" INTEGER NOT NULL ," + // 36: videoSize
                "\"HAS_DO_HOMEWORK\" INTEGER NOT NULL ," + // 37: hasDoHomework
                "\"HD_URL\" TEXT," + // 38: hd_url
                "\"MD_URL\" TEXT," + // 39: md_url
                "\"SD_URL\" TEXT);"); // 40: sd_url
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "DBLESSON", which does nothing
        // when the table is absent; with false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBLESSON\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field of the entity into the insert or update statement at parameter position
     * ordinal + 1, so lesson_id (ordinal 2) goes to position 3 and sd_url (ordinal 40) goes to
     * position 41.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBLesson entity) {
        // A statement may be reused for several entities, and null fields below are skipped rather
        // than bound. Clearing first resets every parameter to NULL, so a null field is stored as
        // NULL instead of keeping the value left by the previous entity.
        stmt.clearBindings();

        // When id is null, position 1 stays NULL after clearBindings, so an insert lets SQLite
        // assign a new _id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        // Integer fields are bound with bindLong through widening; readEntity reads them back with
        // getInt, so values outside the int range cannot come back unchanged.
        Integer lesson_id = entity.getLesson_id();
        if (lesson_id != null) {
            stmt.bindLong(3, lesson_id);
        }

        Integer course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindLong(4, course_id);
        }

        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(5, order);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }

        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(7, duration);
        }

        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(8, draft);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }

        String download_url = entity.getDownload_url();
        if (download_url != null) {
            stmt.bindString(10, download_url);
        }

        String pak_url = entity.getPak_url();
        if (pak_url != null) {
            stmt.bindString(11, pak_url);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(12, status);
        }

        Integer lessonType = entity.getLessonType();
        if (lessonType != null) {
            stmt.bindLong(13, lessonType);
        }

        // Time-like Long fields such as this one are stored as plain INTEGER values, with no date
        // conversion either way.
        Long publish_date = entity.getPublish_date();
        if (publish_date != null) {
            stmt.bindLong(14, publish_date);
        }

        Integer isAddedToDownload = entity.getIsAddedToDownload();
        if (isAddedToDownload != null) {
            stmt.bindLong(15, isAddedToDownload);
        }

        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(16, state);
        }

        String fileSavePath = entity.getFileSavePath();
        if (fileSavePath != null) {
            stmt.bindString(17, fileSavePath);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(18, fileName);
        }

        Long fileLength = entity.getFileLength();
        if (fileLength != null) {
            stmt.bindLong(19, fileLength);
        }

        Integer autoRename = entity.getAutoRename();
        if (autoRename != null) {
            stmt.bindLong(20, autoRename);
        }

        Integer autoResume = entity.getAutoResume();
        if (autoResume != null) {
            stmt.bindLong(21, autoResume);
        }

        Long progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(22, progress);
        }

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(23, timeStamp);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(24, className);
        }

        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(25, categoryName);
        }

        Integer validCode = entity.getValidCode();
        if (validCode != null) {
            stmt.bindLong(26, validCode);
        }

        Integer homeworkProgress = entity.getHomeworkProgress();
        if (homeworkProgress != null) {
            stmt.bindLong(27, homeworkProgress);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(28, createTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(29, updateTime);
        }

        Integer is_prestudy = entity.getIs_prestudy();
        if (is_prestudy != null) {
            stmt.bindLong(30, is_prestudy);
        }

        Integer study_progress = entity.getStudy_progress();
        if (study_progress != null) {
            stmt.bindLong(31, study_progress);
        }

        Integer can_download = entity.getCan_download();
        if (can_download != null) {
            stmt.bindLong(32, can_download);
        }

        Long downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindLong(33, downloadId);
        }

        Integer is_questions = entity.getIs_questions();
        if (is_questions != null) {
            stmt.bindLong(34, is_questions);
        }

        Integer is_unlock = entity.getIs_unlock();
        if (is_unlock != null) {
            stmt.bindLong(35, is_unlock);
        }

        // downloadState is the last nullable field before the two primitive fields, at position 36
        // (ordinal 35).
        Integer downloadState = entity.getDownloadState();
        if (downloadState != null) {
            stmt.bindLong(36, downloadState);
        }
        // videoSize is primitive, so it is always bound, zero included; this matches the NOT NULL
        // column and means position 37 is never left NULL.
        stmt.bindLong(37, entity.getVideoSize());
        // The boolean is turned into a number for the INTEGER column: true binds 1 and false binds
        // 0.
        stmt.bindLong(38, entity.getHasDoHomework() ? 1L : 0L);

        // The three quality-specific URL strings take the last positions, 39 to 41, after the two
        // primitive fields.
        String hd_url = entity.getHd_url();
        if (hd_url != null) {
            stmt.bindString(39, hd_url);
        }

        String md_url = entity.getMd_url();
        if (md_url != null) {
            stmt.bindString(40, md_url);
        }

        String sd_url = entity.getSd_url();
        if (sd_url != null) {
            stmt.bindString(41, sd_url);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement. The two
     * overloads must stay identical in positions and null handling, because the base class may go
     * through either one depending on how the database is wrapped.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBLesson entity) {
        // Resets every parameter to NULL for the same reason as in the other overload: skipped
        // null fields must not inherit values from a previous bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Integer lesson_id = entity.getLesson_id();
        if (lesson_id != null) {
            stmt.bindLong(3, lesson_id);
        }

        Integer course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindLong(4, course_id);
        }

        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(5, order);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }

        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(7, duration);
        }

        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(8, draft);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }

        String download_url = entity.getDownload_url();
        if (download_url != null) {
            stmt.bindString(10, download_url);
        }

        String pak_url = entity.getPak_url();
        if (pak_url != null) {
            stmt.bindString(11, pak_url);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(12, status);
        }

        Integer lessonType = entity.getLessonType();
        if (lessonType != null) {
            stmt.bindLong(13, lessonType);
        }

        Long publish_date = entity.getPublish_date();
        if (publish_date != null) {
            stmt.bindLong(14, publish_date);
        }

        Integer isAddedToDownload = entity.getIsAddedToDownload();
        if (isAddedToDownload != null) {
            stmt.bindLong(15, isAddedToDownload);
        }

        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(16, state);
        }

        String fileSavePath = entity.getFileSavePath();
        if (fileSavePath != null) {
            stmt.bindString(17, fileSavePath);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(18, fileName);
        }

        Long fileLength = entity.getFileLength();
        if (fileLength != null) {
            stmt.bindLong(19, fileLength);
        }

        Integer autoRename = entity.getAutoRename();
        if (autoRename != null) {
            stmt.bindLong(20, autoRename);
        }

        Integer autoResume = entity.getAutoResume();
        if (autoResume != null) {
            stmt.bindLong(21, autoResume);
        }

        Long progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(22, progress);
        }

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(23, timeStamp);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(24, className);
        }

        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(25, categoryName);
        }

        Integer validCode = entity.getValidCode();
        if (validCode != null) {
            stmt.bindLong(26, validCode);
        }

        Integer homeworkProgress = entity.getHomeworkProgress();
        if (homeworkProgress != null) {
            stmt.bindLong(27, homeworkProgress);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(28, createTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(29, updateTime);
        }

        Integer is_prestudy = entity.getIs_prestudy();
        if (is_prestudy != null) {
            stmt.bindLong(30, is_prestudy);
        }

        Integer study_progress = entity.getStudy_progress();
        if (study_progress != null) {
            stmt.bindLong(31, study_progress);
        }

        Integer can_download = entity.getCan_download();
        if (can_download != null) {
            stmt.bindLong(32, can_download);
        }

        Long downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindLong(33, downloadId);
        }

        Integer is_questions = entity.getIs_questions();
        if (is_questions != null) {
            stmt.bindLong(34, is_questions);
        }

        Integer is_unlock = entity.getIs_unlock();
        if (is_unlock != null) {
            stmt.bindLong(35, is_unlock);
        }

        Integer downloadState = entity.getDownloadState();
        if (downloadState != null) {
            stmt.bindLong(36, downloadState);
        }
        // Bound unconditionally, exactly as in the other overload, because the field is a
        // primitive long.
        stmt.bindLong(37, entity.getVideoSize());
        // Same true-to-1, false-to-0 conversion as the other overload, so both write paths store
        // identical values.
        stmt.bindLong(38, entity.getHasDoHomework() ? 1L : 0L);

        String hd_url = entity.getHd_url();
        if (hd_url != null) {
            stmt.bindString(39, hd_url);
        }

        String md_url = entity.getMd_url();
        if (md_url != null) {
            stmt.bindString(40, md_url);
        }

        String sd_url = entity.getSd_url();
        if (sd_url != null) {
            stmt.bindString(41, sd_url);
        }
    }

    /**
     * Reads only the key column at offset + 0 and returns null when _id is NULL, without building
     * an entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new DBLesson by passing every column, in ordinal order, to its all-fields
     * constructor. The offset lets this entity's columns start partway through a wider row: with
     * offset 5, _id is read from column 5 and sd_url from column 45. Each nullable column is
     * checked with isNull first, because getInt or getLong on a NULL would otherwise give 0 rather
     * than null.
     */
    @Override
    public DBLesson readEntity(Cursor cursor, int offset) {
        DBLesson entity = new DBLesson(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // lesson_id
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // course_id
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // order
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // duration
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // draft
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // url
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // download_url
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pak_url
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // status
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // lessonType
                cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // publish_date
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // isAddedToDownload
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // state
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // fileSavePath
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // fileName
                cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // fileLength
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // autoRename
                cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // autoResume
                cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // progress
                cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // timeStamp
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // className
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // categoryName
                cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // validCode
                cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // homeworkProgress
                cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // createTime
                cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28), // updateTime
                cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // is_prestudy
                cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // study_progress
                cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // can_download
                cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32), // downloadId
                cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // is_questions
                cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // is_unlock
                cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // downloadState
                cursor.getLong(offset + 36), // videoSize
                cursor.getShort(offset + 37) != 0, // hasDoHomework
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // hd_url
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // md_url
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40) // sd_url
        );
        // The constructor's argument order must match the ordinal order above, since the arguments
        // are positional and many share the same Java type.
        return entity;
    }

    /**
     * Refreshes an existing instance in place through its setters, using the same offsets and null
     * checks as the constructor path, so the same object can be reloaded without creating a new
     * one.
     */
    @Override
    public void readEntity(Cursor cursor, DBLesson entity, int offset) {
        // The id is overwritten too, so after the call the instance carries the key of the row the
        // cursor points at.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLesson_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCourse_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setOrder(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDuration(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDraft(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDownload_url(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPak_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setLessonType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setPublish_date(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setIsAddedToDownload(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setState(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setFileSavePath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFileName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFileLength(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setAutoRename(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setAutoResume(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setProgress(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setTimeStamp(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setClassName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCategoryName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setValidCode(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setHomeworkProgress(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setCreateTime(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setUpdateTime(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
        entity.setIs_prestudy(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setStudy_progress(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setCan_download(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setDownloadId(cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32));
        entity.setIs_questions(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setIs_unlock(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        entity.setDownloadState(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        // No isNull check here or on the next line; both columns are NOT NULL and map to primitive
        // fields, which cannot hold null.
        entity.setVideoSize(cursor.getLong(offset + 36));
        // Any nonzero stored value reads back as true, so 1 becomes true and 0 becomes false, the
        // reverse of the conversion in bindValues.
        entity.setHasDoHomework(cursor.getShort(offset + 37) != 0);
        entity.setHd_url(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setMd_url(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setSd_url(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
    }

    /**
     * Called after an insert with the rowid SQLite returned. Because _id is an INTEGER PRIMARY
     * KEY, that rowid is the _id value itself: an entity inserted with a null id that receives row
     * 12 has its id set to 12, and 12 is returned as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(DBLesson entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key instead of a call on null; otherwise the entity's current id
     * is returned, which is null for an entity that has not been inserted yet.
     */
    @Override
    public Long getKey(DBLesson entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether an id has been assigned: an entity whose id was never set or read from a row
     * returns false, and one that has been inserted or loaded returns true.
     */
    @Override
    public boolean hasKey(DBLesson entity) {
        return entity.getId() != null;
    }

    /**
     * The answer is fixed at true for every DBLesson, telling the AbstractDao base class that
     * entities of this type can be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

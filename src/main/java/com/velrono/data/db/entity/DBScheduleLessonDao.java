/*
 * Maps DBScheduleLesson objects to rows of the DBSCHEDULE_LESSON SQLite table for the greenDAO
 * AbstractDao base class, which drives inserts, updates and loads by calling the methods here.
 * Properties gives each of the 40 columns an ordinal, Java type, field name, key flag and column
 * name, and that ordinal is the column's position in the CREATE TABLE statement. bindValues writes
 * a field to bind parameter ordinal + 1, and both readEntity methods read it from cursor column
 * offset + ordinal, so these four places must list the fields in the same order. createTable has
 * to have run on the database before any statement this DAO prepares can succeed. The Long id and
 * the String fields may hold NULL, while every int and long field maps to a NOT NULL INTEGER
 * column.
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
 * The key type is Long rather than long so that an entity that has not been inserted yet can carry
 * a null id.
 */
public class DBScheduleLessonDao extends AbstractDao<DBScheduleLesson, Long> {

    /**
     * createTable and dropTable spell the quoted table name out literally instead of using this
     * constant, so renaming the table means changing all three strings together.
     */
    public static final String TABLENAME = "DBSCHEDULE_LESSON";

    /**
     * Properties of entity DBScheduleLesson.
     */
    public static class Properties {
        /**
         * Id is the only property whose primary-key flag is true; it maps to the "_id" column, and
         * a null value is written as SQL NULL so that SQLite assigns the row id on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 means this value is bound at parameter 2 and read from cursor column offset +
         * 1; every later property follows the same ordinal + 1 and offset + ordinal pattern.
         */
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        /**
         * int properties are bound with bindLong, which widens them, and read back with
         * Cursor.getInt, so they use the same INTEGER column type as the long properties.
         */
        public final static Property ScheduleId = new Property(2, int.class, "scheduleId", false, "SCHEDULE_ID");
        /**
         * String properties map to TEXT columns without NOT NULL, so a null field becomes SQL NULL
         * and is read back as null.
         */
        public final static Property ScheduleName = new Property(3, String.class, "scheduleName", false, "SCHEDULE_NAME");
        public final static Property StageId = new Property(4, int.class, "stageId", false, "STAGE_ID");
        public final static Property StageName = new Property(5, String.class, "stageName", false, "STAGE_NAME");
        public final static Property CategoryId = new Property(6, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryName = new Property(7, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property LessonId = new Property(8, int.class, "lessonId", false, "LESSON_ID");
        public final static Property HqLessonId = new Property(9, int.class, "hqLessonId", false, "HQ_LESSON_ID");
        public final static Property ThirdLessonId = new Property(10, int.class, "thirdLessonId", false, "THIRD_LESSON_ID");
        public final static Property HqProductId = new Property(11, int.class, "hqProductId", false, "HQ_PRODUCT_ID");
        public final static Property RelationId = new Property(12, int.class, "relationId", false, "RELATION_ID");
        public final static Property RelationType = new Property(13, String.class, "relationType", false, "RELATION_TYPE");
        public final static Property FreeStudyFlag = new Property(14, int.class, "freeStudyFlag", false, "FREE_STUDY_FLAG");
        public final static Property Name = new Property(15, String.class, "name", false, "NAME");
        public final static Property StudyProgress = new Property(16, int.class, "studyProgress", false, "STUDY_PROGRESS");
        public final static Property Duration = new Property(17, int.class, "duration", false, "DURATION");
        public final static Property MaterialUrl = new Property(18, String.class, "materialUrl", false, "MATERIAL_URL");
        public final static Property UseType = new Property(19, int.class, "useType", false, "USE_TYPE");
        public final static Property TeacherId = new Property(20, int.class, "teacherId", false, "TEACHER_ID");
        public final static Property TeacherInfo = new Property(21, String.class, "teacherInfo", false, "TEACHER_INFO");
        public final static Property LessonWorkId = new Property(22, int.class, "lessonWorkId", false, "LESSON_WORK_ID");
        public final static Property LessonWorkStatus = new Property(23, int.class, "lessonWorkStatus", false, "LESSON_WORK_STATUS");
        public final static Property SortNum = new Property(24, int.class, "sortNum", false, "SORT_NUM");
        /**
         * VideoSize is one of the few long properties, next to UserId, DownloadId, StartTime,
         * EndTime and the two channel ids; each of these is read with getLong, not getInt.
         */
        public final static Property VideoSize = new Property(25, long.class, "videoSize", false, "VIDEO_SIZE");
        public final static Property HdUrl = new Property(26, String.class, "hdUrl", false, "HD_URL");
        public final static Property MdUrl = new Property(27, String.class, "mdUrl", false, "MD_URL");
        public final static Property SdUrl = new Property(28, String.class, "sdUrl", false, "SD_URL");
        public final static Property DownloadUrl = new Property(29, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property DownloadId = new Property(30, long.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property StartTime = new Property(31, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(32, long.class, "endTime", false, "END_TIME");
        public final static Property TopChannelId = new Property(33, long.class, "topChannelId", false, "TOP_CHANNEL_ID");
        public final static Property ChildChannelId = new Property(34, long.class, "childChannelId", false, "CHILD_CHANNEL_ID");
        public final static Property RoomId = new Property(35, int.class, "roomId", false, "ROOM_ID");
        public final static Property RoomName = new Property(36, String.class, "roomName", false, "ROOM_NAME");
        public final static Property HomeworkProgress = new Property(37, int.class, "homeworkProgress", false, "HOMEWORK_PROGRESS");
        public final static Property ParentLessonId = new Property(38, int.class, "parentLessonId", false, "PARENT_LESSON_ID");
        /**
         * ParentHqLessonId has the highest ordinal, 39, so the table has 40 columns and each
         * insert or update statement binds 40 parameters.
         */
        public final static Property ParentHqLessonId = new Property(39, int.class, "parentHqLessonId", false, "PARENT_HQ_LESSON_ID");
    }

    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession passed to the base class.
     */
    public DBScheduleLessonDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the owning DaoSession to the base class along with the config.
     */
    public DBScheduleLessonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already present; with false it fails if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order in this statement sets the positions used for binding and reading.
        // AUTOINCREMENT on "_id" makes SQLite hand out ever-increasing row ids and never reuse an
        // id from a deleted row. The INTEGER columns other than "_id" are NOT NULL, so only "_id"
        // and the TEXT columns can hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBSCHEDULE_LESSON\" (" + //
            "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
            "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
            "\"SCHEDULE_ID\" INTEGER NOT NULL ," + // 2: scheduleId
            "\"SCHEDULE_NAME\" TEXT," + // 3: scheduleName
            "\"STAGE_ID\" INTEGER NOT NULL ," + // 4: stageId
            "\"STAGE_NAME\" TEXT," + // 5: stageName
            "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 6: categoryId
            "\"CATEGORY_NAME\" TEXT," + // 7: categoryName
            "\"LESSON_ID\" INTEGER NOT NULL ," + // 8: lessonId
            "\"HQ_LESSON_ID\" INTEGER NOT NULL ," + // 9: hqLessonId
            "\"THIRD_LESSON_ID\" INTEGER NOT NULL ," + // 10: thirdLessonId
            "\"HQ_PRODUCT_ID\" INTEGER NOT NULL ," + // 11: hqProductId
            "\"RELATION_ID\" INTEGER NOT NULL ," + // 12: relationId
            "\"RELATION_TYPE\" TEXT," + // 13: relationType
            "\"FREE_STUDY_FLAG\" INTEGER NOT NULL ," + // 14: freeStudyFlag
            "\"NAME\" TEXT," + // 15: name
            "\"STUDY_PROGRESS\" INTEGER NOT NULL ," + // 16: studyProgress
            "\"DURATION\" INTEGER NOT NULL ," + // 17: duration
            "\"MATERIAL_URL\" TEXT," + // 18: materialUrl
            "\"USE_TYPE\" INTEGER NOT NULL ," + // 19: useType
            "\"TEACHER_ID\" INTEGER NOT NULL ," + // 20: teacherId
            "\"TEACHER_INFO\" TEXT," + // 21: teacherInfo
            "\"LESSON_WORK_ID\" INTEGER NOT NULL ," + // 22: lessonWorkId
            "\"LESSON_WORK_STATUS\" INTEGER NOT NULL ," + // 23: lessonWorkStatus
            "\"SORT_NUM\" INTEGER NOT NULL ," + // 24: sortNum
            "\"VIDEO_SIZE\" INTEGER NOT NULL ," + // 25: videoSize
            "\"HD_URL\" TEXT," + // 26: hdUrl
            "\"MD_URL\" TEXT," + // 27: mdUrl
            "\"SD_URL\" TEXT," + // 28: sdUrl
            "\"DOWNLOAD_URL\" TEXT," + // 29: downloadUrl
            "\"DOWNLOAD_ID\" INTEGER NOT NULL ," + // 30: downloadId
            "\"START_TIME\" INTEGER NOT NULL ," + // 31: startTime
            "\"END_TIME\" INTEGER NOT NULL ," + // 32: endTime
            "\"TOP_CHANNEL_ID\" INTEGER NOT NULL ," + // 33: topChannelId
            "\"CHILD_CHANNEL_ID\" INTEGER NOT NULL ," + // 34: childChannelId
            "\"ROOM_ID\" INTEGER NOT NULL ," + // 35: roomId
            "\"ROOM_NAME\" TEXT," + // 36: roomName
            "\"HOMEWORK_PROGRESS\" INTEGER NOT NULL ," + // 37: homeworkProgress
            "\"PARENT_LESSON_ID\" INTEGER NOT NULL ," + // 38: parentLessonId
            "\"PARENT_HQ_LESSON_ID\" INTEGER NOT NULL );"); // 39: parentHqLessonId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "DBSCHEDULE_LESSON", which does
        // nothing if the table is missing, while false gives DROP TABLE "DBSCHEDULE_LESSON", which
        // fails in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSCHEDULE_LESSON\"";
        db.execSQL(sql);
    }

    @Override
    protected final Long updateKeyAfterInsert(DBScheduleLesson entity, long rowId) {
        // Writes the row id that SQLite assigned back into the entity, so that later updates and
        // deletes through this DAO can find the row by its key; the same value is returned as the
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBScheduleLesson entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBScheduleLesson entity) {
        // Unlike getKey, this calls getId on the entity without a null check, so a null entity
        // raises NullPointerException; a non-null entity whose id has not yet been set reports
        // false.
        return entity.getId() != null;
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBScheduleLesson entity) {
        // The statement object is reused from one entity to the next, and null fields below are
        // skipped rather than bound. Clearing first resets every parameter to NULL; without it, a
        // skipped field would keep the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // When the id is null, parameter 1 stays NULL after the clear, and SQLite then assigns a
        // new row id for the AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQLite bind indexes start at 1, so each index is the property ordinal plus one; for
        // example UserId, ordinal 1, goes to index 2.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getScheduleId());

        String scheduleName = entity.getScheduleName();
        // A null name is left unbound, and it is stored as NULL because clearBindings ran first.
        if (scheduleName != null) {
            stmt.bindString(4, scheduleName);
        }
        stmt.bindLong(5, entity.getStageId());

        String stageName = entity.getStageName();
        if (stageName != null) {
            stmt.bindString(6, stageName);
        }
        stmt.bindLong(7, entity.getCategoryId());

        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(8, categoryName);
        }
        stmt.bindLong(9, entity.getLessonId());
        stmt.bindLong(10, entity.getHqLessonId());
        stmt.bindLong(11, entity.getThirdLessonId());
        stmt.bindLong(12, entity.getHqProductId());
        // RelationId is ordinal 12 and so goes to index 13; the nullable RelationType, ordinal 13,
        // follows at index 14.
        stmt.bindLong(13, entity.getRelationId());

        String relationType = entity.getRelationType();
        if (relationType != null) {
            stmt.bindString(14, relationType);
        }
        stmt.bindLong(15, entity.getFreeStudyFlag());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(16, name);
        }
        stmt.bindLong(17, entity.getStudyProgress());
        stmt.bindLong(18, entity.getDuration());

        String materialUrl = entity.getMaterialUrl();
        if (materialUrl != null) {
            stmt.bindString(19, materialUrl);
        }
        stmt.bindLong(20, entity.getUseType());
        stmt.bindLong(21, entity.getTeacherId());

        String teacherInfo = entity.getTeacherInfo();
        if (teacherInfo != null) {
            stmt.bindString(22, teacherInfo);
        }
        stmt.bindLong(23, entity.getLessonWorkId());
        stmt.bindLong(24, entity.getLessonWorkStatus());
        stmt.bindLong(25, entity.getSortNum());
        // getVideoSize is bound straight to index 26 as a long with no narrowing, matching its
        // getLong read at column offset + 25.
        stmt.bindLong(26, entity.getVideoSize());

        String hdUrl = entity.getHdUrl();
        if (hdUrl != null) {
            stmt.bindString(27, hdUrl);
        }

        String mdUrl = entity.getMdUrl();
        if (mdUrl != null) {
            stmt.bindString(28, mdUrl);
        }

        String sdUrl = entity.getSdUrl();
        if (sdUrl != null) {
            stmt.bindString(29, sdUrl);
        }

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            // The four URL strings at indexes 27 to 30 are each checked for null separately, so
            // any of them can be stored as NULL while the others keep their values.
            stmt.bindString(30, downloadUrl);
        }
        stmt.bindLong(31, entity.getDownloadId());
        stmt.bindLong(32, entity.getStartTime());
        stmt.bindLong(33, entity.getEndTime());
        stmt.bindLong(34, entity.getTopChannelId());
        stmt.bindLong(35, entity.getChildChannelId());
        stmt.bindLong(36, entity.getRoomId());

        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(37, roomName);
        }
        stmt.bindLong(38, entity.getHomeworkProgress());
        stmt.bindLong(39, entity.getParentLessonId());
        // Index 40 comes from ParentHqLessonId's ordinal, 39, plus one, and is the last parameter;
        // adding a column means extending this list, the other bindValues, both readEntity
        // methods, Properties and createTable in the same order.
        stmt.bindLong(40, entity.getParentHqLessonId());
    }

    /**
     * Performs the same bindings as the DatabaseStatement overload, but on Android's
     * SQLiteStatement; the two bodies have to stay identical in order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBScheduleLesson entity) {
        // Clearing matters here for the same reason as in the other overload, because skipped null
        // fields would otherwise keep stale values from the previous bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getScheduleId());

        String scheduleName = entity.getScheduleName();
        if (scheduleName != null) {
            stmt.bindString(4, scheduleName);
        }
        stmt.bindLong(5, entity.getStageId());

        String stageName = entity.getStageName();
        if (stageName != null) {
            stmt.bindString(6, stageName);
        }
        stmt.bindLong(7, entity.getCategoryId());

        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(8, categoryName);
        }
        stmt.bindLong(9, entity.getLessonId());
        stmt.bindLong(10, entity.getHqLessonId());
        stmt.bindLong(11, entity.getThirdLessonId());
        stmt.bindLong(12, entity.getHqProductId());
        stmt.bindLong(13, entity.getRelationId());

        String relationType = entity.getRelationType();
        if (relationType != null) {
            stmt.bindString(14, relationType);
        }
        stmt.bindLong(15, entity.getFreeStudyFlag());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(16, name);
        }
        stmt.bindLong(17, entity.getStudyProgress());
        stmt.bindLong(18, entity.getDuration());

        String materialUrl = entity.getMaterialUrl();
        if (materialUrl != null) {
            stmt.bindString(19, materialUrl);
        }
        stmt.bindLong(20, entity.getUseType());
        stmt.bindLong(21, entity.getTeacherId());

        String teacherInfo = entity.getTeacherInfo();
        if (teacherInfo != null) {
            stmt.bindString(22, teacherInfo);
        }
        stmt.bindLong(23, entity.getLessonWorkId());
        stmt.bindLong(24, entity.getLessonWorkStatus());
        stmt.bindLong(25, entity.getSortNum());
        stmt.bindLong(26, entity.getVideoSize());

        String hdUrl = entity.getHdUrl();
        if (hdUrl != null) {
            stmt.bindString(27, hdUrl);
        }

        String mdUrl = entity.getMdUrl();
        if (mdUrl != null) {
            stmt.bindString(28, mdUrl);
        }

        String sdUrl = entity.getSdUrl();
        if (sdUrl != null) {
            stmt.bindString(29, sdUrl);
        }

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(30, downloadUrl);
        }
        stmt.bindLong(31, entity.getDownloadId());
        stmt.bindLong(32, entity.getStartTime());
        stmt.bindLong(33, entity.getEndTime());
        stmt.bindLong(34, entity.getTopChannelId());
        stmt.bindLong(35, entity.getChildChannelId());
        stmt.bindLong(36, entity.getRoomId());

        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(37, roomName);
        }
        stmt.bindLong(38, entity.getHomeworkProgress());
        stmt.bindLong(39, entity.getParentLessonId());
        stmt.bindLong(40, entity.getParentHqLessonId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this table's columns start, which lets these columns
        // follow other columns in one result row; the key is at offset + 0, and a NULL there gives
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBScheduleLesson readEntity(Cursor cursor, int offset) {
        // Arguments are passed in property ordinal order and must match the parameter order of
        // DBScheduleLesson's constructor. Each field is read from column offset + ordinal, so with
        // offset 0 roomName comes from column 36, and with offset 40 from column 76. NULL TEXT
        // columns become null Strings, while NOT NULL integer columns are read directly.
        DBScheduleLesson entity = new DBScheduleLesson( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getInt(offset + 2), // scheduleId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // scheduleName
            cursor.getInt(offset + 4), // stageId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // stageName
            cursor.getInt(offset + 6), // categoryId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // categoryName
            cursor.getInt(offset + 8), // lessonId
            cursor.getInt(offset + 9), // hqLessonId
            cursor.getInt(offset + 10), // thirdLessonId
            cursor.getInt(offset + 11), // hqProductId
            cursor.getInt(offset + 12), // relationId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // relationType
            cursor.getInt(offset + 14), // freeStudyFlag
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // name
            cursor.getInt(offset + 16), // studyProgress
            cursor.getInt(offset + 17), // duration
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // materialUrl
            cursor.getInt(offset + 19), // useType
            cursor.getInt(offset + 20), // teacherId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // teacherInfo
            cursor.getInt(offset + 22), // lessonWorkId
            cursor.getInt(offset + 23), // lessonWorkStatus
            cursor.getInt(offset + 24), // sortNum
            cursor.getLong(offset + 25), // videoSize
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // hdUrl
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // mdUrl
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // sdUrl
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // downloadUrl
            cursor.getLong(offset + 30), // downloadId
            cursor.getLong(offset + 31), // startTime
            cursor.getLong(offset + 32), // endTime
            cursor.getLong(offset + 33), // topChannelId
            cursor.getLong(offset + 34), // childChannelId
            cursor.getInt(offset + 35), // roomId
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // roomName
            cursor.getInt(offset + 37), // homeworkProgress
            cursor.getInt(offset + 38), // parentLessonId
            cursor.getInt(offset + 39) // parentHqLessonId
        );
        // Each call returns a new instance built from the current cursor row.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBScheduleLesson entity, int offset) {
        // Overwrites every field of an existing instance from the current cursor row, including
        // its id, instead of creating a new object; the column positions are the same as in the
        // other readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // USER_ID is NOT NULL, so it is read without an isNull check.
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setScheduleId(cursor.getInt(offset + 2));
        // A NULL scheduleName column sets the field to null rather than to an empty string.
        entity.setScheduleName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStageId(cursor.getInt(offset + 4));
        entity.setStageName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCategoryId(cursor.getInt(offset + 6));
        entity.setCategoryName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLessonId(cursor.getInt(offset + 8));
        entity.setHqLessonId(cursor.getInt(offset + 9));
        entity.setThirdLessonId(cursor.getInt(offset + 10));
        entity.setHqProductId(cursor.getInt(offset + 11));
        entity.setRelationId(cursor.getInt(offset + 12));
        entity.setRelationType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFreeStudyFlag(cursor.getInt(offset + 14));
        entity.setName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStudyProgress(cursor.getInt(offset + 16));
        entity.setDuration(cursor.getInt(offset + 17));
        entity.setMaterialUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUseType(cursor.getInt(offset + 19));
        entity.setTeacherId(cursor.getInt(offset + 20));
        entity.setTeacherInfo(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLessonWorkId(cursor.getInt(offset + 22));
        entity.setLessonWorkStatus(cursor.getInt(offset + 23));
        entity.setSortNum(cursor.getInt(offset + 24));
        // videoSize is read with getLong so that its 64-bit value is kept whole.
        entity.setVideoSize(cursor.getLong(offset + 25));
        entity.setHdUrl(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setMdUrl(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSdUrl(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setDownloadUrl(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // Columns 30 to 34 (downloadId, startTime, endTime and the two channel ids) are all long
        // fields and are read with getLong.
        entity.setDownloadId(cursor.getLong(offset + 30));
        entity.setStartTime(cursor.getLong(offset + 31));
        entity.setEndTime(cursor.getLong(offset + 32));
        entity.setTopChannelId(cursor.getLong(offset + 33));
        entity.setChildChannelId(cursor.getLong(offset + 34));
        entity.setRoomId(cursor.getInt(offset + 35));
        entity.setRoomName(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setHomeworkProgress(cursor.getInt(offset + 37));
        entity.setParentLessonId(cursor.getInt(offset + 38));
        // parentHqLessonId is the last column this DAO reads, at offset + 39.
        entity.setParentHqLessonId(cursor.getInt(offset + 39));
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true means the base class treats these entities as updatable, so update calls
        // on this DAO are permitted.
        return true;
    }

}

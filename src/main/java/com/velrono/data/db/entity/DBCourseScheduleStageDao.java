/*
 * Persists DBCourseScheduleStage objects in the DBCOURSE_SCHEDULE_STAGE SQLite table through
 * greenDAO's AbstractDao. The ordinals in Properties tie everything together: createTable declares
 * the columns in ordinal order, bindValues binds field n to SQL parameter n + 1, and both
 * readEntity variants read field n from cursor column offset + n. The nullable id is the key:
 * SQLite generates it on insert and updateKeyAfterInsert copies it back. The entity's lessons list
 * has no column here, so it is neither stored nor loaded.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;

public class DBCourseScheduleStageDao extends AbstractDao<DBCourseScheduleStage, Long> {

    /**
     * Matches the name hard-coded into the SQL of createTable and dropTable; those strings do not
     * read this constant.
     */
    public static final String TABLENAME = "DBCOURSE_SCHEDULE_STAGE";

    /**
     * Thirteen properties with ordinals 0 to 12; only Id is the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property GoodsId = new Property(1, int.class, "goodsId", false, "GOODS_ID");
        public final static Property ScheduleId = new Property(2, int.class, "scheduleId", false, "SCHEDULE_ID");
        public final static Property ScheduleName = new Property(3, String.class, "scheduleName", false, "SCHEDULE_NAME");
        /**
         * The property name is "Alias", capitalised like the entity field, while the column is
         * ALIAS.
         */
        public final static Property Alias = new Property(4, String.class, "Alias", false, "ALIAS");
        public final static Property StageId = new Property(5, int.class, "stageId", false, "STAGE_ID");
        public final static Property StageName = new Property(6, String.class, "stageName", false, "STAGE_NAME");
        public final static Property SortNum = new Property(7, int.class, "sortNum", false, "SORT_NUM");
        public final static Property LearnedLessonNum = new Property(8, int.class, "learnedLessonNum", false, "LEARNED_LESSON_NUM");
        public final static Property LessonNum = new Property(9, int.class, "lessonNum", false, "LESSON_NUM");
        public final static Property FreeStudyFlag = new Property(10, int.class, "freeStudyFlag", false, "FREE_STUDY_FLAG");
        public final static Property MaterialBatchUrl = new Property(11, String.class, "materialBatchUrl", false, "MATERIAL_BATCH_URL");
        public final static Property UserId = new Property(12, long.class, "userId", false, "USER_ID");
    }

    public DBCourseScheduleStageDao(DaoConfig config) {
        super(config);
    }

    public DBCourseScheduleStageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Nullable TEXT columns correspond to the String fields, which bindValues may leave
        // unbound. Each int or long field gets a NOT NULL INTEGER column, so bindValues always
        // binds those values.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCOURSE_SCHEDULE_STAGE\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 1: goodsId
                "\"SCHEDULE_ID\" INTEGER NOT NULL ," + // 2: scheduleId
                "\"SCHEDULE_NAME\" TEXT," + // 3: scheduleName
                "\"ALIAS\" TEXT," + // 4: Alias
                "\"STAGE_ID\" INTEGER NOT NULL ," + // 5: stageId
                "\"STAGE_NAME\" TEXT," + // 6: stageName
                "\"SORT_NUM\" INTEGER NOT NULL ," + // 7: sortNum
                "\"LEARNED_LESSON_NUM\" INTEGER NOT NULL ," + // 8: learnedLessonNum
                "\"LESSON_NUM\" INTEGER NOT NULL ," + // 9: lessonNum
                "\"FREE_STUDY_FLAG\" INTEGER NOT NULL ," + // 10: freeStudyFlag
                "\"MATERIAL_BATCH_URL\" TEXT," + // 11: materialBatchUrl
                "\"USER_ID\" INTEGER NOT NULL );"); // 12: userId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCOURSE_SCHEDULE_STAGE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCourseScheduleStage entity) {
        // The statement is reused; clearing resets every parameter to NULL, so a skipped null
        // String below stores NULL instead of a value left over from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bound only when set; a NULL id on insert makes SQLite choose the next AUTOINCREMENT
            // key.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGoodsId());
        stmt.bindLong(3, entity.getScheduleId());

        String scheduleName = entity.getScheduleName();
        if (scheduleName != null) {
            stmt.bindString(4, scheduleName);
        }

        // Parameter 5 carries ordinal 4; the same null check guards each String field, at
        // parameters 4, 5, 7 and 12.
        String Alias = entity.getAlias();
        if (Alias != null) {
            stmt.bindString(5, Alias);
        }
        stmt.bindLong(6, entity.getStageId());

        String stageName = entity.getStageName();
        if (stageName != null) {
            stmt.bindString(7, stageName);
        }
        stmt.bindLong(8, entity.getSortNum());
        stmt.bindLong(9, entity.getLearnedLessonNum());
        stmt.bindLong(10, entity.getLessonNum());
        stmt.bindLong(11, entity.getFreeStudyFlag());

        String materialBatchUrl = entity.getMaterialBatchUrl();
        if (materialBatchUrl != null) {
            stmt.bindString(12, materialBatchUrl);
        }
        // userId is the last value, ordinal 12, so it goes to parameter 13.
        stmt.bindLong(13, entity.getUserId());
    }

    /**
     * Android SQLiteStatement variant; keep it identical to the DatabaseStatement version so both
     * paths store the same columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCourseScheduleStage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGoodsId());
        stmt.bindLong(3, entity.getScheduleId());

        String scheduleName = entity.getScheduleName();
        if (scheduleName != null) {
            stmt.bindString(4, scheduleName);
        }

        String Alias = entity.getAlias();
        if (Alias != null) {
            stmt.bindString(5, Alias);
        }
        stmt.bindLong(6, entity.getStageId());

        String stageName = entity.getStageName();
        if (stageName != null) {
            stmt.bindString(7, stageName);
        }
        stmt.bindLong(8, entity.getSortNum());
        stmt.bindLong(9, entity.getLearnedLessonNum());
        stmt.bindLong(10, entity.getLessonNum());
        stmt.bindLong(11, entity.getFreeStudyFlag());

        String materialBatchUrl = entity.getMaterialBatchUrl();
        if (materialBatchUrl != null) {
            stmt.bindString(12, materialBatchUrl);
        }
        stmt.bindLong(13, entity.getUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key from column offset + 0, giving null for a NULL id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DBCourseScheduleStage readEntity(Cursor cursor, int offset) {
        // Arguments go by position to the 13-parameter constructor, so their order must equal the
        // ordinals. With offset 3, for example, stageId (ordinal 5) comes from column 8 and userId
        // from column 15. Integer columns skip isNull because they are NOT NULL and map to
        // primitives.
        DBCourseScheduleStage entity = new DBCourseScheduleStage(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // goodsId
                cursor.getInt(offset + 2), // scheduleId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // scheduleName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Alias
                cursor.getInt(offset + 5), // stageId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // stageName
                cursor.getInt(offset + 7), // sortNum
                cursor.getInt(offset + 8), // learnedLessonNum
                cursor.getInt(offset + 9), // lessonNum
                cursor.getInt(offset + 10), // freeStudyFlag
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // materialBatchUrl
                cursor.getLong(offset + 12) // userId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DBCourseScheduleStage entity, int offset) {
        // Overwrites all thirteen persisted fields of an existing instance from the same columns
        // as above; lessons is left untouched.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoodsId(cursor.getInt(offset + 1));
        entity.setScheduleId(cursor.getInt(offset + 2));
        entity.setScheduleName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlias(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStageId(cursor.getInt(offset + 5));
        entity.setStageName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSortNum(cursor.getInt(offset + 7));
        entity.setLearnedLessonNum(cursor.getInt(offset + 8));
        entity.setLessonNum(cursor.getInt(offset + 9));
        entity.setFreeStudyFlag(cursor.getInt(offset + 10));
        entity.setMaterialBatchUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserId(cursor.getLong(offset + 12));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(DBCourseScheduleStage entity, long rowId) {
        // Stores the new row's rowid as id; with an INTEGER PRIMARY KEY the two are the same
        // value.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DBCourseScheduleStage entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(DBCourseScheduleStage entity) {
        // Requires a non-null entity; false means it has not been given an id yet.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Marks the entity as mutable, which the setter-based readEntity and the id write-back
        // rely on.
        return true;
    }

}

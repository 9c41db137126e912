/*
 * Maps DBUploadVideoLog objects to and from the DBUPLOAD_VIDEO_LOG SQLite table through greenDAO's
 * AbstractDao. Four places describe the same eight columns in the same order: the Properties
 * ordinals 0–7, the column list in createTable, the bind slots 1–8 in both bindValues overloads,
 * and the cursor offsets in readEntity and readKey. A new field must therefore be added at the
 * same position in each of them. The base class calls bindValues to write an entity and readEntity
 * or readKey to load one, and after an insert it calls updateKeyAfterInsert to copy the new row id
 * back into the entity.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "DBUPLOAD_VIDEO_LOG".
 */
public class DBUploadVideoLogDao extends AbstractDao<DBUploadVideoLog, Long> {

    /**
     * The same table name is also written literally into the SQL of createTable and dropTable, so
     * all three must stay in step.
     */
    public static final String TABLENAME = "DBUPLOAD_VIDEO_LOG";

    /**
     * Properties of entity DBUploadVideoLog, referencing their column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag), mapped to the _id column. Each ordinal
         * equals the cursor offset that readEntity reads for that property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UpLessonId = new Property(1, Integer.class, "upLessonId", false, "UP_LESSON_ID");
        public final static Property UpUserId = new Property(2, Long.class, "upUserId", false, "UP_USER_ID");
        public final static Property UpLoadJson = new Property(3, String.class, "upLoadJson", false, "UP_LOAD_JSON");
        public final static Property UpStartTime = new Property(4, Long.class, "upStartTime", false, "UP_START_TIME");
        public final static Property PlayStatus = new Property(5, Integer.class, "playStatus", false, "PLAY_STATUS");
        public final static Property SourceId = new Property(6, Long.class, "sourceId", false, "SOURCE_ID");
        public final static Property SourceType = new Property(7, Integer.class, "sourceType", false, "SOURCE_TYPE");
    }

    public DBUploadVideoLogDao(DaoConfig config) {
        super(config);
    }

    public DBUploadVideoLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // again on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL id gets a new
        // row id that SQLite does not reuse. Every other column is nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"DBUPLOAD_VIDEO_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UP_LESSON_ID\" INTEGER," + // 1: upLessonId
                "\"UP_USER_ID\" INTEGER," + // 2: upUserId
                "\"UP_LOAD_JSON\" TEXT," + // 3: upLoadJson
                "\"UP_START_TIME\" INTEGER," + // 4: upStartTime
                "\"PLAY_STATUS\" INTEGER," + // 5: playStatus
                "\"SOURCE_ID\" INTEGER," + // 6: sourceId
                "\"SOURCE_TYPE\" INTEGER);"); // 7: sourceType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "DBUPLOAD_VIDEO_LOG". With false,
        // the statement fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBUPLOAD_VIDEO_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBUploadVideoLog entity) {
        // A reused statement keeps its earlier bindings. Clearing them first makes every slot
        // skipped below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, i.e. NULL, which lets AUTOINCREMENT pick the key on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer upLessonId = entity.getUpLessonId();
        if (upLessonId != null) {
            stmt.bindLong(2, upLessonId);
        }

        Long upUserId = entity.getUpUserId();
        if (upUserId != null) {
            stmt.bindLong(3, upUserId);
        }

        String upLoadJson = entity.getUpLoadJson();
        if (upLoadJson != null) {
            stmt.bindString(4, upLoadJson);
        }

        Long upStartTime = entity.getUpStartTime();
        if (upStartTime != null) {
            stmt.bindLong(5, upStartTime);
        }

        // getPlayStatus returns an int, so this boxed value is never null and slot 6 always gets a
        // value: 0 when the entity's field is null.
        Integer playStatus = entity.getPlayStatus();
        if (playStatus != null) {
            stmt.bindLong(6, playStatus);
        }

        Long sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindLong(7, sourceId);
        }

        Integer sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindLong(8, sourceType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBUploadVideoLog entity) {
        // Same bindings for the android.database SQLiteStatement path. Both overloads must change
        // together, or the two statement paths would write different rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer upLessonId = entity.getUpLessonId();
        if (upLessonId != null) {
            stmt.bindLong(2, upLessonId);
        }

        Long upUserId = entity.getUpUserId();
        if (upUserId != null) {
            stmt.bindLong(3, upUserId);
        }

        String upLoadJson = entity.getUpLoadJson();
        if (upLoadJson != null) {
            stmt.bindString(4, upLoadJson);
        }

        Long upStartTime = entity.getUpStartTime();
        if (upStartTime != null) {
            stmt.bindLong(5, upStartTime);
        }

        Integer playStatus = entity.getPlayStatus();
        if (playStatus != null) {
            stmt.bindLong(6, playStatus);
        }

        Long sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindLong(7, sourceId);
        }

        Integer sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindLong(8, sourceType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a cursor where this table's columns do not start at
        // index 0. A NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBUploadVideoLog readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before getInt or getLong, because those calls return
        // 0 for NULL and would lose the difference between unset and zero. The argument order must
        // match the entity's full constructor.
        DBUploadVideoLog entity = new DBUploadVideoLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // upLessonId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // upUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // upLoadJson
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // upStartTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // playStatus
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // sourceId
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // sourceType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBUploadVideoLog entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUpLessonId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUpUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUpLoadJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpStartTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        // A null set here is kept in the field, but getPlayStatus still reports it as 0.
        entity.setPlayStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSourceId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setSourceType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(DBUploadVideoLog entity, long rowId) {
        // Writes the inserted row id back, for example 42, so hasKey becomes true and later
        // updates target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBUploadVideoLog entity) {
        // Returns null both for a null entity and for one that has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBUploadVideoLog entity) {
        // True once an id is set; an entity without one counts as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write changes back to existing rows of this table.
        return true;
    }

}

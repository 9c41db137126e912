/*
 * Maps DBQuestionRecord to the SQLite table DBQUESTION_RECORD through greenDAO's AbstractDao,
 * keyed by the Long id. createTable and dropTable issue the table DDL. On insert or update,
 * AbstractDao calls bindValues to copy the entity's nine fields into a prepared statement; on
 * query it calls readKey and readEntity to build or refill entities from cursor columns. After an
 * insert, updateKeyAfterInsert writes the new row id back into the entity. Properties, the CREATE
 * TABLE statement, the bind indexes and the cursor offsets share one column order, and all four
 * must change together.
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
 * DAO for table "DBQUESTION_RECORD".
 */
public class DBQuestionRecordDao extends AbstractDao<DBQuestionRecord, Long> {

    public static final String TABLENAME = "DBQUESTION_RECORD";

    /**
     * Properties of entity DBQuestionRecord, referencing their column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, a primary-key flag and a
         * column name. Only Id is the key, and it uses the column name _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Source = new Property(2, Integer.class, "source", false, "SOURCE");
        public final static Property PaperId = new Property(3, Integer.class, "paperId", false, "PAPER_ID");
        public final static Property LessonId = new Property(4, Integer.class, "lessonId", false, "LESSON_ID");
        public final static Property CourseId = new Property(5, Integer.class, "courseId", false, "COURSE_ID");
        public final static Property PracticeTime = new Property(6, Integer.class, "practiceTime", false, "PRACTICE_TIME");
        public final static Property RecordJson = new Property(7, String.class, "recordJson", false, "RECORD_JSON");
        public final static Property LastPosition = new Property(8, Integer.class, "lastPosition", false, "LAST_POSITION");
    }

    public DBQuestionRecordDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to AbstractDao; the one-argument form leaves it out.
     */
    public DBQuestionRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite picks the id when an insert leaves
        // it NULL and does not reuse ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"DBQUESTION_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"SOURCE\" INTEGER," + // 2: source
                "\"PAPER_ID\" INTEGER," + // 3: paperId
                "\"LESSON_ID\" INTEGER," + // 4: lessonId
                "\"COURSE_ID\" INTEGER," + // 5: courseId
                "\"PRACTICE_TIME\" INTEGER," + // 6: practiceTime
                "\"RECORD_JSON\" TEXT," + // 7: recordJson
                "\"LAST_POSITION\" INTEGER);"); // 8: lastPosition
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBQUESTION_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBQuestionRecord entity) {
        // Resets every parameter to NULL first, so a field that is null in this entity binds SQL
        // NULL rather than a value left from an earlier entity on the same statement.
        stmt.clearBindings();

        // Bind indexes are 1-based, one more than the Property ordinal: id goes to 1 and
        // lastPosition to 9. A null id stays unbound, so the database assigns one.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Integer source = entity.getSource();
        if (source != null) {
            // Integer values are widened to long for bindLong, matching the INTEGER columns.
            stmt.bindLong(3, source);
        }

        Integer paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindLong(4, paperId);
        }

        Integer lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(5, lessonId);
        }

        Integer courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(6, courseId);
        }

        Integer practiceTime = entity.getPracticeTime();
        if (practiceTime != null) {
            stmt.bindLong(7, practiceTime);
        }

        String recordJson = entity.getRecordJson();
        if (recordJson != null) {
            // recordJson is the only TEXT column and the only one bound with bindString.
            stmt.bindString(8, recordJson);
        }

        Integer lastPosition = entity.getLastPosition();
        if (lastPosition != null) {
            stmt.bindLong(9, lastPosition);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBQuestionRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Integer source = entity.getSource();
        if (source != null) {
            stmt.bindLong(3, source);
        }

        Integer paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindLong(4, paperId);
        }

        Integer lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(5, lessonId);
        }

        Integer courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(6, courseId);
        }

        Integer practiceTime = entity.getPracticeTime();
        if (practiceTime != null) {
            stmt.bindLong(7, practiceTime);
        }

        String recordJson = entity.getRecordJson();
        if (recordJson != null) {
            stmt.bindString(8, recordJson);
        }

        Integer lastPosition = entity.getLastPosition();
        if (lastPosition != null) {
            stmt.bindLong(9, lastPosition);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is the first of this entity's columns. offset lets the entity's columns start
        // later in the row, so offset + 0 is the id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBQuestionRecord readEntity(Cursor cursor, int offset) {
        // Builds a new entity with the full constructor, reading column offset + n for Property
        // ordinal n. Each column is checked with isNull first, because getLong and getInt cannot
        // return null, and without the check a NULL column would never come back as a null field.
        DBQuestionRecord entity = new DBQuestionRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // source
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // paperId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // lessonId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // courseId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // practiceTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // recordJson
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // lastPosition
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBQuestionRecord entity, int offset) {
        // Refills an existing entity in place with the same offsets, overwriting every field,
        // including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSource(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPaperId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setLessonId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCourseId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPracticeTime(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setRecordJson(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastPosition(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(DBQuestionRecord entity, long rowId) {
        // Writes the row id SQLite returned back into the entity, so a record inserted with a null
        // id has its id afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBQuestionRecord entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBQuestionRecord entity) {
        // Unlike getKey, this reads the id without a null check on the entity, so it must be given
        // a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao change entities in place, as the refilling readEntity
        // and updateKeyAfterInsert do through the setters.
        return true;
    }

}

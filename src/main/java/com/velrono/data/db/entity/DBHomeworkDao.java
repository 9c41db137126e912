/*
 * Maps DBHomework objects to rows of the DBHOMEWORK table for greenDAO. The table has fifteen
 * columns: the _id key, user, course and lesson ids, qid and tid, a seq string, qType, and several
 * text and JSON fields. createTable and dropTable issue the DDL, the two bindValues overloads copy
 * an entity's fields into a statement for insert or update, and readKey and the two readEntity
 * methods rebuild entities from cursor rows. Column positions come from the Properties ordinals:
 * the statement index is the ordinal plus one, and the cursor column is offset plus ordinal. The
 * DAO also keeps its DaoSession, hands it to each entity it attaches, and writes the new row id
 * back after every insert.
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
 * DAO for table "DBHOMEWORK".
 */
public class DBHomeworkDao extends AbstractDao<DBHomework, Long> {

    public static final String TABLENAME = "DBHOMEWORK";

    /**
     * Properties of entity DBHomework, referencing their column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 14 in the order of createTable's columns. Adding a column means
         * adding a Property with the next ordinal, a column in createTable, a bind in both
         * bindValues overloads and a read in both readEntity methods, all at matching positions.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property CourseId = new Property(2, Long.class, "courseId", false, "COURSE_ID");
        public final static Property LessonId = new Property(3, Long.class, "lessonId", false, "LESSON_ID");
        public final static Property Qid = new Property(4, Long.class, "qid", false, "QID");
        public final static Property Tid = new Property(5, Long.class, "tid", false, "TID");
        public final static Property Seq = new Property(6, String.class, "seq", false, "SEQ");
        public final static Property QType = new Property(7, Integer.class, "qType", false, "Q_TYPE");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property ContentJson = new Property(9, String.class, "contentJson", false, "CONTENT_JSON");
        public final static Property AnswerOption = new Property(10, String.class, "answerOption", false, "ANSWER_OPTION");
        public final static Property AnalysisText = new Property(11, String.class, "analysisText", false, "ANALYSIS_TEXT");
        public final static Property AnalysisJson = new Property(12, String.class, "analysisJson", false, "ANALYSIS_JSON");
        public final static Property AnswerJson = new Property(13, String.class, "answerJson", false, "ANSWER_JSON");
        public final static Property AnswerDetailJson = new Property(14, String.class, "answerDetailJson", false, "ANSWER_DETAIL_JSON");
    }

    /**
     * Set only by the two-argument constructor. With the single-argument constructor it stays
     * null, and attachEntity then passes null to each entity.
     */
    private DaoSession daoSession;

    public DBHomeworkDao(DaoConfig config) {
        super(config);
    }

    public DBHomeworkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The constraint is an empty string when ifNotExists is false, and creating a table that
        // already exists then fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column besides _id has a NOT NULL constraint or default, so any of them may be stored
        // as NULL when the matching field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"DBHOMEWORK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"COURSE_ID\" INTEGER," + // 2: courseId
                "\"LESSON_ID\" INTEGER," + // 3: lessonId
                "\"QID\" INTEGER," + // 4: qid
                "\"TID\" INTEGER," + // 5: tid
                "\"SEQ\" TEXT," + // 6: seq
                "\"Q_TYPE\" INTEGER," + // 7: qType
                "\"CONTENT\" TEXT," + // 8: content
                "\"CONTENT_JSON\" TEXT," + // 9: contentJson
                "\"ANSWER_OPTION\" TEXT," + // 10: answerOption
                "\"ANALYSIS_TEXT\" TEXT," + // 11: analysisText
                "\"ANALYSIS_JSON\" TEXT," + // 12: analysisJson
                "\"ANSWER_JSON\" TEXT," + // 13: answerJson
                "\"ANSWER_DETAIL_JSON\" TEXT);"); // 14: answerDetailJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS makes dropping a missing table a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOMEWORK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBHomework entity) {
        // Clears earlier bindings, so a null field, which is skipped below, is written as NULL
        // instead of keeping a value bound for a previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL on insert, and SQLite then assigns the next AUTOINCREMENT key,
        // which updateKeyAfterInsert copies into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(3, courseId);
        }

        Long lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(4, lessonId);
        }

        Long qid = entity.getQid();
        if (qid != null) {
            stmt.bindLong(5, qid);
        }

        Long tid = entity.getTid();
        if (tid != null) {
            stmt.bindLong(6, tid);
        }

        String seq = entity.getSeq();
        if (seq != null) {
            stmt.bindString(7, seq);
        }

        Integer qType = entity.getQType();
        // qType is an Integer, but bindLong takes a long, so the value widens without loss; it is
        // read back with getInt.
        if (qType != null) {
            stmt.bindLong(8, qType);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }

        String contentJson = entity.getContentJson();
        if (contentJson != null) {
            stmt.bindString(10, contentJson);
        }

        String answerOption = entity.getAnswerOption();
        if (answerOption != null) {
            stmt.bindString(11, answerOption);
        }

        String analysisText = entity.getAnalysisText();
        if (analysisText != null) {
            stmt.bindString(12, analysisText);
        }

        String analysisJson = entity.getAnalysisJson();
        if (analysisJson != null) {
            stmt.bindString(13, analysisJson);
        }

        String answerJson = entity.getAnswerJson();
        if (answerJson != null) {
            stmt.bindString(14, answerJson);
        }

        // answerDetailJson has ordinal 14, so it binds at index 15, the last of the fifteen
        // placeholders.
        String answerDetailJson = entity.getAnswerDetailJson();
        if (answerDetailJson != null) {
            stmt.bindString(15, answerDetailJson);
        }
    }

    /**
     * Repeats the DatabaseStatement overload for Android's SQLiteStatement. Each field's index
     * must match in both, or the same entity would be stored differently depending on which
     * statement type is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBHomework entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(3, courseId);
        }

        Long lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(4, lessonId);
        }

        Long qid = entity.getQid();
        if (qid != null) {
            stmt.bindLong(5, qid);
        }

        Long tid = entity.getTid();
        if (tid != null) {
            stmt.bindLong(6, tid);
        }

        String seq = entity.getSeq();
        if (seq != null) {
            stmt.bindString(7, seq);
        }

        Integer qType = entity.getQType();
        if (qType != null) {
            stmt.bindLong(8, qType);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }

        String contentJson = entity.getContentJson();
        if (contentJson != null) {
            stmt.bindString(10, contentJson);
        }

        String answerOption = entity.getAnswerOption();
        if (answerOption != null) {
            stmt.bindString(11, answerOption);
        }

        String analysisText = entity.getAnalysisText();
        if (analysisText != null) {
            stmt.bindString(12, analysisText);
        }

        String analysisJson = entity.getAnalysisJson();
        if (analysisJson != null) {
            stmt.bindString(13, analysisJson);
        }

        String answerJson = entity.getAnswerJson();
        if (answerJson != null) {
            stmt.bindString(14, answerJson);
        }

        String answerDetailJson = entity.getAnswerDetailJson();
        if (answerDetailJson != null) {
            stmt.bindString(15, answerDetailJson);
        }
    }

    /**
     * Runs the base attach step first, then gives the entity this DAO's session through
     * __setDaoSession, so the entity holds the same session the DAO was built with.
     */
    @Override
    protected final void attachEntity(DBHomework entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset; offset is 0 when the cursor
        // holds only this table's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBHomework readEntity(Cursor cursor, int offset) {
        // Builds a new entity from fifteen cursor columns starting at offset. Each column is
        // tested with isNull, so a NULL column becomes a null argument rather than a number or
        // string.
        DBHomework entity = new DBHomework( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // courseId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // lessonId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // qid
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // tid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // seq
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // qType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // contentJson
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // answerOption
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // analysisText
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // analysisJson
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // answerJson
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // answerDetailJson
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBHomework entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, the id included, with the
        // same order and null handling as the constructing readEntity. Fields are not merged, so a
        // NULL column clears the value the entity held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCourseId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLessonId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setQid(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTid(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSeq(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // For example, a row whose Q_TYPE is NULL gives setQType(null), while a stored 2 gives 2.
        entity.setQType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContentJson(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAnswerOption(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAnalysisText(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAnalysisJson(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAnswerJson(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAnswerDetailJson(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }

    @Override
    protected final Long updateKeyAfterInsert(DBHomework entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; storing it lets later updates and deletes
        // of this object find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBHomework entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBHomework entity) {
        // Expects a non-null entity; false means the entity has no id yet, as before its first
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows already stored for this entity, not only insert
        // new ones.
        return true;
    }

}

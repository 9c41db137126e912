/*
 * Maps video play-position records between entity objects and rows of one SQLite table through
 * greenDAO's AbstractDao, keyed by a Long row id. The Properties ordinals, the CREATE TABLE column
 * order, the statement bind indices and the cursor offsets all follow one order (id, userId,
 * courseId, lessonId, knowledgeId, weikeId, lastPlayPosition), so a change to one must be made in
 * all four. Writes go through bindValues and reads through readEntity. After an insert,
 * updateKeyAfterInsert hands the new row id back to the entity.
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
 * 视频播放位置记录DAO
 */
public class DBCSProVideoPlayRecordDao extends AbstractDao<DBCSProVideoPlayRecord, Long> {

    /**
     * Table name; createTable and dropTable repeat it as a quoted literal rather than using this
     * constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "DBCSPRO_VIDEO_PLAY_RECORD";

    /**
     * Properties of entity DBCSProVideoPlayRecord.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the column's position in the table and in cursor reads, and the statement
         * bind index is the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "user_id");
        public final static Property CourseId = new Property(2, Integer.class, "courseId", false, "course_id");
        public final static Property LessonId = new Property(3, Integer.class, "lessonId", false, "lesson_id");
        public final static Property KnowledgeId = new Property(4, Long.class, "knowledgeId", false, "knowledge_id");
        public final static Property WeikeId = new Property(5, Integer.class, "weikeId", false, "weike_id");
        public final static Property LastPlayPosition = new Property(6, Long.class, "lastPlayPosition", false, "last_play_position");
    }


    public DBCSProVideoPlayRecordDao(DaoConfig config) {
        super(config);
    }

    public DBCSProVideoPlayRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // When bindValues leaves _id unbound because the entity's id is null, the column gets NULL
        // on insert and SQLite's AUTOINCREMENT assigns the next row id, never reusing one from a
        // deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSPRO_VIDEO_PLAY_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"user_id\" INTEGER," + // 1: userId
                "\"course_id\" INTEGER," + // 2: courseId
                "\"lesson_id\" INTEGER," + // 3: lessonId
                "\"knowledge_id\" INTEGER," + // 4: knowledgeId
                "\"weike_id\" INTEGER," + // 5: weikeId
                "\"last_play_position\" INTEGER);"); // 6: lastPlayPosition
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSPRO_VIDEO_PLAY_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSProVideoPlayRecord entity) {
        // Statements are reused across entities, so clearing first makes every null field below
        // become SQL NULL instead of keeping the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indices are 1-based, so id (ordinal 0) goes to index 1 and lastPlayPosition
            // (ordinal 6) to index 7.
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Integer courseId = entity.getCourseId();
        if (courseId != null) {
            // Integer fields are widened to long for binding; SQLite stores both kinds in the same
            // INTEGER column type.
            stmt.bindLong(3, courseId);
        }

        Integer lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(4, lessonId);
        }

        Long knowledgeId = entity.getKnowledgeId();
        if (knowledgeId != null) {
            stmt.bindLong(5, knowledgeId);
        }

        Integer weikeId = entity.getWeikeId();
        if (weikeId != null) {
            stmt.bindLong(6, weikeId);
        }

        Long lastPlayPosition = entity.getLastPlayPosition();
        if (lastPlayPosition != null) {
            stmt.bindLong(7, lastPlayPosition);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSProVideoPlayRecord entity) {
        // Same binding as the DatabaseStatement overload, but on the raw Android statement; the
        // two overloads must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Integer courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(3, courseId);
        }

        Integer lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(4, lessonId);
        }

        Long knowledgeId = entity.getKnowledgeId();
        if (knowledgeId != null) {
            stmt.bindLong(5, knowledgeId);
        }

        Integer weikeId = entity.getWeikeId();
        if (weikeId != null) {
            stmt.bindLong(6, weikeId);
        }

        Long lastPlayPosition = entity.getLastPlayPosition();
        if (lastPlayPosition != null) {
            stmt.bindLong(7, lastPlayPosition);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset, the id column's position; checking isNull first keeps a NULL
        // column as null rather than whatever getLong returns for it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DBCSProVideoPlayRecord readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor, and each field is read at
        // offset plus its ordinal; with offset 3, lastPlayPosition comes from column 9, so the
        // same code can read rows that have other columns before these.
        DBCSProVideoPlayRecord entity = new DBCSProVideoPlayRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // courseId
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // lessonId
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // knowledgeId
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // weikeId
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // lastPlayPosition
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DBCSProVideoPlayRecord entity, int offset) {
        // Refills an existing instance rather than constructing one, with the same column layout
        // and null handling as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCourseId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLessonId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setKnowledgeId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setWeikeId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLastPlayPosition(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBCSProVideoPlayRecord entity, long rowId) {
        // Writes the row id SQLite assigned back onto the entity, so a later update or delete of
        // the same object can find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCSProVideoPlayRecord entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCSProVideoPlayRecord entity) {
        // Unlike getKey, this dereferences entity, so callers must pass a non-null one; a null id
        // means the entity carries no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh existing rows of this table, not
        // only insert and read them.
        return true;
    }

}

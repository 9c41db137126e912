/*
 * Maps DBCSWeiKeTaskPaper objects to and from their SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable hold the DDL. The bindValues overloads copy the five fields into
 * statement parameters 1 to 5, and readKey and readEntity take columns offset+0 to offset+4 from a
 * cursor. updateKeyAfterInsert writes the generated id back into the entity. The Properties
 * ordinals, the DDL column order, the bind positions and the cursor offsets are each written out
 * by hand and must agree.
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
 * DAO for table "DBCSWEI_KE_TASK_PAPER".
 */
public class DBCSWeiKeTaskPaperDao extends AbstractDao<DBCSWeiKeTaskPaper, Long> {

    /**
     * Same name as the quoted table literal in the DDL methods; the two must match.
     */
    public static final String TABLENAME = "DBCSWEI_KE_TASK_PAPER";

    /**
     * Properties of entity DBCSWeiKeTaskPaper, referencing their column names.
     */
    public static class Properties {
        /**
         * The true flag marks the key property, kept in "_id"; the ordinals 0 to 4 follow the
         * column order read by readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PartId = new Property(1, Integer.class, "partId", false, "PART_ID");
        public final static Property PaperId = new Property(2, Integer.class, "paperId", false, "PAPER_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        /**
         * A Long property, stored as an SQLite INTEGER column.
         */
        public final static Property LastAnswerTime = new Property(4, Long.class, "lastAnswerTime", false, "LAST_ANSWER_TIME");
    }

    public DBCSWeiKeTaskPaperDao(DaoConfig config) {
        super(config);
    }

    public DBCSWeiKeTaskPaperDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty string when ifNotExists is false, so a plain CREATE TABLE fails if the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id autoincrements, so an insert with a null id gets a new key from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSWEI_KE_TASK_PAPER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PART_ID\" INTEGER," + // 1: partId
                "\"PAPER_ID\" INTEGER," + // 2: paperId
                "\"TITLE\" TEXT," + // 3: title
                "\"LAST_ANSWER_TIME\" INTEGER);"); // 4: lastAnswerTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only on request; without it, dropping a missing table raises an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSWEI_KE_TASK_PAPER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSWeiKeTaskPaper entity) {
        // Clears earlier bindings so that every null field below stays SQL NULL rather than
        // carrying over from the last row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Position 1 is the key; each field binds at its ordinal plus one, so lastAnswerTime
            // ends at 5.
            stmt.bindLong(1, id);
        }

        Integer partId = entity.getPartId();
        if (partId != null) {
            stmt.bindLong(2, partId);
        }

        Integer paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindLong(3, paperId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        Long lastAnswerTime = entity.getLastAnswerTime();
        if (lastAnswerTime != null) {
            // Bound only when present; a null lastAnswerTime leaves the column NULL.
            stmt.bindLong(5, lastAnswerTime);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
     * same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSWeiKeTaskPaper entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer partId = entity.getPartId();
        if (partId != null) {
            stmt.bindLong(2, partId);
        }

        Integer paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindLong(3, paperId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        Long lastAnswerTime = entity.getLastAnswerTime();
        if (lastAnswerTime != null) {
            stmt.bindLong(5, lastAnswerTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, returned as null when NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBCSWeiKeTaskPaper readEntity(Cursor cursor, int offset) {
        // Builds the entity from columns offset+0 to offset+4. For example, with offset 3, TITLE
        // is read from column 6. The NULL checks keep absent values as null.
        DBCSWeiKeTaskPaper entity = new DBCSWeiKeTaskPaper( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // partId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // paperId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // lastAnswerTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCSWeiKeTaskPaper entity, int offset) {
        // Refreshes an existing object in place; every field is replaced, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPartId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPaperId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastAnswerTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(DBCSWeiKeTaskPaper entity, long rowId) {
        // Copies SQLite's new row id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCSWeiKeTaskPaper entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCSWeiKeTaskPaper entity) {
        // The entity counts as having a key only when id is non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO modify entity objects after insert, such as writing the new key back
        // through updateKeyAfterInsert.
        return true;
    }

}

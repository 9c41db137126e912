/*
 * Maps DBWeiKe entities to and from the five-column DBWEI_KE table using the greenDAO AbstractDao
 * contract. createTable and dropTable manage the schema. The bindValues overloads send fields into
 * insert and update statements. readKey and readEntity rebuild entities from cursor rows.
 * updateKeyAfterInsert stores the generated _id back into the entity. The Properties ordinals, the
 * column order in CREATE TABLE, the bind indexes (ordinal plus one) and the cursor offsets all
 * describe the same order and must change together.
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
 * DAO for table "DBWEI_KE".
 */
public class DBWeiKeDao extends AbstractDao<DBWeiKe, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DBWEI_KE";

    /**
     * Properties of entity DBWeiKe, referencing their column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FkDTaskId = new Property(1, Integer.class, "fkDTaskId", false, "FK_DTASK_ID");
        /**
         * A TEXT column. The string is stored and returned exactly as the entity holds it.
         */
        public final static Property WkJson = new Property(2, String.class, "wkJson", false, "WK_JSON");
        public final static Property WkFinishState = new Property(3, Integer.class, "wkFinishState", false, "WK_FINISH_STATE");
        public final static Property FkDownloadId = new Property(4, Long.class, "fkDownloadId", false, "FK_DOWNLOAD_ID");
    }

    public DBWeiKeDao(DaoConfig config) {
        super(config);
    }

    /**
     * The constructor used by DaoSession, which passes in its own cloned config.
     */
    public DBWeiKeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true makes creation a no-op when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column positions 0 to 4 here are the Property ordinals and the cursor offsets used by
        // readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"DBWEI_KE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FK_DTASK_ID\" INTEGER," + // 1: fkDTaskId
                "\"WK_JSON\" TEXT," + // 2: wkJson
                "\"WK_FINISH_STATE\" INTEGER," + // 3: wkFinishState
                "\"FK_DOWNLOAD_ID\" INTEGER);"); // 4: fkDownloadId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBWEI_KE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBWeiKe entity) {
        // Clearing stops a value bound for the previous entity from leaking into this one when one
        // of its fields is null.
        stmt.clearBindings();

        // A null id binds nothing, so SQLite generates _id itself. A non-null id inserts or
        // replaces that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer fkDTaskId = entity.getFkDTaskId();
        if (fkDTaskId != null) {
            stmt.bindLong(2, fkDTaskId);
        }

        String wkJson = entity.getWkJson();
        if (wkJson != null) {
            stmt.bindString(3, wkJson);
        }

        // wkFinishState is stored as a plain INTEGER. Only the shown code is known here, which
        // gives the values no meaning of its own.
        Integer wkFinishState = entity.getWkFinishState();
        if (wkFinishState != null) {
            stmt.bindLong(4, wkFinishState);
        }

        Long fkDownloadId = entity.getFkDownloadId();
        if (fkDownloadId != null) {
            stmt.bindLong(5, fkDownloadId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBWeiKe entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer fkDTaskId = entity.getFkDTaskId();
        if (fkDTaskId != null) {
            stmt.bindLong(2, fkDTaskId);
        }

        String wkJson = entity.getWkJson();
        if (wkJson != null) {
            stmt.bindString(3, wkJson);
        }

        Integer wkFinishState = entity.getWkFinishState();
        if (wkFinishState != null) {
            stmt.bindLong(4, wkFinishState);
        }

        Long fkDownloadId = entity.getFkDownloadId();
        if (fkDownloadId != null) {
            stmt.bindLong(5, fkDownloadId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start of this entity's block. NULL becomes null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBWeiKe readEntity(Cursor cursor, int offset) {
        // The five columns begin at offset. For example, at offset 0, wkJson comes from column 2
        // and fkDownloadId from column 4.
        DBWeiKe entity = new DBWeiKe( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // fkDTaskId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // wkJson
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // wkFinishState
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // fkDownloadId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBWeiKe entity, int offset) {
        // Overwrites every field of an existing entity, including setting fields to null where the
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFkDTaskId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setWkJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWkFinishState(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFkDownloadId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(DBWeiKe entity, long rowId) {
        // The row id returned by the insert becomes the entity's id and is also returned as the
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBWeiKe entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBWeiKe entity) {
        // Calls entity.getId() directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows updates by primary key for this entity.
        return true;
    }

}

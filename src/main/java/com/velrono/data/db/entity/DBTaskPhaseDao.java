/*
 * Converts between DBTaskPhase objects and rows of the DBTASK_PHASE table for greenDAO's
 * AbstractDao. Five numeric fields and three text fields stay in one fixed order: Properties
 * ordinals 0 to 7, the columns in createTable, bind parameters 1 to 8 in both bindValues
 * overloads, and cursor columns offset+0 to offset+7 in both readEntity overloads. The key is
 * tpPhaseId, stored in TP_PHASE_ID, and updateKeyAfterInsert copies the SQLite-assigned row id
 * back onto it after an insert. Text values such as tpJson are stored and read as whole strings,
 * with no parsing here.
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
 * DAO for table "DBTASK_PHASE".
 */
public class DBTaskPhaseDao extends AbstractDao<DBTaskPhase, Long> {

    public static final String TABLENAME = "DBTASK_PHASE";

    /**
     * Properties of entity DBTaskPhase, mapping each field to its column.
     */
    public static class Properties {
        /**
         * TpPhaseId is the only property marked as the primary key; its column TP_PHASE_ID is the
         * one createTable declares as the key.
         */
        public final static Property TpPhaseId = new Property(0, Long.class, "tpPhaseId", true, "TP_PHASE_ID");
        public final static Property TpCaid = new Property(1, Integer.class, "tpCaid", false, "TP_CAID");
        public final static Property TpClasses = new Property(2, String.class, "tpClasses", false, "TP_CLASSES");
        public final static Property TpCategoryId = new Property(3, Integer.class, "tpCategoryId", false, "TP_CATEGORY_ID");
        public final static Property TpCategoryName = new Property(4, String.class, "tpCategoryName", false, "TP_CATEGORY_NAME");
        /**
         * Kept as a String: the JSON is neither checked nor parsed on the way in or out.
         */
        public final static Property TpJson = new Property(5, String.class, "tpJson", false, "TP_JSON");
        public final static Property TpTotalCount = new Property(6, Integer.class, "tpTotalCount", false, "TP_TOTAL_COUNT");
        public final static Property TpCompleteCount = new Property(7, Integer.class, "tpCompleteCount", false, "TP_COMPLETE_COUNT");
    }


    public DBTaskPhaseDao(DaoConfig config) {
        super(config);
    }

    public DBTaskPhaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key is INTEGER PRIMARY KEY without AUTOINCREMENT. It still aliases the SQLite rowid,
        // and a NULL key gets a fresh number, but the number of a deleted highest row can be given
        // out again.
        db.execSQL("CREATE TABLE " + constraint + "\"DBTASK_PHASE\" (" +
                "\"TP_PHASE_ID\" INTEGER PRIMARY KEY ," + // 0: tpPhaseId
                "\"TP_CAID\" INTEGER," + // 1: tpCaid
                "\"TP_CLASSES\" TEXT," + // 2: tpClasses
                "\"TP_CATEGORY_ID\" INTEGER," + // 3: tpCategoryId
                "\"TP_CATEGORY_NAME\" TEXT," + // 4: tpCategoryName
                "\"TP_JSON\" TEXT," + // 5: tpJson
                "\"TP_TOTAL_COUNT\" INTEGER," + // 6: tpTotalCount
                "\"TP_COMPLETE_COUNT\" INTEGER);"); // 7: tpCompleteCount
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // DROP TABLE removes the table and all its rows. Passing ifExists true turns a missing
        // table into a no-op instead of a failure.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBTASK_PHASE\"";
        db.execSQL(sql);
    }

    /**
     * The parameter index is the Properties ordinal plus one: tpClasses, ordinal 2, binds at 3. A
     * null field is left unbound and is stored as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBTaskPhase entity) {
        // Clears values left from any earlier use of the statement, so a null field here is not
        // written with the previous entity's value.
        stmt.clearBindings();

        Long tpPhaseId = entity.getTpPhaseId();
        if (tpPhaseId != null) {
            // When tpPhaseId is null, parameter 1 stays NULL and SQLite assigns the key on insert.
            stmt.bindLong(1, tpPhaseId);
        }

        Integer tpCaid = entity.getTpCaid();
        if (tpCaid != null) {
            stmt.bindLong(2, tpCaid);
        }

        String tpClasses = entity.getTpClasses();
        if (tpClasses != null) {
            // Text columns use bindString. An empty string is stored as empty text, which is
            // different from NULL.
            stmt.bindString(3, tpClasses);
        }

        Integer tpCategoryId = entity.getTpCategoryId();
        if (tpCategoryId != null) {
            stmt.bindLong(4, tpCategoryId);
        }

        String tpCategoryName = entity.getTpCategoryName();
        if (tpCategoryName != null) {
            stmt.bindString(5, tpCategoryName);
        }

        String tpJson = entity.getTpJson();
        if (tpJson != null) {
            stmt.bindString(6, tpJson);
        }

        Integer tpTotalCount = entity.getTpTotalCount();
        if (tpTotalCount != null) {
            stmt.bindLong(7, tpTotalCount);
        }

        Integer tpCompleteCount = entity.getTpCompleteCount();
        if (tpCompleteCount != null) {
            stmt.bindLong(8, tpCompleteCount);
        }
    }

    /**
     * Same binding as the overload above, but for Android's SQLiteStatement. The two must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBTaskPhase entity) {
        stmt.clearBindings();

        Long tpPhaseId = entity.getTpPhaseId();
        if (tpPhaseId != null) {
            stmt.bindLong(1, tpPhaseId);
        }

        Integer tpCaid = entity.getTpCaid();
        if (tpCaid != null) {
            stmt.bindLong(2, tpCaid);
        }

        String tpClasses = entity.getTpClasses();
        if (tpClasses != null) {
            stmt.bindString(3, tpClasses);
        }

        Integer tpCategoryId = entity.getTpCategoryId();
        if (tpCategoryId != null) {
            stmt.bindLong(4, tpCategoryId);
        }

        String tpCategoryName = entity.getTpCategoryName();
        if (tpCategoryName != null) {
            stmt.bindString(5, tpCategoryName);
        }

        String tpJson = entity.getTpJson();
        if (tpJson != null) {
            stmt.bindString(6, tpJson);
        }

        Integer tpTotalCount = entity.getTpTotalCount();
        if (tpTotalCount != null) {
            stmt.bindLong(7, tpTotalCount);
        }

        Integer tpCompleteCount = entity.getTpCompleteCount();
        if (tpCompleteCount != null) {
            stmt.bindLong(8, tpCompleteCount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column at offset holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long getKey(DBTaskPhase entity) {
        // Handles null: both a null entity and an entity without a tpPhaseId give null.
        if (entity != null) {
            return entity.getTpPhaseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBTaskPhase entity) {
        // Calls the getter directly, so the entity must not be null.
        return entity.getTpPhaseId() != null;
    }

    /**
     * Returning true tells AbstractDao that the entity can receive its generated key through
     * updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public DBTaskPhase readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before it is read, so NULL columns become null fields;
        // text columns come back as stored. All reads are relative to offset: with offset 0,
        // tpCompleteCount comes from column 7.
        DBTaskPhase entity = new DBTaskPhase(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tpPhaseId
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // tpCaid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tpClasses
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // tpCategoryId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tpCategoryName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tpJson
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // tpTotalCount
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // tpCompleteCount
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBTaskPhase entity, int offset) {
        // Overwrites every field of the given entity from the cursor, so nothing from its earlier
        // state survives, and an existing instance can be reloaded in place.
        entity.setTpPhaseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTpCaid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTpClasses(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTpCategoryId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTpCategoryName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTpJson(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTpTotalCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTpCompleteCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBTaskPhase entity, long rowId) {
        // Stores rowId as tpPhaseId. Because TP_PHASE_ID is INTEGER PRIMARY KEY, the row id and
        // the key are the same value.
        entity.setTpPhaseId(rowId);
        return rowId;
    }
    
}

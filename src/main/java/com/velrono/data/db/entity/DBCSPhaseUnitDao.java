/*
 * Maps DBCSPhaseUnit objects to rows of the DBCSPHASE_UNIT SQLite table through greenDAO's
 * AbstractDao. Four things follow one fixed order of fourteen columns: the Properties ordinals,
 * the column list in createTable, the 1-based bind indexes in bindValues, and the cursor offsets
 * in readEntity. A column added or moved must be changed in all four together. On insert the
 * library binds values with bindValues and then passes the new row id to updateKeyAfterInsert; on
 * query it turns each cursor row back into an entity with readEntity. No column carries NOT NULL
 * and every field is a boxed type, so each value is checked for null both before binding and after
 * reading.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * The key type is Long and comes from the entity's id field; a null id is how the base class tells
 * an object that has no row yet.
 */
public class DBCSPhaseUnitDao extends AbstractDao<DBCSPhaseUnit, Long> {

    /**
     * Used as the table name by the library; it must match the quoted name written into the CREATE
     * and DROP statements below.
     */
    public static final String TABLENAME = "DBCSPHASE_UNIT";

    /**
     * Properties of entity DBCSPhaseUnit.
     */
    public static class Properties {
        /**
         * Only the key uses the lowercase column name "id"; every other column name is the
         * upper-case, underscore form of its field. Ordinal 0 marks it as the first column, which
         * readKey and readEntity read at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property UnitId = new Property(1, Integer.class, "unitId", false, "UNIT_ID");
        public final static Property UnitName = new Property(2, String.class, "unitName", false, "UNIT_NAME");
        public final static Property UnitShortName = new Property(3, String.class, "unitShortName", false, "UNIT_SHORT_NAME");
        public final static Property PlanId = new Property(4, Integer.class, "planId", false, "PLAN_ID");
        public final static Property PhaseId = new Property(5, Integer.class, "phaseId", false, "PHASE_ID");
        public final static Property Sort = new Property(6, Integer.class, "sort", false, "SORT");
        /**
         * StartTime and EndTime are stored as INTEGER and read back as Long; nothing in this class
         * fixes their unit.
         */
        public final static Property StartTime = new Property(7, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(8, Long.class, "endTime", false, "END_TIME");
        public final static Property IsFinished = new Property(9, Integer.class, "isFinished", false, "IS_FINISHED");
        public final static Property UnitType = new Property(10, String.class, "unitType", false, "UNIT_TYPE");
        public final static Property Lock = new Property(11, Integer.class, "lock", false, "LOCK");
        public final static Property WeikeId = new Property(12, Integer.class, "weikeId", false, "WEIKE_ID");
        public final static Property CategoryId = new Property(13, Integer.class, "categoryId", false, "CATEGORY_ID");
    }


    public DBCSPhaseUnitDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form also gives the base class the DaoSession that owns this DAO.
     */
    public DBCSPhaseUnitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "DBCSPHASE_UNIT"
        // (...), so calling it on a database that already has the table does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the key makes SQLite hand out ids that are not reused, even after rows
        // are deleted; the column order here must stay aligned with the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSPHASE_UNIT\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UNIT_ID\" INTEGER," + // 1: unitId
                "\"UNIT_NAME\" TEXT," + // 2: unitName
                "\"UNIT_SHORT_NAME\" TEXT," + // 3: unitShortName
                "\"PLAN_ID\" INTEGER," + // 4: planId
                "\"PHASE_ID\" INTEGER," + // 5: phaseId
                "\"SORT\" INTEGER," + // 6: sort
                "\"START_TIME\" INTEGER," + // 7: startTime
                "\"END_TIME\" INTEGER," + // 8: endTime
                "\"IS_FINISHED\" INTEGER," + // 9: isFinished
                "\"UNIT_TYPE\" TEXT," + // 10: unitType
                "\"LOCK\" INTEGER," + // 11: lock
                "\"WEIKE_ID\" INTEGER," + // 12: weikeId
                "\"CATEGORY_ID\" INTEGER);"); // 13: categoryId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail, so a caller
        // that cannot be sure the table exists should pass true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSPHASE_UNIT\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSPhaseUnit entity) {
        // Clearing first matters because statements are reused across entities: any parameter
        // skipped below for a null field stays NULL instead of keeping the value bound for the
        // previous entity.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one above the Property ordinal: id is ordinal 0 and index 1,
        // and categoryId is ordinal 13 and index 14.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer unitId = entity.getUnitId();
        if (unitId != null) {
            // Integer fields are bound with bindLong, so an Integer of 7 is widened to 7L; the
            // same applies to every Integer column below.
            stmt.bindLong(2, unitId);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(3, unitName);
        }
 
        String unitShortName = entity.getUnitShortName();
        if (unitShortName != null) {
            stmt.bindString(4, unitShortName);
        }
 
        Integer planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindLong(5, planId);
        }
 
        Integer phaseId = entity.getPhaseId();
        if (phaseId != null) {
            stmt.bindLong(6, phaseId);
        }
 
        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(7, sort);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(8, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(9, endTime);
        }
 
        Integer isFinished = entity.getIsFinished();
        if (isFinished != null) {
            stmt.bindLong(10, isFinished);
        }
 
        String unitType = entity.getUnitType();
        if (unitType != null) {
            stmt.bindString(11, unitType);
        }
 
        Integer lock = entity.getLock();
        if (lock != null) {
            stmt.bindLong(12, lock);
        }
 
        Integer weikeId = entity.getWeikeId();
        if (weikeId != null) {
            stmt.bindLong(13, weikeId);
        }
 
        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(14, categoryId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DBCSPhaseUnit entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DBCSPhaseUnit entity) {
        // Unlike getKey this reads entity directly, so the caller must pass a non-null entity;
        // false means no row id has been assigned yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the library refresh an existing object in place through the
        // three-argument readEntity.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBCSPhaseUnit entity, long rowId) {
        // The rowId SQLite returned from the insert is written back into the entity, so a later
        // update or delete of the same object can find its row by id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column: with offset 0 the key is
        // column 0, and with offset 4 in a joined query it is column 4.
        Long id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        return id;
    }    
    
    /** @inheritdoc */
    @Override
    public DBCSPhaseUnit readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first because getInt and getLong return primitives and
        // cannot report NULL; this keeps a missing value null in the boxed field. Arguments follow
        // the column order, so with offset 0 unitName is column 2 and categoryId is column 13.
        DBCSPhaseUnit entity = new DBCSPhaseUnit(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // unitId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // unitName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // unitShortName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // planId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // phaseId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // sort
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // startTime
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // endTime
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // isFinished
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // unitType
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // lock
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // weikeId
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // categoryId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBCSPhaseUnit entity, int offset) {
        // Same column-to-field mapping as the constructor form, but it overwrites an existing
        // object; every field is set, so a field whose column is NULL becomes null rather than
        // keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnitId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUnitName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUnitShortName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlanId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPhaseId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSort(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStartTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setEndTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setIsFinished(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUnitType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLock(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setWeikeId(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setCategoryId(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }

    /**
     * Overload for the platform SQLiteStatement; it binds the same values at the same indexes as
     * the DatabaseStatement form, and the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSPhaseUnit entity) {
        // Cleared for the same reason as in the other overload, so a null field leaves its
        // parameter NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(2, unitId);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(3, unitName);
        }
 
        String unitShortName = entity.getUnitShortName();
        if (unitShortName != null) {
            stmt.bindString(4, unitShortName);
        }
 
        Integer planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindLong(5, planId);
        }
 
        Integer phaseId = entity.getPhaseId();
        if (phaseId != null) {
            stmt.bindLong(6, phaseId);
        }
 
        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(7, sort);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(8, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(9, endTime);
        }
 
        Integer isFinished = entity.getIsFinished();
        if (isFinished != null) {
            stmt.bindLong(10, isFinished);
        }
 
        String unitType = entity.getUnitType();
        if (unitType != null) {
            stmt.bindString(11, unitType);
        }
 
        Integer lock = entity.getLock();
        if (lock != null) {
            stmt.bindLong(12, lock);
        }
 
        Integer weikeId = entity.getWeikeId();
        if (weikeId != null) {
            stmt.bindLong(13, weikeId);
        }
 
        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(14, categoryId);
        }
    }
    
}

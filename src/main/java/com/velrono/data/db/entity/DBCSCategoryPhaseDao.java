/*
 * Maps DBCSCategoryPhase objects to rows of the DBCSCATEGORY_PHASE SQLite table for greenDAO's
 * AbstractDao, which drives the calls here. It creates or drops the table, binds an entity's
 * thirteen fields into statements, reads cursor rows back into entities and writes the generated
 * row id back after an insert. One fixed column order is shared by the Properties ordinals, the
 * CREATE TABLE list, the 1-based statement bindings and the 0-based cursor offsets, so adding or
 * moving a column means changing all four together. Every field is a boxed type: a null field is
 * stored as SQL NULL and reads back as null.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "DBCSCATEGORY_PHASE".
*/
public class DBCSCategoryPhaseDao extends AbstractDao<DBCSCategoryPhase, Long> {

    public static final String TABLENAME = "DBCSCATEGORY_PHASE";

    /**
     * Properties of entity DBCSCategoryPhase.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key. Its ordinal 0 matches the first column in the
         * table and in each cursor row.
         */
        public final static Property Id = new Property(0, Long.class, "", true, "");
        public final static Property PhaseId = new Property(1, Integer.class, "phaseId", false, "PHASE_ID");
        public final static Property ClassId = new Property(2, String.class, "classId", false, "CLASS_ID");
        public final static Property CategoryId = new Property(3, Integer.class, "categoryId", false, "CATEGORY_ID");
        public final static Property PhaseName = new Property(4, String.class, "phaseName", false, "PHASE_NAME");
        public final static Property PhaseDescription = new Property(5, String.class, "phaseDescription", false, "PHASE_DESCRIPTION");
        public final static Property StartTime = new Property(6, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(7, Long.class, "endTime", false, "END_TIME");
        public final static Property Count = new Property(8, Integer.class, "count", false, "COUNT");
        public final static Property Complete = new Property(9, Integer.class, "complete", false, "COMPLETE");
        public final static Property Uncomplete = new Property(10, Integer.class, "uncomplete", false, "UNCOMPLETE");
        /**
         * A Float stored in a REAL column; see bindValues and readEntity for how it round-trips.
         */
        public final static Property Progress = new Property(11, Float.class, "progress", false, "PROGRESS");
        public final static Property IsFinished = new Property(12, Integer.class, "isFinished", false, "IS_FINISHED");
    }


    public DBCSCategoryPhaseDao(DaoConfig config) {
        super(config);
    }

    public DBCSCategoryPhaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left untouched and no error is raised.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSCATEGORY_PHASE\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHASE_ID\" INTEGER," + // 1: phaseId
                "\"CLASS_ID\" TEXT," + // 2: classId
                "\"CATEGORY_ID\" INTEGER," + // 3: categoryId
                "\"PHASE_NAME\" TEXT," + // 4: phaseName
                "\"PHASE_DESCRIPTION\" TEXT," + // 5: phaseDescription
                "\"START_TIME\" INTEGER," + // 6: startTime
                "\"END_TIME\" INTEGER," + // 7: endTime
                "\"COUNT\" INTEGER," + // 8: count
                "\"COMPLETE\" INTEGER," + // 9: complete
                "\"UNCOMPLETE\" INTEGER," + // 10: uncomplete
                "\"PROGRESS\" REAL," + // 11: progress
                "\"IS_FINISHED\" INTEGER);"); // 12: isFinished
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSCATEGORY_PHASE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSCategoryPhase entity) {
        // Clearing is needed because a null field skips its bind. Without it, a reused statement
        // would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 as NULL, so SQLite generates the id on insert. A set id is
            // inserted as given.
            stmt.bindLong(1, id);
        }
 
        Integer phaseId = entity.getPhaseId();
        if (phaseId != null) {
            // The Integer is widened to long, because SQLite binds every integer as a 64-bit
            // value.
            stmt.bindLong(2, phaseId);
        }
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(3, classId);
        }
 
        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(4, categoryId);
        }
 
        String phaseName = entity.getPhaseName();
        if (phaseName != null) {
            stmt.bindString(5, phaseName);
        }
 
        String phaseDescription = entity.getPhaseDescription();
        if (phaseDescription != null) {
            stmt.bindString(6, phaseDescription);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            // The Long times are bound as they are, without any unit conversion.
            stmt.bindLong(7, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(8, endTime);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(9, count);
        }
 
        Integer complete = entity.getComplete();
        if (complete != null) {
            stmt.bindLong(10, complete);
        }
 
        Integer uncomplete = entity.getUncomplete();
        if (uncomplete != null) {
            stmt.bindLong(11, uncomplete);
        }
 
        Float progress = entity.getProgress();
        if (progress != null) {
            // The float is widened to double for binding and read back with getFloat. For example,
            // 0.75f is stored as 0.75 and returns as 0.75f.
            stmt.bindDouble(12, progress);
        }
 
        Integer isFinished = entity.getIsFinished();
        if (isFinished != null) {
            // isFinished is kept as an integer column, not converted to a boolean.
            stmt.bindLong(13, isFinished);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSCategoryPhase entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer phaseId = entity.getPhaseId();
        if (phaseId != null) {
            stmt.bindLong(2, phaseId);
        }
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(3, classId);
        }
 
        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(4, categoryId);
        }
 
        String phaseName = entity.getPhaseName();
        if (phaseName != null) {
            stmt.bindString(5, phaseName);
        }
 
        String phaseDescription = entity.getPhaseDescription();
        if (phaseDescription != null) {
            stmt.bindString(6, phaseDescription);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(7, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(8, endTime);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(9, count);
        }
 
        Integer complete = entity.getComplete();
        if (complete != null) {
            stmt.bindLong(10, complete);
        }
 
        Integer uncomplete = entity.getUncomplete();
        if (uncomplete != null) {
            stmt.bindLong(11, uncomplete);
        }
 
        Float progress = entity.getProgress();
        if (progress != null) {
            stmt.bindDouble(12, progress);
        }
 
        Integer isFinished = entity.getIsFinished();
        if (isFinished != null) {
            stmt.bindLong(13, isFinished);
        }
    }

    @Override
    public Long getKey(DBCSCategoryPhase entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCSCategoryPhase entity) {
        // Unlike getKey, entity must not be null here. An entity with no id yet counts as not
        // stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public DBCSCategoryPhase readEntity(Cursor cursor, int offset) {
        // offset lets the row start at a column other than 0 in the cursor. Each isNull check
        // keeps SQL NULL as null, since getInt would return 0 for NULL; a NULL COUNT therefore
        // gives count null, not 0.
        DBCSCategoryPhase entity = new DBCSCategoryPhase(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // phaseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // classId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // categoryId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phaseName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phaseDescription
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // startTime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // endTime
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // count
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // complete
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // uncomplete
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // progress
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // isFinished
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBCSCategoryPhase entity, int offset) {
        // Fills an existing object in the same column order, overwriting every field, including
        // setting fields to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhaseId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setClassId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategoryId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPhaseName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhaseDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setEndTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setComplete(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUncomplete(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setProgress(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setIsFinished(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the offset; returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBCSCategoryPhase entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the SQLite row id equals the id column. Copying it into
        // the entity lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
}

/*
 * Maps DBDetailTask objects to rows of the DBDETAIL_TASK table for greenDAO's AbstractDao, which
 * calls the hooks here to insert, update and load rows. Writes go from entity to bindValues, where
 * each non-null field is bound at its column ordinal plus one. Reads go from cursor to readKey and
 * readEntity, which use the column ordinal added to an offset. The Properties ordinals, the CREATE
 * TABLE column order, both bindValues overloads and both readEntity methods must keep one
 * sequence, since nothing here matches columns by name. After an insert, the new row id comes back
 * through updateKeyAfterInsert so the entity carries its key.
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
 * DAO for table "DBDETAIL_TASK".
*/
public class DBDetailTaskDao extends AbstractDao<DBDetailTask,Long> {

    /**
     * Table name given to the base class; createTable and dropTable repeat the same literal
     * instead of reading this constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "DBDETAIL_TASK";
    /**
     * Column descriptors used to build query conditions. The first argument is the column's
     * position, which must equal its place in createTable and its cursor offset in readEntity, and
     * be one less than its bind index.
     */
    public static class Properties
    {
        /**
         * Ordinal 0 is the primary key (fourth argument true): statement parameter 1, cursor
         * offset+0.
         */
        public final static Property DTaskId=new Property(0,Long.class,"dTaskId",true,"D_TASK_ID");
        public final static Property DClasses=new Property(1,String.class,"dClasses",false,"D_CLASSES");
        public final static Property DCaid=new Property(2,Integer.class,"dCaid",false,"D_CAID");
        public final static Property DCategoryId=new Property(3,Integer.class,"dCategoryId",false,"D_CATEGORY_ID");
        public final static Property DPhaseId=new Property(4,Integer.class,"dPhaseId",false,"D_PHASE_ID");
        public final static Property DStartTime=new Property(5,Long.class,"dStartTime",false,"D_START_TIME");
        public final static Property DEndTime=new Property(6,Long.class,"dEndTime",false,"D_END_TIME");
        public final static Property DTaskJson=new Property(7,String.class,"dTaskJson",false,"D_TASK_JSON");
        public final static Property DFinishState=new Property(8,Integer.class,"dFinishState",false,"D_FINISH_STATE");
        /**
         * FK_DOWNLOAD_ID is a plain INTEGER column; createTable declares no FOREIGN KEY clause, so
         * the database does not check its value against another table.
         */
        public final static Property FkDownloadId=new Property(9,Long.class,"fkDownloadId",false,"FK_DOWNLOAD_ID");
        public final static Property DUnitId=new Property(10,Integer.class,"dUnitId",false,"D_UNIT_ID");
    }
    ;

    /**
     * The one-argument form builds the DAO without a session; the two-argument form below also
     * passes the owning DaoSession to the base class.
     */
    public DBDetailTaskDao(DaoConfig config)
    {
        super(config);
    }

    public DBDetailTaskDao(DaoConfig config,DaoSession daoSession)
    {
        super(config,daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db,boolean ifNotExists)
    {
        // With ifNotExists true the statement is a no-op on an existing table; with false, an
        // existing table makes execSQL throw.
        String constraint=ifNotExists ? "IF NOT EXISTS ": "";
        // D_TASK_ID is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases SQLite's rowid: a
        // null id on insert gets the next rowid, and the id of a deleted highest row can be handed
        // out again.
        db.execSQL("CREATE TABLE " + constraint + "\"DBDETAIL_TASK\" (" + //
                "\"D_TASK_ID\" INTEGER PRIMARY KEY ," + // 0: dTaskId
                "\"D_CLASSES\" TEXT," + // 1: dClasses
                "\"D_CAID\" INTEGER," + // 2: dCaid
                "\"D_CATEGORY_ID\" INTEGER," + // 3: dCategoryId
                "\"D_PHASE_ID\" INTEGER," + // 4: dPhaseId
                "\"D_START_TIME\" INTEGER," + // 5: dStartTime
                "\"D_END_TIME\" INTEGER," + // 6: dEndTime
                "\"D_TASK_JSON\" TEXT," + // 7: dTaskJson
                "\"D_FINISH_STATE\" INTEGER," + // 8: dFinishState
                "\"FK_DOWNLOAD_ID\" INTEGER," + // 9: fkDownloadId
                "\"D_UNIT_ID\" INTEGER" + //10: dUnitId
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db,boolean ifExists)
    {
        // Without IF EXISTS, dropping a table that is not there makes execSQL throw.
        String sql="DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBDETAIL_TASK\"";
        db.execSQL(sql);
    }

    /**
     * Binds all 11 columns on greenDAO's Database statement wrapper; the SQLiteStatement overload
     * below repeats the same steps for raw Android statements, so any column change has to be made
     * in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt,DBDetailTask entity)
    {
        // SQLite keeps earlier bindings until cleared, and a parameter left unbound is NULL, so
        // clearing first lets a null field skip its bind without inheriting the value bound for a
        // previous entity on the same statement.
        stmt.clearBindings();

        Long dTaskId=entity.getDTaskId();
        if(dTaskId!=null)
        {
            // Indexes are 1-based, one above the Property ordinal: dTaskId (ordinal 0) binds at 1,
            // dUnitId (ordinal 10) at 11.
            stmt.bindLong(1,dTaskId);
        }

        String dClasses=entity.getDClasses();
        if(dClasses!=null)
        {
            stmt.bindString(2,dClasses);
        }

        Integer dCaid=entity.getDCaid();
        if(dCaid!=null)
        {
            // Integer fields are unboxed and widened to long, since bindLong is the only integer
            // binder and SQLite INTEGER columns hold 64-bit values.
            stmt.bindLong(3,dCaid);
        }

        Integer dCategoryId=entity.getDCategoryId();
        if(dCategoryId!=null)
        {
            stmt.bindLong(4,dCategoryId);
        }

        Integer dPhaseId=entity.getDPhaseId();
        if(dPhaseId!=null)
        {
            stmt.bindLong(5,dPhaseId);
        }

        Long dStartTime=entity.getDStartTime();
        if(dStartTime!=null)
        {
            stmt.bindLong(6,dStartTime);
        }

        Long dEndTime=entity.getDEndTime();
        if(dEndTime!=null)
        {
            stmt.bindLong(7,dEndTime);
        }

        String dTaskJson=entity.getDTaskJson();
        if(dTaskJson!=null)
        {
            stmt.bindString(8,dTaskJson);
        }

        Integer dFinishState=entity.getDFinishState();
        if(dFinishState!=null)
        {
            stmt.bindLong(9,dFinishState);
        }

        Long fkDownloadId=entity.getFkDownloadId();
        if(fkDownloadId!=null)
        {
            stmt.bindLong(10,fkDownloadId);
        }

        Integer dUnitId=entity.getDUnitId();
        if(dUnitId!=null)
        {
            stmt.bindLong(11,dUnitId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt,DBDetailTask entity)
    {
        stmt.clearBindings();

        Long dTaskId=entity.getDTaskId();
        if(dTaskId!=null)
        {
            stmt.bindLong(1,dTaskId);
        }

        String dClasses=entity.getDClasses();
        if(dClasses!=null)
        {
            stmt.bindString(2,dClasses);
        }

        Integer dCaid=entity.getDCaid();
        if(dCaid!=null)
        {
            stmt.bindLong(3,dCaid);
        }

        Integer dCategoryId=entity.getDCategoryId();
        if(dCategoryId!=null)
        {
            stmt.bindLong(4,dCategoryId);
        }

        Integer dPhaseId=entity.getDPhaseId();
        if(dPhaseId!=null)
        {
            stmt.bindLong(5,dPhaseId);
        }

        Long dStartTime=entity.getDStartTime();
        if(dStartTime!=null)
        {
            stmt.bindLong(6,dStartTime);
        }

        Long dEndTime=entity.getDEndTime();
        if(dEndTime!=null)
        {
            stmt.bindLong(7,dEndTime);
        }

        String dTaskJson=entity.getDTaskJson();
        if(dTaskJson!=null)
        {
            stmt.bindString(8,dTaskJson);
        }

        Integer dFinishState=entity.getDFinishState();
        if(dFinishState!=null)
        {
            stmt.bindLong(9,dFinishState);
        }

        Long fkDownloadId=entity.getFkDownloadId();
        if(fkDownloadId!=null)
        {
            stmt.bindLong(10,fkDownloadId);
        }

        Integer dUnitId=entity.getDUnitId();
        if(dUnitId!=null)
        {
            stmt.bindLong(11,dUnitId);
        }
    }

    @Override
    public Long readKey(Cursor cursor,int offset)
    {
        // The key is this table's first column, read at offset+0; offset is where this table's
        // columns begin in the cursor, for example 0 when the cursor holds only this table.
        return cursor.isNull(offset+0)?null:cursor.getLong(offset+0);
    }

    /** @inheritdoc */
    @Override
    public DBDetailTask readEntity(Cursor cursor,int offset)
    {
        // Constructor arguments follow column order 0 to 10; a NULL column becomes a null wrapper
        // instead of whatever getInt or getLong return for NULL.
        DBDetailTask entity=new DBDetailTask( //
                cursor.isNull(offset+0)?null:cursor.getLong(offset+0),// dTaskId
                cursor.isNull(offset+1)?null:cursor.getString(offset+1),// dClasses
                cursor.isNull(offset+2)?null:cursor.getInt(offset+2),// dCaid
                cursor.isNull(offset+3)?null:cursor.getInt(offset+3),// dCategoryId
                cursor.isNull(offset+4)?null:cursor.getInt(offset+4),// dPhaseId
                cursor.isNull(offset+5)?null:cursor.getLong(offset+5),// dStartTime
                cursor.isNull(offset+6)?null:cursor.getLong(offset+6),// dEndTime
                cursor.isNull(offset+7)?null:cursor.getString(offset+7),// dTaskJson
                cursor.isNull(offset+8)?null:cursor.getInt(offset+8),// dFinishState
                cursor.isNull(offset+9)?null:cursor.getLong(offset+9),// fkDownloadId
                cursor.isNull(offset+10)?null:cursor.getInt(offset+10)// dUnitId
        );
    return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor,DBDetailTask entity,int offset)
    {
        // Refills an existing instance from the same columns in the same order, overwriting every
        // field, including with null where the column is NULL.
        entity.setDTaskId(cursor.isNull(offset+0)?null:cursor.getLong(offset+0));
        entity.setDClasses(cursor.isNull(offset+1)?null:cursor.getString(offset+1));
        entity.setDCaid(cursor.isNull(offset+2)?null:cursor.getInt(offset+2));
        entity.setDCategoryId(cursor.isNull(offset+3)?null:cursor.getInt(offset+3));
        entity.setDPhaseId(cursor.isNull(offset+4)?null:cursor.getInt(offset+4));
        entity.setDStartTime(cursor.isNull(offset+5)?null:cursor.getLong(offset+5));
        entity.setDEndTime(cursor.isNull(offset+6)?null:cursor.getLong(offset+6));
        entity.setDTaskJson(cursor.isNull(offset+7)?null:cursor.getString(offset+7));
        entity.setDFinishState(cursor.isNull(offset+8)?null:cursor.getInt(offset+8));
        entity.setFkDownloadId(cursor.isNull(offset+9)?null:cursor.getLong(offset+9));
        entity.setDUnitId(cursor.isNull(offset+10)?null:cursor.getInt(offset+10));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBDetailTask entity,long rowId)
    {
        // Because D_TASK_ID aliases the rowid, the rowid SQLite assigned is the key itself: rowId
        // 42 sets dTaskId to 42 and returns 42.
        entity.setDTaskId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DBDetailTask entity)
    {
        // A null entity yields a null key rather than an exception.
        if(entity!=null)
        {
            return entity.getDTaskId();
        }
        else
        {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DBDetailTask entity)
    {
        // There is no null check here as there is in getKey, so entity must be non-null; a null id
        // means the entity has no key yet.
        return entity.getDTaskId()!=null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable()
    {
        // Returning true declares entities of this type mutable, so the base class may write into
        // existing instances, as updateKeyAfterInsert does.
        return true;
    }

}

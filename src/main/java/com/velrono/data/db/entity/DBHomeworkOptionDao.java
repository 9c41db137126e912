/*
 * Maps DBHomeworkOption objects to the DBHOMEWORK_OPTION table on top of greenDAO's AbstractDao,
 * which calls the methods here to create and drop the table, bind an entity's fields into insert
 * and update statements, build entities from cursor rows and handle the Long primary key.
 * Properties, createTable, both bindValues methods and both readEntity methods share one column
 * order: position n in Properties is cursor offset n and statement index n + 1. The one cached
 * query lists the options whose HOMEWORK_ID equals a given homework id.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "DBHOMEWORK_OPTION".
 */
public class DBHomeworkOptionDao extends AbstractDao<DBHomeworkOption, Long> {

    public static final String TABLENAME = "DBHOMEWORK_OPTION";

    /**
     * Properties of entity DBHomeworkOption, referencing their column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position and must match createTable and the cursor
         * offsets; the true flag marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tid = new Property(1, Long.class, "tid", false, "TID");
        public final static Property Seq = new Property(2, String.class, "seq", false, "SEQ");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property HomeworkId = new Property(4, Long.class, "homeworkId", false, "HOMEWORK_ID");
    }

    /**
     * Built on the first call of _queryDBHomework_Options and reused by every later call; it is
     * only assigned while holding this DAO's lock.
     */
    private Query<DBHomeworkOption> dBHomework_OptionsQuery;

    public DBHomeworkOptionDao(DaoConfig config) {
        super(config);
    }

    public DBHomeworkOptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBHOMEWORK_OPTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TID\" INTEGER," + // 1: tid
                "\"SEQ\" TEXT," + // 2: seq
                "\"CONTENT\" TEXT," + // 3: content
                "\"HOMEWORK_ID\" INTEGER);"); // 4: homeworkId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOMEWORK_OPTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBHomeworkOption entity) {
        // Clears values left from the previous entity, so a null field below leaves its parameter
        // unbound and is written as NULL rather than the earlier entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so on insert the AUTOINCREMENT column assigns a new row id,
        // which updateKeyAfterInsert then copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long tid = entity.getTid();
        if (tid != null) {
            stmt.bindLong(2, tid);
        }

        String seq = entity.getSeq();
        if (seq != null) {
            stmt.bindString(3, seq);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        Long homeworkId = entity.getHomeworkId();
        if (homeworkId != null) {
            stmt.bindLong(5, homeworkId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBHomeworkOption entity) {
        // Binds exactly as the DatabaseStatement variant above; both must change together when a
        // column is added or moved.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long tid = entity.getTid();
        if (tid != null) {
            stmt.bindLong(2, tid);
        }

        String seq = entity.getSeq();
        if (seq != null) {
            stmt.bindString(3, seq);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        Long homeworkId = entity.getHomeworkId();
        if (homeworkId != null) {
            stmt.bindLong(5, homeworkId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is the index of this entity's first column in the cursor row, so one row can
        // carry columns of several entities side by side.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBHomeworkOption readEntity(Cursor cursor, int offset) {
        DBHomeworkOption entity = new DBHomeworkOption( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seq
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // homeworkId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBHomeworkOption entity, int offset) {
        // Refills an existing object in place, reading the same offsets in the same order as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSeq(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHomeworkId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(DBHomeworkOption entity, long rowId) {
        // Writes the SQLite row id back so the object can afterwards be updated or deleted by its
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBHomeworkOption entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBHomeworkOption entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "options" to-many relationship of DBHomework. */
    public List<DBHomeworkOption> _queryDBHomework_Options(Long homeworkId) {
        // The lock only covers building the shared query, so two threads never build and assign it
        // at the same time.
        synchronized (this) {
            if (dBHomework_OptionsQuery == null) {
                QueryBuilder<DBHomeworkOption> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder for parameter 0; the actual homework id is set on
                // each call below.
                queryBuilder.where(Properties.HomeworkId.eq(null));
                dBHomework_OptionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands this thread its own copy of the query, so setting the parameter
        // here does not disturb a call running on another thread. For example, homeworkId 7 lists
        // every row whose HOMEWORK_ID is 7.
        Query<DBHomeworkOption> query = dBHomework_OptionsQuery.forCurrentThread();
        query.setParameter(0, homeworkId);
        return query.list();
    }

}

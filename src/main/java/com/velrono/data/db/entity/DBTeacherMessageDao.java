/*
 * Stores and loads DBTeacherMessage objects in the DBTEACHER_MESSAGE table through greenDAO's
 * AbstractDao. Six fields (a key, a uid, one text message and three Long date values) map in one
 * order to Properties ordinals 0 to 5, the table columns, bind parameters 1 to 6 and cursor
 * columns offset+0 to offset+5. bindValues handles writes, readEntity and readKey handle reads,
 * and updateKeyAfterInsert puts the inserted row id back on the entity.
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
 * DAO for table "DBTEACHER_MESSAGE".
 */
public class DBTeacherMessageDao extends AbstractDao<DBTeacherMessage, Long> {

    public static final String TABLENAME = "DBTEACHER_MESSAGE";

    /**
     * Properties of entity DBTeacherMessage, mapping each field to its column.
     */
    public static class Properties {
        /**
         * The key column is named "_id" while the field is id, so raw SQL against this table must
         * use "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, Long.class, "uid", false, "UID");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        /**
         * The three date properties are stored as INTEGER numbers; this DAO attaches no unit or
         * time zone to them.
         */
        public final static Property CreateDate = new Property(3, Long.class, "createDate", false, "CREATE_DATE");
        public final static Property UpdateDate = new Property(4, Long.class, "updateDate", false, "UPDATE_DATE");
        public final static Property FeedbackDate = new Property(5, Long.class, "feedbackDate", false, "FEEDBACK_DATE");
    }


    public DBTeacherMessageDao(DaoConfig config) {
        super(config);
    }

    public DBTeacherMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" INTEGER PRIMARY KEY AUTOINCREMENT makes ids grow and never reuses them after
        // deletes. The other columns have no default, so an unset field is stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBTEACHER_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER," + // 1: uid
                "\"MESSAGE\" TEXT," + // 2: message
                "\"CREATE_DATE\" INTEGER," + // 3: createDate
                "\"UPDATE_DATE\" INTEGER," + // 4: updateDate
                "\"FEEDBACK_DATE\" INTEGER);"); // 5: feedbackDate
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // A plain DROP TABLE fails if the table does not exist; ifExists true turns that case into
        // a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBTEACHER_MESSAGE\"";
        db.execSQL(sql);
    }

    /**
     * Parameters 1 to 6 follow the Properties ordinals plus one. message binds as text at 3, and
     * the other five bind as longs. Null fields are left unbound and are stored as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBTeacherMessage entity) {
        // Resets the bindings so a reused statement carries nothing over from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }

        Long createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(4, createDate);
        }

        Long updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindLong(5, updateDate);
        }

        Long feedbackDate = entity.getFeedbackDate();
        if (feedbackDate != null) {
            stmt.bindLong(6, feedbackDate);
        }
    }

    /**
     * The SQLiteStatement version of the overload above; keep the indexes the same in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBTeacherMessage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }

        Long createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(4, createDate);
        }

        Long updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindLong(5, updateDate);
        }

        Long feedbackDate = entity.getFeedbackDate();
        if (feedbackDate != null) {
            stmt.bindLong(6, feedbackDate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the block starting at offset; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long getKey(DBTeacherMessage entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBTeacherMessage entity) {
        // Unlike getKey, this requires a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public DBTeacherMessage readEntity(Cursor cursor, int offset) {
        // isNull is checked before each getter, so NULL columns become null fields. With offset 2,
        // the message would come from column 4 and feedbackDate from column 7.
        DBTeacherMessage entity = new DBTeacherMessage(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // message
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // createDate
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // updateDate
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // feedbackDate
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBTeacherMessage entity, int offset) {
        // Overwrites all six fields of the given instance from the current cursor row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateDate(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUpdateDate(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setFeedbackDate(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBTeacherMessage entity, long rowId) {
        // The row id SQLite assigned becomes the id, since "_id" is INTEGER PRIMARY KEY and
        // aliases the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
}

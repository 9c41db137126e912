/*
 * Maps DBCSWeiKePart objects to rows of the DBCSWEI_KE_PART SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long id. createTable and dropTable manage the schema. The two
 * bindValues overloads copy an entity's eleven fields into an insert or update statement. The
 * readEntity overloads and readKey copy a cursor row back into an entity. All of these share one
 * column order, fixed by the ordinals in Properties: ordinal n is column n of the CREATE
 * statement, statement parameter n + 1 and cursor column offset + n, so adding or reordering a
 * field means changing every method together.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;

/**
 * AbstractDao carries out the database operations and calls the overrides below to convert between
 * DBCSWeiKePart and table rows; the key type is Long.
 */
public class DBCSWeiKePartDao extends AbstractDao<DBCSWeiKePart, Long> {

    /**
     * This must equal the quoted table name written literally in createTable and dropTable;
     * changing one means changing the others.
     */
    public static final String TABLENAME = "DBCSWEI_KE_PART";

    /**
     * Properties of entity DBCSWeiKePart.
     */
    public static class Properties {
        /**
         * Only the key property has isPk true; its column name is lowercase "id" while every other
         * column is upper case, and the names here must match createTable exactly.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property PartId = new Property(1, Integer.class, "partId", false, "PART_ID");
        public final static Property ChapterId = new Property(2, Integer.class, "chapterId", false, "CHAPTER_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Count = new Property(4, Integer.class, "count", false, "COUNT");
        public final static Property Complete = new Property(5, Integer.class, "complete", false, "COMPLETE");
        public final static Property PaperNum = new Property(6, Integer.class, "paperNum", false, "PAPER_NUM");
        public final static Property PaperStatus = new Property(7, Integer.class, "paperStatus", false, "PAPER_STATUS");
        public final static Property IsFinished = new Property(8, Integer.class, "isFinished", false, "IS_FINISHED");
        /**
         * createTable wraps every column name in double quotes; ORDER is an SQL keyword and would
         * not parse as a column name without them.
         */
        public final static Property Order = new Property(9, Integer.class, "order", false, "ORDER");
        public final static Property WeikeId = new Property(10, Integer.class, "weikeId", false, "WEIKE_ID");
    }


    /**
     * Both constructors only pass the config, and in the second form a session, to AbstractDao;
     * this class keeps no fields of its own.
     */
    public DBCSWeiKePartDao(DaoConfig config) {
        super(config);
    }

    public DBCSWeiKePartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "DBCSWEI_KE_PART"
        // (...), so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The trailing numbers are the Properties ordinals. AUTOINCREMENT on id means SQLite never
        // gives a new row the id of a deleted one.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSWEI_KE_PART\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0
                "\"PART_ID\" INTEGER," + // 1
                "\"CHAPTER_ID\" INTEGER," + // 2
                "\"TITLE\" TEXT," + // 3
                "\"COUNT\" INTEGER," + // 4
                "\"COMPLETE\" INTEGER," + // 5
                "\"PAPER_NUM\" INTEGER," + // 6
                "\"PAPER_STATUS\" INTEGER," + // 7
                "\"IS_FINISHED\" INTEGER," + // 8
                "\"ORDER\" INTEGER," + // 9
                "\"WEIKE_ID\" INTEGER);"); // 10
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails when the table is absent; true turns that case into a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSWEI_KE_PART\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSWeiKePart entity) {
        // Statements are reused between entities, so bindings from the previous one are cleared
        // first; a field skipped below because it is null is then written as SQL NULL instead of
        // keeping an old value.
        stmt.clearBindings();

        // For a new entity, a null id leaves parameter 1 as NULL so SQLite assigns the id on
        // insert; updateKeyAfterInsert then stores it on the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer partId = entity.getPartId();
        if (partId != null) {
            stmt.bindLong(2, partId);
        }

        Integer chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindLong(3, chapterId);
        }

        // Bind indexes are ordinal + 1 because statement parameters start at 1: title has ordinal
        // 3 and binds at 4.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(5, count);
        }

        Integer complete = entity.getComplete();
        if (complete != null) {
            stmt.bindLong(6, complete);
        }

        Integer paperNum = entity.getPaperNum();
        if (paperNum != null) {
            stmt.bindLong(7, paperNum);
        }

        Integer paperStatus = entity.getPaperStatus();
        if (paperStatus != null) {
            stmt.bindLong(8, paperStatus);
        }

        Integer isFinished = entity.getIsFinished();
        if (isFinished != null) {
            stmt.bindLong(9, isFinished);
        }

        // Each Integer is unboxed and widened to long for bindLong, so no Integer value can
        // overflow here.
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(10, order);
        }

        Integer weikeId = entity.getWeikeId();
        if (weikeId != null) {
            stmt.bindLong(11, weikeId);
        }
    }

    /**
     * AbstractDao passes in the row id SQLite assigned; storing it on the entity lets later update
     * or delete calls find the same row.
     */
    @Override
    protected final Long updateKeyAfterInsert(DBCSWeiKePart entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for an entity that has not yet been inserted.
     */
    @Override
    public Long getKey(DBCSWeiKePart entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this method calls entity.getId() directly, so entity must be non-null; false
     * means the entity has no row id yet.
     */
    @Override
    public boolean hasKey(DBCSWeiKePart entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that entities of this type may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * offset is the cursor column that holds id; if the first 3 columns belong to another table,
     * offset is 3 and title is read from column 6. Any SQL NULL becomes a null field, not 0 or "",
     * mirroring how bindValues writes null fields.
     */
    @Override
    public DBCSWeiKePart readEntity(Cursor cursor, int offset) {
        DBCSWeiKePart entity = new DBCSWeiKePart(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // partId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // chapterId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // count
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // complete
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // paperNum
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // paperStatus
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // isFinished
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // order
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // weikeId
        );
        return entity;
    }

    /**
     * Fills an existing entity from the same columns as the constructor form. Every field is
     * overwritten, and a field is set to null where its column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, DBCSWeiKePart entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPartId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setChapterId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setComplete(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPaperNum(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPaperStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIsFinished(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setOrder(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setWeikeId(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
    }

    /**
     * Reads only the key column at offset, so the key is available without building the entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for Android's SQLiteStatement.
     * The two must stay identical in indexes and null handling, or rows written through one path
     * would differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSWeiKePart entity) {
        // As in the other overload, this must run before any binding on the reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer partId = entity.getPartId();
        if (partId != null) {
            stmt.bindLong(2, partId);
        }

        Integer chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindLong(3, chapterId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(5, count);
        }

        Integer complete = entity.getComplete();
        if (complete != null) {
            stmt.bindLong(6, complete);
        }

        Integer paperNum = entity.getPaperNum();
        if (paperNum != null) {
            stmt.bindLong(7, paperNum);
        }

        Integer paperStatus = entity.getPaperStatus();
        if (paperStatus != null) {
            stmt.bindLong(8, paperStatus);
        }

        Integer isFinished = entity.getIsFinished();
        if (isFinished != null) {
            stmt.bindLong(9, isFinished);
        }

        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(10, order);
        }

        Integer weikeId = entity.getWeikeId();
        if (weikeId != null) {
            stmt.bindLong(11, weikeId);
        }
    }
}

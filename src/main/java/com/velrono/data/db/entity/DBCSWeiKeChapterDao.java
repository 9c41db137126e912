/*
 * Maps chapter records between entity objects and one SQLite table through greenDAO's AbstractDao,
 * keyed by a Long id. Nine columns, one TEXT title and the rest INTEGER, keep a single order
 * across the Properties ordinals, the CREATE TABLE statement, the bind indices and the cursor
 * offsets. Adding or moving a field therefore means changing all four together. bindValues turns
 * an entity into statement parameters for insert or update, and readEntity rebuilds one from a
 * cursor row. updateKeyAfterInsert copies the assigned row id back onto the entity.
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
 * Column names in this table are uppercase and the key column is named id rather than _id, so
 * hand-written SQL against it must use these exact names.
 */
public class DBCSWeiKeChapterDao extends AbstractDao<DBCSWeiKeChapter, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable spell out as literals.
     */
    public static final String TABLENAME = "DBCSWEI_KE_CHAPTER";

    /**
     * Properties of entity DBCSWeiKeChapter.
     */
    public static class Properties {
        /**
         * The fifth argument is the column name that generated queries use; here the key column is
         * id, matching the CREATE TABLE below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property ChapterId = new Property(1, Integer.class, "chapterId", false, "CHAPTER_ID");
        public final static Property WeikeId = new Property(2, Integer.class, "weikeId", false, "WEIKE_ID");
        public final static Property PhaseId = new Property(3, Integer.class, "phaseId", false, "PHASE_ID");
        public final static Property CategoryId = new Property(4, Integer.class, "categoryId", false, "CATEGORY_ID");
        /**
         * Title is the only String field, so it is the only column declared TEXT and the only one
         * bound with bindString and read with getString.
         */
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Count = new Property(6, Integer.class, "count", false, "COUNT");
        public final static Property Complete = new Property(7, Integer.class, "complete", false, "COMPLETE");
        public final static Property IsFinished = new Property(8, Integer.class, "isFinished", false, "IS_FINISHED");
    }

    public DBCSWeiKeChapterDao(DaoConfig config) {
        super(config);
    }

    public DBCSWeiKeChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With id left unbound for a null key, the column gets NULL on insert and AUTOINCREMENT
        // assigns a new row id that is never reused from deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSWEI_KE_CHAPTER\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAPTER_ID\" INTEGER," + // 1: chapterId
                "\"WEIKE_ID\" INTEGER," + // 2: weikeId
                "\"PHASE_ID\" INTEGER," + // 3: phaseId
                "\"CATEGORY_ID\" INTEGER," + // 4: categoryId
                "\"TITLE\" TEXT," + // 5: title
                "\"COUNT\" INTEGER," + // 6: count
                "\"COMPLETE\" INTEGER," + // 7: complete
                "\"IS_FINISHED\" INTEGER);"); // 8: isFinished
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSWEI_KE_CHAPTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSWeiKeChapter entity) {
        // Statements are reused between entities; clearing first makes each null field below bind
        // as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indices are the ordinal plus one: chapterId (ordinal 1) binds at 2, isFinished
            // (ordinal 8) at 9.
            stmt.bindLong(1, id);
        }

        Integer chapterId = entity.getChapterId();
        if (chapterId != null) {
            // Integer fields are widened to long for bindLong; the columns are all INTEGER.
            stmt.bindLong(2, chapterId);
        }

        Integer weikeId = entity.getWeikeId();
        if (weikeId != null) {
            stmt.bindLong(3, weikeId);
        }

        Integer phaseId = entity.getPhaseId();
        if (phaseId != null) {
            stmt.bindLong(4, phaseId);
        }

        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(5, categoryId);
        }

        String title = entity.getTitle();
        if (title != null) {
            // Only a null title leaves TITLE as SQL NULL; any non-null string, whatever its
            // content, is stored as given.
            stmt.bindString(6, title);
        }

        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(7, count);
        }

        Integer complete = entity.getComplete();
        if (complete != null) {
            stmt.bindLong(8, complete);
        }

        Integer isFinished = entity.getIsFinished();
        if (isFinished != null) {
            stmt.bindLong(9, isFinished);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSWeiKeChapter entity) {
        // Mirrors the DatabaseStatement overload on the raw Android statement; both must bind the
        // same fields at the same indices.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindLong(2, chapterId);
        }

        Integer weikeId = entity.getWeikeId();
        if (weikeId != null) {
            stmt.bindLong(3, weikeId);
        }

        Integer phaseId = entity.getPhaseId();
        if (phaseId != null) {
            stmt.bindLong(4, phaseId);
        }

        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(5, categoryId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }

        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(7, count);
        }

        Integer complete = entity.getComplete();
        if (complete != null) {
            stmt.bindLong(8, complete);
        }

        Integer isFinished = entity.getIsFinished();
        if (isFinished != null) {
            stmt.bindLong(9, isFinished);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id column at offset; checking isNull first returns null for a NULL column
        // rather than whatever getLong returns for it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DBCSWeiKeChapter readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its ordinal; with offset 2, title comes from column 7
        // and isFinished from column 10, which lets this entity be read from rows that carry other
        // columns first.
        DBCSWeiKeChapter entity = new DBCSWeiKeChapter( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // chapterId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // weikeId
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // phaseId
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // categoryId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // count
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // complete
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // isFinished
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DBCSWeiKeChapter entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, using the same layout
        // and null handling as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapterId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setWeikeId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPhaseId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCategoryId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setComplete(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIsFinished(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBCSWeiKeChapter entity, long rowId) {
        // Stores the row id SQLite assigned on the entity so later updates and deletes of that
        // object target its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCSWeiKeChapter entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCSWeiKeChapter entity) {
        // Dereferences entity, so callers must pass a non-null one; a null id means the entity has
        // no key to update or delete by.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates and refreshes on this table as well as
        // inserts and reads.
        return true;
    }
}

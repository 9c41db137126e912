/*
 * Maps rows of the DBSYN_VIDEO_LEARN_STATE table to DBSynVideoLearnState objects and back for
 * greenDAO's AbstractDao, which decides when each method runs. Writes go through bindValues, which
 * copies the eight entity fields into statement parameters 1 to 8. Reads go through readEntity and
 * readKey, which take the same fields from cursor columns offset+0 to offset+7. The column order
 * in createTable, the ordinals in Properties, the bind indexes and the cursor offsets must all
 * agree, so adding or moving a column means editing each of them together. After an insert,
 * updateKeyAfterInsert stores the SQLite-assigned row id back on the entity.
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
 * DAO for table "DBSYN_VIDEO_LEARN_STATE".
 */
public class DBSynVideoLearnStateDao extends AbstractDao<DBSynVideoLearnState, Long> {

    /**
     * createTable and dropTable also write this name out in quotes, so changing it in one place
     * alone makes them work on a different table.
     */
    public static final String TABLENAME = "DBSYN_VIDEO_LEARN_STATE";

    /**
     * Properties of entity DBSynVideoLearnState, mapping each field to its column.
     */
    public static class Properties {
        /**
         * The first argument is the column position, equal to the cursor offset and to the bind
         * index minus one. The boolean marks the primary key, so only Id is the key, and its
         * column is the lowercase "id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property LessonId = new Property(1, Integer.class, "lessonId", false, "LESSON_ID");
        public final static Property ProductId = new Property(2, Integer.class, "productId", false, "PRODUCT_ID");
        public final static Property GoodsId = new Property(3, Integer.class, "goodsId", false, "GOODS_ID");
        public final static Property TotalLearnTime = new Property(4, Long.class, "totalLearnTime", false, "TOTAL_LEARN_TIME");
        public final static Property LessonLearnState = new Property(5, Integer.class, "lessonLearnState", false, "LESSON_LEARN_STATE");
        public final static Property LessonLength = new Property(6, Long.class, "lessonLength", false, "LESSON_LENGTH");
        public final static Property LessonLastFrameState = new Property(7, Integer.class, "lessonLastFrameState", false, "LESSON_LAST_FRAME_STATE");
    }


    public DBSynVideoLearnStateDao(DaoConfig config) {
        super(config);
    }

    public DBSynVideoLearnStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing. The "id" INTEGER
        // PRIMARY KEY AUTOINCREMENT column is an alias of the SQLite rowid and never reuses the id
        // of a deleted row.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBSYN_VIDEO_LEARN_STATE\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LESSON_ID\" INTEGER," + // 1: lessonId
                "\"PRODUCT_ID\" INTEGER," + // 2: productId
                "\"GOODS_ID\" INTEGER," + // 3: goodsId
                "\"TOTAL_LEARN_TIME\" INTEGER," + // 4: totalLearnTime
                "\"LESSON_LEARN_STATE\" INTEGER," + // 5: lessonLearnState
                "\"LESSON_LENGTH\" INTEGER," + // 6: lessonLength
                "\"LESSON_LAST_FRAME_STATE\" INTEGER);"); // 7: lessonLastFrameState
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this is a plain DROP TABLE, which fails when the table is absent.
        // Either way, every stored row is deleted along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSYN_VIDEO_LEARN_STATE\"";
        db.execSQL(sql);
    }

    /**
     * Bind indexes start at 1, so the field at Properties ordinal n goes to parameter n+1: for
     * example, goodsId (ordinal 3) binds at 4. A null field is skipped rather than bound, so that
     * parameter stays SQL NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBSynVideoLearnState entity) {
        // A compiled statement can be reused for many entities. Clearing first stops a value bound
        // for the previous entity from being written into a field that is null on this one.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer lessonId = entity.getLessonId();
        if (lessonId != null) {
            // Integer fields are widened to long for binding; SQLite stores Integer and Long
            // values alike as INTEGER.
            stmt.bindLong(2, lessonId);
        }

        Integer productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(3, productId);
        }

        Integer goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindLong(4, goodsId);
        }

        Long totalLearnTime = entity.getTotalLearnTime();
        if (totalLearnTime != null) {
            stmt.bindLong(5, totalLearnTime);
        }

        Integer lessonLearnState = entity.getLessonLearnState();
        if (lessonLearnState != null) {
            stmt.bindLong(6, lessonLearnState);
        }

        Long lessonLength = entity.getLessonLength();
        if (lessonLength != null) {
            stmt.bindLong(7, lessonLength);
        }

        Integer lessonLastFrameState = entity.getLessonLastFrameState();
        if (lessonLastFrameState != null) {
            stmt.bindLong(8, lessonLastFrameState);
        }
    }

    /**
     * This overload does the same binding as the DatabaseStatement one, but for Android's
     * SQLiteStatement. Both must bind the same fields at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBSynVideoLearnState entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(2, lessonId);
        }

        Integer productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(3, productId);
        }

        Integer goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindLong(4, goodsId);
        }

        Long totalLearnTime = entity.getTotalLearnTime();
        if (totalLearnTime != null) {
            stmt.bindLong(5, totalLearnTime);
        }

        Integer lessonLearnState = entity.getLessonLearnState();
        if (lessonLearnState != null) {
            stmt.bindLong(6, lessonLearnState);
        }

        Long lessonLength = entity.getLessonLength();
        if (lessonLength != null) {
            stmt.bindLong(7, lessonLength);
        }

        Integer lessonLastFrameState = entity.getLessonLastFrameState();
        if (lessonLastFrameState != null) {
            stmt.bindLong(8, lessonLastFrameState);
        }
    }

    /**
     * Reads only the key column at offset and returns null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Returns null both for a null entity and for an entity that has no id yet.
     */
    @Override
    public Long getKey(DBSynVideoLearnState entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls getId directly, so the entity must not be null.
     */
    @Override
    public boolean hasKey(DBSynVideoLearnState entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao write the generated key back through updateKeyAfterInsert
     * after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public DBSynVideoLearnState readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL stays null in the boxed field
        // instead of depending on what getInt or getLong return for NULL. Every column is read
        // relative to offset: with offset 3, id comes from column 3 and lessonLastFrameState from
        // column 10.
        DBSynVideoLearnState entity = new DBSynVideoLearnState(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // lessonId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // productId
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // goodsId
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // totalLearnTime
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // lessonLearnState
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // lessonLength
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // lessonLastFrameState
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBSynVideoLearnState entity, int offset) {
        // Fills an existing object in place, with the same null handling and offsets as the
        // constructing overload, so an instance already held elsewhere can be reloaded without
        // creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLessonId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setProductId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setGoodsId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTotalLearnTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setLessonLearnState(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLessonLength(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setLessonLastFrameState(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBSynVideoLearnState entity, long rowId) {
        // rowId is the value SQLite assigned. For this table it is the "id" column itself, so
        // setting it makes the entity match its stored row.
        entity.setId(rowId);
        return rowId;
    }
    
}

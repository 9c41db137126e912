/*
 * Maps DBUserGoodsCategory entities to and from the DBUSER_GOODS_CATEGORY table through greenDAO.
 * createTable and dropTable issue the schema SQL. On writes, the bindValues methods copy each
 * entity field into a prepared statement. On reads, readKey and the two readEntity methods turn
 * cursor columns back into fields. All of these rely on one column order: the Properties ordinals,
 * the CREATE TABLE column list, the statement parameter indexes (ordinal plus one) and the cursor
 * offsets must stay aligned. After an insert, updateKeyAfterInsert writes the generated row id
 * back into the entity.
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
 * DAO for table "DBUSER_GOODS_CATEGORY".
 */
public class DBUserGoodsCategoryDao extends AbstractDao<DBUserGoodsCategory, Long> {

    /**
     * The DROP and CREATE statements below repeat this name as a literal, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "DBUSER_GOODS_CATEGORY";

    /**
     * Properties of entity DBUserGoodsCategory, referencing their column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, which is also its cursor offset. For
         * example, ProductIds has ordinal 5, is bound as statement parameter 6 and is read from
         * offset + 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GoodsId = new Property(1, Integer.class, "goodsId", false, "GOODS_ID");
        public final static Property CategoryId = new Property(2, Integer.class, "categoryId", false, "CATEGORY_ID");
        public final static Property FirstCategory = new Property(3, Integer.class, "firstCategory", false, "FIRST_CATEGORY");
        public final static Property SecondCategory = new Property(4, Integer.class, "secondCategory", false, "SECOND_CATEGORY");
        /**
         * The only TEXT column. The whole string is stored and read back unchanged, with no
         * splitting or parsing here.
         */
        public final static Property ProductIds = new Property(5, String.class, "productIds", false, "PRODUCT_IDS");
        public final static Property LearningTime = new Property(6, Long.class, "learningTime", false, "LEARNING_TIME");
        public final static Property UserId = new Property(7, Long.class, "userId", false, "USER_ID");
    }

    public DBUserGoodsCategoryDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession calls this constructor with its own cloned config, so the DAO shares that
     * session's identity scope.
     */
    public DBUserGoodsCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE fails if the table already exists, so callers that may
        // run twice pass true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each column here must sit at the position given by its Property ordinal. Inserting a
        // column in the middle would shift every later bind index and cursor offset.
        db.execSQL("CREATE TABLE " + constraint + "\"DBUSER_GOODS_CATEGORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GOODS_ID\" INTEGER," + // 1: goodsId
                "\"CATEGORY_ID\" INTEGER," + // 2: categoryId
                "\"FIRST_CATEGORY\" INTEGER," + // 3: firstCategory
                "\"SECOND_CATEGORY\" INTEGER," + // 4: secondCategory
                "\"PRODUCT_IDS\" TEXT," + // 5: productIds
                "\"LEARNING_TIME\" INTEGER," + // 6: learningTime
                "\"USER_ID\" INTEGER);"); // 7: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBUSER_GOODS_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBUserGoodsCategory entity) {
        // The same compiled statement is reused from one entity to the next. Clearing first makes
        // a null field bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound (NULL), so SQLite assigns the next AUTOINCREMENT
        // value to _id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Integer fields are widened to long for binding. For example, goodsId 42 is stored as
        // INTEGER 42 and read back with getInt.
        Integer goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindLong(2, goodsId);
        }

        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(3, categoryId);
        }

        Integer firstCategory = entity.getFirstCategory();
        if (firstCategory != null) {
            stmt.bindLong(4, firstCategory);
        }

        Integer secondCategory = entity.getSecondCategory();
        if (secondCategory != null) {
            stmt.bindLong(5, secondCategory);
        }

        String productIds = entity.getProductIds();
        if (productIds != null) {
            stmt.bindString(6, productIds);
        }

        Long learningTime = entity.getLearningTime();
        if (learningTime != null) {
            stmt.bindLong(7, learningTime);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(8, userId);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement. Both overloads
     * must bind the same fields at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBUserGoodsCategory entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindLong(2, goodsId);
        }

        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(3, categoryId);
        }

        Integer firstCategory = entity.getFirstCategory();
        if (firstCategory != null) {
            stmt.bindLong(4, firstCategory);
        }

        Integer secondCategory = entity.getSecondCategory();
        if (secondCategory != null) {
            stmt.bindLong(5, secondCategory);
        }

        String productIds = entity.getProductIds();
        if (productIds != null) {
            stmt.bindString(6, productIds);
        }

        Long learningTime = entity.getLearningTime();
        if (learningTime != null) {
            stmt.bindLong(7, learningTime);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(8, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so it sits exactly at offset. A NULL
        // column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBUserGoodsCategory readEntity(Cursor cursor, int offset) {
        // offset is where this entity's eight columns begin in the cursor. For example, with
        // offset 3 (three columns of another entity first), id is read from 3 and userId from 10.
        DBUserGoodsCategory entity = new DBUserGoodsCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // goodsId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // categoryId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // firstCategory
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // secondCategory
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // productIds
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // learningTime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBUserGoodsCategory entity, int offset) {
        // Refreshes an existing instance in place instead of allocating a new one. It reads the
        // same offsets as the constructor-based overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoodsId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCategoryId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setFirstCategory(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSecondCategory(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setProductIds(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLearningTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(DBUserGoodsCategory entity, long rowId) {
        // Copies the row id SQLite produced into the entity, so a later update or delete on the
        // same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBUserGoodsCategory entity) {
        // Tolerates a null entity by returning null. hasKey below expects a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBUserGoodsCategory entity) {
        // True only once the entity has an id, either set by the caller or written back after
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the generated update path rewrite existing rows by _id.
        return true;
    }

}

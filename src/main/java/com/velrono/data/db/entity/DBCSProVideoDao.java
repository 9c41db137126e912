/*
 * Maps DBCSProVideo objects to the DBCSPRO_VIDEO table through greenDAO's AbstractDao. Its twelve
 * columns keep one order that is shared by the Properties ordinals, createTable, the 1-based bind
 * indexes and the cursor offsets. The key lives in the column _id and stays null until an insert
 * assigns it through updateKeyAfterInsert. The six numeric non-key fields are primitives with NOT
 * NULL columns, so bindValues binds them without a null check and readEntity reads them without
 * isNull. The five String fields are null-checked in both directions. Inserts and updates go
 * through bindValues, and query results come back through readEntity.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class DBCSProVideoDao extends AbstractDao<DBCSProVideo, Long> {

    /**
     * Used as the table name by the library; it must match the quoted name in the CREATE and DROP
     * statements below.
     */
    public static final String TABLENAME = "DBCSPRO_VIDEO";

    /**
     * Properties of entity DBCSProVideo.
     */
    public static class Properties {
        /**
         * The key column is named _id, so any raw query or selection that filters by key must use
         * that name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * long.class rather than Long.class records that this property is a primitive and cannot
         * hold null.
         */
        public final static Property ResourceId = new Property(1, long.class, "resourceId", false, "RESOURCE_ID");
        public final static Property ObjId = new Property(2, long.class, "objId", false, "OBJ_ID");
        public final static Property ObjName = new Property(3, String.class, "objName", false, "OBJ_NAME");
        public final static Property DownloadId = new Property(4, long.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
        public final static Property CategoryId = new Property(6, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryName = new Property(7, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property SecondCategoryId = new Property(8, int.class, "secondCategoryId", false, "SECOND_CATEGORY_ID");
        public final static Property SecondCategoryName = new Property(9, String.class, "secondCategoryName", false, "SECOND_CATEGORY_NAME");
        public final static Property GoodsId = new Property(10, int.class, "goodsId", false, "GOODS_ID");
        public final static Property GoodsName = new Property(11, String.class, "goodsName", false, "GOODS_NAME");
    }


    public DBCSProVideoDao(DaoConfig config) {
        super(config);
    }
    
    public DBCSProVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL on the six numeric columns matches the primitive fields. A raw SQL insert that
        // leaves one of them out fails, while bindValues always supplies a value, 0 if the field
        // was never set.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSPRO_VIDEO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RESOURCE_ID\" INTEGER NOT NULL ," + // 1: resourceId
                "\"OBJ_ID\" INTEGER NOT NULL ," + // 2: objId
                "\"OBJ_NAME\" TEXT," + // 3: objName
                "\"DOWNLOAD_ID\" INTEGER NOT NULL ," + // 4: downloadId
                "\"DATE\" TEXT," + // 5: date
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 6: categoryId
                "\"CATEGORY_NAME\" TEXT," + // 7: categoryName
                "\"SECOND_CATEGORY_ID\" INTEGER NOT NULL ," + // 8: secondCategoryId
                "\"SECOND_CATEGORY_NAME\" TEXT," + // 9: secondCategoryName
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 10: goodsId
                "\"GOODS_NAME\" TEXT);"); // 11: goodsName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSPRO_VIDEO\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSProVideo entity) {
        // Clearing first resets every parameter to NULL, so a null String field is stored as NULL
        // rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound unconditionally; a resourceId that was never set is stored as
        // 0, not NULL.
        stmt.bindLong(2, entity.getResourceId());
        stmt.bindLong(3, entity.getObjId());
 
        String objName = entity.getObjName();
        if (objName != null) {
            stmt.bindString(4, objName);
        }
        stmt.bindLong(5, entity.getDownloadId());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
        // int values are widened to long for binding; a categoryId of 12 becomes 12L at index 7,
        // one above its ordinal 6.
        stmt.bindLong(7, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(8, categoryName);
        }
        stmt.bindLong(9, entity.getSecondCategoryId());
 
        String secondCategoryName = entity.getSecondCategoryName();
        if (secondCategoryName != null) {
            stmt.bindString(10, secondCategoryName);
        }
        stmt.bindLong(11, entity.getGoodsId());
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(12, goodsName);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DBCSProVideo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DBCSProVideo entity) {
        // This reads entity directly, so the caller must pass a non-null entity; false means no
        // row id yet.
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
    protected final Long updateKeyAfterInsert(DBCSProVideo entity, long rowId) {
        // The row id from the insert is written back so later updates and deletes of this object
        // find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the key is read from column
        // offset + 0.
        Long id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        return id;
    }    
    
    /** @inheritdoc */
    @Override
    public DBCSProVideo readEntity(Cursor cursor, int offset) {
        // Only the id and String columns are tested with isNull; the numeric columns are NOT NULL,
        // so they are read straight into the primitive constructor arguments. With offset 0,
        // downloadId comes from column 4 and goodsName from column 11.
        DBCSProVideo entity = new DBCSProVideo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // resourceId
            cursor.getLong(offset + 2), // objId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // objName
            cursor.getLong(offset + 4), // downloadId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // date
            cursor.getInt(offset + 6), // categoryId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // categoryName
            cursor.getInt(offset + 8), // secondCategoryId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // secondCategoryName
            cursor.getInt(offset + 10), // goodsId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // goodsName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBCSProVideo entity, int offset) {
        // Overwrites every field of an existing object from the row; String fields whose columns
        // are NULL become null rather than keeping old values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResourceId(cursor.getLong(offset + 1));
        entity.setObjId(cursor.getLong(offset + 2));
        entity.setObjName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownloadId(cursor.getLong(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCategoryId(cursor.getInt(offset + 6));
        entity.setCategoryName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSecondCategoryId(cursor.getInt(offset + 8));
        entity.setSecondCategoryName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGoodsId(cursor.getInt(offset + 10));
        entity.setGoodsName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    /**
     * Overload for the platform SQLiteStatement; it binds the same values at the same indexes as
     * the DatabaseStatement form, and the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSProVideo entity) {
        // Cleared for the same reason as in the other overload, so a null String leaves its
        // parameter NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getResourceId());
        stmt.bindLong(3, entity.getObjId());
 
        String objName = entity.getObjName();
        if (objName != null) {
            stmt.bindString(4, objName);
        }
        stmt.bindLong(5, entity.getDownloadId());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
        stmt.bindLong(7, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(8, categoryName);
        }
        stmt.bindLong(9, entity.getSecondCategoryId());
 
        String secondCategoryName = entity.getSecondCategoryName();
        if (secondCategoryName != null) {
            stmt.bindString(10, secondCategoryName);
        }
        stmt.bindLong(11, entity.getGoodsId());
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(12, goodsName);
        }
    }
    
}

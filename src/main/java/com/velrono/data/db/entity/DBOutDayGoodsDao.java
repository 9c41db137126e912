/*
 * Maps DBOutDayGoods objects to rows of the DBOUT_DAY_GOODS SQLite table for greenDAO's
 * AbstractDao, keyed by a Long id. createTable and dropTable manage the schema. The two bindValues
 * overloads write the thirteen fields into statement parameters, and readKey and the two
 * readEntity methods read them back from a cursor. Property ordinal n, column n of the CREATE
 * TABLE text, parameter n+1 and cursor column offset+n all refer to the same field. Every field is
 * a nullable object type, so each one is guarded against null on both write and read.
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
 * DAO for table "DBOUT_DAY_GOODS".
*/
public class DBOutDayGoodsDao extends AbstractDao<DBOutDayGoods, Long> {

    /**
     * Must match the table name typed into the createTable and dropTable SQL strings, which are
     * written out separately.
     */
    public static final String TABLENAME = "DBOUT_DAY_GOODS";

    /**
     * Properties of entity DBOutDayGoods.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 12 follow the column order in createTable. Only Id is flagged as primary
         * key, and its column name is lowercase "id" while all the others are upper case.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property GoodsId = new Property(1, Integer.class, "goodsId", false, "GOODS_ID");
        public final static Property GoodsName = new Property(2, String.class, "goodsName", false, "GOODS_NAME");
        public final static Property BuyOrderId = new Property(3, Long.class, "buyOrderId", false, "BUY_ORDER_ID");
        public final static Property BuyType = new Property(4, Integer.class, "buyType", false, "BUY_TYPE");
        public final static Property SecondCategoryId = new Property(5, Integer.class, "secondCategoryId", false, "SECOND_CATEGORY_ID");
        /**
         * startTime and endTime are Long values stored in INTEGER columns; this DAO applies no
         * unit or conversion and stores the numbers as given.
         */
        public final static Property StartTime = new Property(6, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(7, Long.class, "endTime", false, "END_TIME");
        public final static Property LastExpireDay = new Property(8, Integer.class, "lastExpireDay", false, "LAST_EXPIRE_DAY");
        public final static Property GoodsType = new Property(9, Integer.class, "goodsType", false, "GOODS_TYPE");
        public final static Property ExtendParam = new Property(10, String.class, "extendParam", false, "EXTEND_PARAM");
        public final static Property ExtendIntParam = new Property(11, Integer.class, "extendIntParam", false, "EXTEND_INT_PARAM");
        public final static Property UserId = new Property(12, Long.class, "userId", false, "USER_ID");
    }

    public DBOutDayGoodsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The DaoSession form passes the owning session to AbstractDao along with the config; neither
     * constructor does anything else.
     */
    public DBOutDayGoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op for an existing table; with false, SQLite
        // reports an error that surfaces from execSQL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike the material detail table, no column here is NOT NULL, so a row may hold NULL in
        // every column except the generated id. When adding a column, keep this order in step with
        // Properties and with both the bind and read paths.
        db.execSQL("CREATE TABLE " + constraint + "\"DBOUT_DAY_GOODS\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GOODS_ID\" INTEGER," + // 1: goodsId
                "\"GOODS_NAME\" TEXT," + // 2: goodsName
                "\"BUY_ORDER_ID\" INTEGER," + // 3: buyOrderId
                "\"BUY_TYPE\" INTEGER," + // 4: buyType
                "\"SECOND_CATEGORY_ID\" INTEGER," + // 5: secondCategoryId
                "\"START_TIME\" INTEGER," + // 6: startTime
                "\"END_TIME\" INTEGER," + // 7: endTime
                "\"LAST_EXPIRE_DAY\" INTEGER," + // 8: lastExpireDay
                "\"GOODS_TYPE\" INTEGER," + // 9: goodsType
                "\"EXTEND_PARAM\" TEXT," + // 10: extendParam
                "\"EXTEND_INT_PARAM\" INTEGER," + // 11: extendIntParam
                "\"USER_ID\" INTEGER);"); // 12: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBOUT_DAY_GOODS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBOutDayGoods entity) {
        // Clearing first matters because statements are reused: a field skipped for being null
        // must bind as NULL, not keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite chooses the next AUTOINCREMENT
        // row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // goodsId is an Integer but goes through bindLong, the statement's integer binder;
        // readEntity turns it back into an int with getInt. Ordinal 1 maps to parameter 2.
        Integer goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindLong(2, goodsId);
        }
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(3, goodsName);
        }
 
        Long buyOrderId = entity.getBuyOrderId();
        if (buyOrderId != null) {
            stmt.bindLong(4, buyOrderId);
        }
 
        Integer buyType = entity.getBuyType();
        if (buyType != null) {
            stmt.bindLong(5, buyType);
        }
 
        Integer secondCategoryId = entity.getSecondCategoryId();
        if (secondCategoryId != null) {
            stmt.bindLong(6, secondCategoryId);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(7, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(8, endTime);
        }
 
        Integer lastExpireDay = entity.getLastExpireDay();
        if (lastExpireDay != null) {
            stmt.bindLong(9, lastExpireDay);
        }
 
        Integer goodsType = entity.getGoodsType();
        if (goodsType != null) {
            stmt.bindLong(10, goodsType);
        }
 
        String extendParam = entity.getExtendParam();
        if (extendParam != null) {
            stmt.bindString(11, extendParam);
        }
 
        Integer extendIntParam = entity.getExtendIntParam();
        if (extendIntParam != null) {
            stmt.bindLong(12, extendIntParam);
        }
 
        // userId, ordinal 12, fills the last parameter, 13. If every field is null, only the
        // cleared bindings remain and the insert writes NULL to all twelve data columns.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(13, userId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the entity's first column; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBOutDayGoods readEntity(Cursor cursor, int offset) {
        // Reads column offset + n for ordinal n. For instance, with offset 0 and a NULL in column
        // 7, endTime becomes null rather than a number. Every one of the thirteen columns is
        // guarded with isNull, so SQL NULL always arrives as Java null.
        DBOutDayGoods entity = new DBOutDayGoods( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // goodsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // goodsName
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // buyOrderId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // buyType
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // secondCategoryId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // startTime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // endTime
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // lastExpireDay
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // goodsType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // extendParam
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // extendIntParam
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBOutDayGoods entity, int offset) {
        // Refreshes an existing object in place using the same offset + ordinal layout; fields
        // whose column is NULL are set to null, not left at their old values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoodsId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setGoodsName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBuyOrderId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setBuyType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSecondCategoryId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setStartTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setEndTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLastExpireDay(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setGoodsType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setExtendParam(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExtendIntParam(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setUserId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBOutDayGoods entity, long rowId) {
        // Stores the generated row id on the entity so that hasKey and getKey report it after the
        // insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBOutDayGoods entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DBOutDayGoods entity) {
        // Dereferences entity, so it needs a non-null argument; it returns true only once an id is
        // set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBOutDayGoods entity) {
        // Platform SQLiteStatement twin of the DatabaseStatement overload; its parameter numbers
        // and null checks must match that overload exactly.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindLong(2, goodsId);
        }
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(3, goodsName);
        }
 
        Long buyOrderId = entity.getBuyOrderId();
        if (buyOrderId != null) {
            stmt.bindLong(4, buyOrderId);
        }
 
        Integer buyType = entity.getBuyType();
        if (buyType != null) {
            stmt.bindLong(5, buyType);
        }
 
        Integer secondCategoryId = entity.getSecondCategoryId();
        if (secondCategoryId != null) {
            stmt.bindLong(6, secondCategoryId);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(7, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(8, endTime);
        }
 
        Integer lastExpireDay = entity.getLastExpireDay();
        if (lastExpireDay != null) {
            stmt.bindLong(9, lastExpireDay);
        }
 
        Integer goodsType = entity.getGoodsType();
        if (goodsType != null) {
            stmt.bindLong(10, goodsType);
        }
 
        String extendParam = entity.getExtendParam();
        if (extendParam != null) {
            stmt.bindString(11, extendParam);
        }
 
        Integer extendIntParam = entity.getExtendIntParam();
        if (extendIntParam != null) {
            stmt.bindLong(12, extendIntParam);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(13, userId);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true, which tells the AbstractDao base that this entity type is updatable
        // whatever the entity's contents.
        return true;
    }

}

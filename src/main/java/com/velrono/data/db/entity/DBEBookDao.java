/*
 * Maps DBEBook objects to rows of the DBEBOOK SQLite table for greenDAO's AbstractDao, using the
 * Long id in the "_id" column as the key. createTable and dropTable manage the schema. The two
 * bindValues overloads write an entity's fields into a prepared statement's parameters for insert.
 * readKey and both readEntity methods rebuild keys and objects from a cursor, and
 * updateKeyAfterInsert copies SQLite's new row id back into the entity. One column order runs
 * through the Properties ordinals, the CREATE TABLE list, the bind indexes (ordinal + 1) and the
 * cursor positions (offset + ordinal), so all four must change together.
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
 * DAO for table "DBEBOOK".
*/
public class DBEBookDao extends AbstractDao<DBEBook, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DBEBOOK";

    /**
     * Properties of entity DBEBook, referencing their column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position in this table's part of a query row: readEntity
         * reads it at offset + ordinal and bindValues binds it at ordinal + 1. Id is the only
         * property flagged as primary key, and it maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, Integer.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "BOOK_NAME");
        public final static Property BookType = new Property(3, Integer.class, "bookType", false, "BOOK_TYPE");
        public final static Property FirstCategory = new Property(4, Integer.class, "firstCategory", false, "FIRST_CATEGORY");
        public final static Property SecondCategory = new Property(5, Integer.class, "secondCategory", false, "SECOND_CATEGORY");
        public final static Property CategoryId = new Property(6, Integer.class, "categoryId", false, "CATEGORY_ID");
        public final static Property SchId = new Property(7, Integer.class, "schId", false, "SCH_ID");
        public final static Property ProductId = new Property(8, Integer.class, "productId", false, "PRODUCT_ID");
        public final static Property ProductName = new Property(9, String.class, "productName", false, "PRODUCT_NAME");
        public final static Property BookConverUrl = new Property(10, String.class, "bookConverUrl", false, "BOOK_CONVER_URL");
        /**
         * The five time and id-like fields typed Long here are read with getLong, and the
         * Integer-typed fields with getInt, so changing a type here means changing the matching
         * cursor call in both readEntity methods.
         */
        public final static Property BookPublishTime = new Property(11, Long.class, "bookPublishTime", false, "BOOK_PUBLISH_TIME");
        public final static Property IsTry = new Property(12, Integer.class, "isTry", false, "IS_TRY");
        public final static Property BookResourceUrl = new Property(13, String.class, "bookResourceUrl", false, "BOOK_RESOURCE_URL");
        public final static Property Sort = new Property(14, Integer.class, "sort", false, "SORT");
        public final static Property UserId = new Property(15, Long.class, "userId", false, "USER_ID");
        public final static Property StartTime = new Property(16, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(17, Long.class, "endTime", false, "END_TIME");
        public final static Property DownloadId = new Property(18, Long.class, "downloadId", false, "DOWNLOAD_ID");
    }


    /**
     * Hands the table config to AbstractDao without a session.
     */
    public DBEBookDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also passes the owning DaoSession to AbstractDao.
     */
    public DBEBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so it
        // can run on every open; with false SQLite raises an error if the table is there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns a new id when the bound
        // value is NULL. No other column has a constraint, so every other field may be stored as
        // NULL. The trailing comments give each column's ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"DBEBOOK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" INTEGER," + // 1: bookId
                "\"BOOK_NAME\" TEXT," + // 2: bookName
                "\"BOOK_TYPE\" INTEGER," + // 3: bookType
                "\"FIRST_CATEGORY\" INTEGER," + // 4: firstCategory
                "\"SECOND_CATEGORY\" INTEGER," + // 5: secondCategory
                "\"CATEGORY_ID\" INTEGER," + // 6: categoryId
                "\"SCH_ID\" INTEGER," + // 7: schId
                "\"PRODUCT_ID\" INTEGER," + // 8: productId
                "\"PRODUCT_NAME\" TEXT," + // 9: productName
                "\"BOOK_CONVER_URL\" TEXT," + // 10: bookConverUrl
                "\"BOOK_PUBLISH_TIME\" INTEGER," + // 11: bookPublishTime
                "\"IS_TRY\" INTEGER," + // 12: isTry
                "\"BOOK_RESOURCE_URL\" TEXT," + // 13: bookResourceUrl
                "\"SORT\" INTEGER," + // 14: sort
                "\"USER_ID\" INTEGER," + // 15: userId
                "\"START_TIME\" INTEGER," + // 16: startTime
                "\"END_TIME\" INTEGER," + // 17: endTime
                "\"DOWNLOAD_ID\" INTEGER);"); // 18: downloadId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBEBOOK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBEBook entity) {
        // The statement is reused across inserts, and a null field leaves its parameter unbound,
        // which SQLite reads as NULL. Without this clear, a value bound for the previous entity
        // would stay in place and be written into this row.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL so AUTOINCREMENT picks the key. A set id is
        // inserted with that exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Integer values widen to long for bindLong. The index is the Property ordinal plus one,
        // e.g. bookId has ordinal 1 and binds to parameter 2.
        Integer bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(2, bookId);
        }
 
        // Strings are bound as TEXT; readEntity reads them back with getString.
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
 
        Integer bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindLong(4, bookType);
        }
 
        Integer firstCategory = entity.getFirstCategory();
        if (firstCategory != null) {
            stmt.bindLong(5, firstCategory);
        }
 
        Integer secondCategory = entity.getSecondCategory();
        if (secondCategory != null) {
            stmt.bindLong(6, secondCategory);
        }
 
        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(7, categoryId);
        }
 
        Integer schId = entity.getSchId();
        if (schId != null) {
            stmt.bindLong(8, schId);
        }
 
        Integer productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(9, productId);
        }
 
        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(10, productName);
        }
 
        String bookConverUrl = entity.getBookConverUrl();
        if (bookConverUrl != null) {
            stmt.bindString(11, bookConverUrl);
        }
 
        // Long-typed fields are bound as they are, with no narrowing, and are read back with
        // getLong.
        Long bookPublishTime = entity.getBookPublishTime();
        if (bookPublishTime != null) {
            stmt.bindLong(12, bookPublishTime);
        }
 
        Integer isTry = entity.getIsTry();
        if (isTry != null) {
            stmt.bindLong(13, isTry);
        }
 
        String bookResourceUrl = entity.getBookResourceUrl();
        if (bookResourceUrl != null) {
            stmt.bindString(14, bookResourceUrl);
        }
 
        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(15, sort);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(16, userId);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(17, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(18, endTime);
        }
 
        Long downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindLong(19, downloadId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw SQLiteStatement. The two bodies
     * must keep identical indexes, or rows written through one path will hold different columns
     * than rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBEBook entity) {
        // Cleared for the same reason as in the other overload: stale values would leak into NULL
        // columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(2, bookId);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
 
        Integer bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindLong(4, bookType);
        }
 
        Integer firstCategory = entity.getFirstCategory();
        if (firstCategory != null) {
            stmt.bindLong(5, firstCategory);
        }
 
        Integer secondCategory = entity.getSecondCategory();
        if (secondCategory != null) {
            stmt.bindLong(6, secondCategory);
        }
 
        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(7, categoryId);
        }
 
        Integer schId = entity.getSchId();
        if (schId != null) {
            stmt.bindLong(8, schId);
        }
 
        Integer productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(9, productId);
        }
 
        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(10, productName);
        }
 
        String bookConverUrl = entity.getBookConverUrl();
        if (bookConverUrl != null) {
            stmt.bindString(11, bookConverUrl);
        }
 
        Long bookPublishTime = entity.getBookPublishTime();
        if (bookPublishTime != null) {
            stmt.bindLong(12, bookPublishTime);
        }
 
        Integer isTry = entity.getIsTry();
        if (isTry != null) {
            stmt.bindLong(13, isTry);
        }
 
        String bookResourceUrl = entity.getBookResourceUrl();
        if (bookResourceUrl != null) {
            stmt.bindString(14, bookResourceUrl);
        }
 
        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(15, sort);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(16, userId);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(17, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(18, endTime);
        }
 
        Long downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindLong(19, downloadId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and returns null when it is NULL, without
        // building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBEBook readEntity(Cursor cursor, int offset) {
        // Every column is read at offset + ordinal, with NULL mapped to null. For example, with
        // offset 0, bookName comes from column 2. If this table's columns start at position 5 of a
        // joined row, id comes from 5 and downloadId from 23. The arguments follow DBEBook's
        // constructor order, which must match the ordinals.
        DBEBook entity = new DBEBook( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // bookType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // firstCategory
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // secondCategory
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // categoryId
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // schId
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // productId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // productName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // bookConverUrl
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // bookPublishTime
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // isTry
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // bookResourceUrl
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // sort
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // userId
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // startTime
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // endTime
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18) // downloadId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBEBook entity, int offset) {
        // Fills an existing instance in place. It writes all 19 fields, including nulls, so a
        // value that became NULL in the database clears the field rather than keeping the old one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFirstCategory(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSecondCategory(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCategoryId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSchId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setProductId(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setProductName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBookConverUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBookPublishTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setIsTry(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setBookResourceUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSort(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setUserId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setStartTime(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setEndTime(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setDownloadId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBEBook entity, long rowId) {
        // Stores the row id SQLite returned for the insert, so later update, delete or refresh
        // calls on this object address that row. The same value is returned as the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBEBook entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DBEBook entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity. A null id means the entity has not been inserted with a key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update statements for this entity type.
        return true;
    }
    
}

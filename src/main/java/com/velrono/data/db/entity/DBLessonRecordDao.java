/*
 * Maps lesson record objects to and from the DBLESSON_RECORD SQLite table for greenDAO's
 * AbstractDao, which calls these methods when it saves, loads and keys entities. createTable and
 * dropTable issue the schema SQL. The two bindValues variants copy an entity's fields into a
 * prepared statement by 1-based parameter position. The readEntity and readKey methods copy a
 * cursor row back using 0-based column indices shifted by an offset. The Properties ordinals, the
 * CREATE TABLE column order, the bind positions (ordinal plus one) and the cursor indices (offset
 * plus ordinal) must stay in step, so adding or reordering a column means changing every one of
 * them.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "DBLESSON_RECORD".
*/
public class DBLessonRecordDao extends AbstractDao<DBLessonRecord, Long> {

    /**
     * Must match the quoted table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "DBLESSON_RECORD";

    /**
     * Properties of entity DBLessonRecord.
    */
    public static class Properties {
        /**
         * Each Property is built from ordinal, Java type, field name, primary-key flag and column
         * name, and the ordinal is the cursor column index relative to offset. Only Id is the
         * primary key, and its column is the lowercase "id", unlike the uppercase names of the
         * other columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property LessonId = new Property(1, int.class, "lessonId", false, "LESSON_ID");
        public final static Property HqLessonId = new Property(2, int.class, "hqLessonId", false, "HQ_LESSON_ID");
        public final static Property CourseScheduleId = new Property(3, int.class, "courseScheduleId", false, "COURSE_SCHEDULE_ID");
        public final static Property SecondCategoryId = new Property(4, int.class, "secondCategoryId", false, "SECOND_CATEGORY_ID");
        /**
         * The three String properties, ordinals 5, 7 and 10, are the only nullable columns; every
         * other value is a primitive stored in a NOT NULL column.
         */
        public final static Property SecondCategoryName = new Property(5, String.class, "secondCategoryName", false, "SECOND_CATEGORY_NAME");
        public final static Property CategoryId = new Property(6, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryName = new Property(7, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property UserId = new Property(8, long.class, "userId", false, "USER_ID");
        public final static Property Position = new Property(9, long.class, "position", false, "POSITION");
        public final static Property LessonName = new Property(10, String.class, "lessonName", false, "LESSON_NAME");
        public final static Property WatchTime = new Property(11, long.class, "watchTime", false, "WATCH_TIME");
        public final static Property WatchType = new Property(12, int.class, "watchType", false, "WATCH_TYPE");
        public final static Property GoodsId = new Property(13, int.class, "goodsId", false, "GOODS_ID");
        public final static Property GoodsSkuId = new Property(14, int.class, "goodsSkuId", false, "GOODS_SKU_ID");
        public final static Property HqProductId = new Property(15, int.class, "hqProductId", false, "HQ_PRODUCT_ID");
    }


    public DBLessonRecordDao(DaoConfig config) {
        super(config);
    }
    
    public DBLessonRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);

    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on id makes SQLite pick a new row id that is never reused whenever the id
        // parameter is left NULL at insert time.
        db.execSQL("CREATE TABLE " + constraint + "\"DBLESSON_RECORD\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LESSON_ID\" INTEGER NOT NULL ," + // 1: lessonId
                "\"HQ_LESSON_ID\" INTEGER NOT NULL ," + // 2: hqLessonId
                "\"COURSE_SCHEDULE_ID\" INTEGER NOT NULL ," + // 3: courseScheduleId
                "\"SECOND_CATEGORY_ID\" INTEGER NOT NULL ," + // 4: secondCategoryId
                "\"SECOND_CATEGORY_NAME\" TEXT," + // 5: secondCategoryName
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 6: categoryId
                "\"CATEGORY_NAME\" TEXT," + // 7: categoryName
                "\"USER_ID\" INTEGER NOT NULL ," + // 8: userId
                "\"POSITION\" INTEGER NOT NULL ," + // 9: position
                "\"LESSON_NAME\" TEXT," + // 10: lessonName
                "\"WATCH_TIME\" INTEGER NOT NULL ," + // 11: watchTime
                "\"WATCH_TYPE\" INTEGER NOT NULL ," + // 12: watchType
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 13: goodsId
                "\"GOODS_SKU_ID\" INTEGER NOT NULL ," + // 14: goodsSkuId
                "\"HQ_PRODUCT_ID\" INTEGER NOT NULL );"); // 15: hqProductId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table is not an error; either way all stored
        // records are discarded.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBLESSON_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBLessonRecord entity) {
        // Bindings persist on a reused statement, so clearing first makes each skipped null field
        // go in as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL so the database assigns the key; a new record with id
        // null gets the next row id, which updateKeyAfterInsert then stores.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter positions are the Properties ordinal plus one; lessonId, ordinal 1, binds at
        // position 2.
        stmt.bindLong(2, entity.getLessonId());
        stmt.bindLong(3, entity.getHqLessonId());
        stmt.bindLong(4, entity.getCourseScheduleId());
        stmt.bindLong(5, entity.getSecondCategoryId());
 
        String secondCategoryName = entity.getSecondCategoryName();
        // A null name leaves parameter 6 NULL, which the TEXT column allows and readEntity turns
        // back into null.
        if (secondCategoryName != null) {
            stmt.bindString(6, secondCategoryName);
        }
        stmt.bindLong(7, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(8, categoryName);
        }
        // userId and position are long fields, so they are bound without narrowing.
        stmt.bindLong(9, entity.getUserId());
        stmt.bindLong(10, entity.getPosition());
 
        String lessonName = entity.getLessonName();
        if (lessonName != null) {
            stmt.bindString(11, lessonName);
        }
        stmt.bindLong(12, entity.getWatchTime());
        stmt.bindLong(13, entity.getWatchType());
        stmt.bindLong(14, entity.getGoodsId());
        stmt.bindLong(15, entity.getGoodsSkuId());
        stmt.bindLong(16, entity.getHqProductId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBLessonRecord entity) {
        // Same binding as the DatabaseStatement variant, done on the platform SQLiteStatement; the
        // two bodies must be kept identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLessonId());
        stmt.bindLong(3, entity.getHqLessonId());
        stmt.bindLong(4, entity.getCourseScheduleId());
        stmt.bindLong(5, entity.getSecondCategoryId());
 
        String secondCategoryName = entity.getSecondCategoryName();
        if (secondCategoryName != null) {
            stmt.bindString(6, secondCategoryName);
        }
        stmt.bindLong(7, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(8, categoryName);
        }
        stmt.bindLong(9, entity.getUserId());
        stmt.bindLong(10, entity.getPosition());
 
        String lessonName = entity.getLessonName();
        if (lessonName != null) {
            stmt.bindString(11, lessonName);
        }
        stmt.bindLong(12, entity.getWatchTime());
        stmt.bindLong(13, entity.getWatchType());
        stmt.bindLong(14, entity.getGoodsId());
        stmt.bindLong(15, entity.getGoodsSkuId());
        stmt.bindLong(16, entity.getHqProductId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at index offset. A NULL id returns null rather than the 0 that
        // getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBLessonRecord readEntity(Cursor cursor, int offset) {
        // Column index is offset plus ordinal; with offset 3, lessonId comes from column 4.
        // Numeric columns are read without null checks because the schema declares them NOT NULL;
        // only id and the three name columns are tested.
        DBLessonRecord entity = new DBLessonRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // lessonId
            cursor.getInt(offset + 2), // hqLessonId
            cursor.getInt(offset + 3), // courseScheduleId
            cursor.getInt(offset + 4), // secondCategoryId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // secondCategoryName
            cursor.getInt(offset + 6), // categoryId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // categoryName
            cursor.getLong(offset + 8), // userId
            cursor.getLong(offset + 9), // position
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lessonName
            cursor.getLong(offset + 11), // watchTime
            cursor.getInt(offset + 12), // watchType
            cursor.getInt(offset + 13), // goodsId
            cursor.getInt(offset + 14), // goodsSkuId
            cursor.getInt(offset + 15) // hqProductId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBLessonRecord entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same index layout
        // as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLessonId(cursor.getInt(offset + 1));
        entity.setHqLessonId(cursor.getInt(offset + 2));
        entity.setCourseScheduleId(cursor.getInt(offset + 3));
        entity.setSecondCategoryId(cursor.getInt(offset + 4));
        entity.setSecondCategoryName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCategoryId(cursor.getInt(offset + 6));
        entity.setCategoryName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserId(cursor.getLong(offset + 8));
        entity.setPosition(cursor.getLong(offset + 9));
        entity.setLessonName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWatchTime(cursor.getLong(offset + 11));
        entity.setWatchType(cursor.getInt(offset + 12));
        entity.setGoodsId(cursor.getInt(offset + 13));
        entity.setGoodsSkuId(cursor.getInt(offset + 14));
        entity.setHqProductId(cursor.getInt(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DBLessonRecord entity, long rowId) {
        // Stores the row id SQLite assigned, so the caller's object gains its key and hasKey then
        // returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBLessonRecord entity) {
        // A null entity yields null rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBLessonRecord entity) {
        // Unlike getKey, this expects a non-null entity; a record has a key only once its id is
        // set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that this entity's fields may be rewritten in place, as the
        // three-argument readEntity does.
        return true;
    }
    
}

/*
 * Maps DBCourseSchedule objects to rows of the DBCOURSE_SCHEDULE SQLite table for greenDAO's
 * AbstractDao. Properties fixes each field's ordinal and column, and the other methods follow
 * those ordinals. createTable declares the columns in ordinal order, both bindValues methods write
 * field n to SQL parameter n + 1, and both readEntity methods read field n from cursor column
 * offset + n. The nullable id is the key: SQLite assigns it on insert and updateKeyAfterInsert
 * copies it back onto the entity. Adding or moving a column means changing all of these places
 * together.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;

public class DBCourseScheduleDao extends AbstractDao<DBCourseSchedule, Long> {

    /**
     * Must match the table name hard-coded in the SQL of createTable and dropTable, which do not
     * read this constant.
     */
    public static final String TABLENAME = "DBCOURSE_SCHEDULE";

    /**
     * Ordinals 0 to 9 double as bind index minus one and as cursor column offset; only Id is the
     * primary key, and its column is lower-case "id" while the rest are upper-case.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property GoodsId = new Property(1, int.class, "goodsId", false, "GOODS_ID");
        public final static Property ScheduleId = new Property(2, int.class, "scheduleId", false, "SCHEDULE_ID");
        public final static Property ScheduleName = new Property(3, String.class, "scheduleName", false, "SCHEDULE_NAME");
        public final static Property DisplayState = new Property(4, int.class, "displayState", false, "DISPLAY_STATE");
        public final static Property Alias = new Property(5, String.class, "alias", false, "ALIAS");
        public final static Property SortNum = new Property(6, int.class, "sortNum", false, "SORT_NUM");
        public final static Property CategoryId = new Property(7, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryName = new Property(8, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property UserId = new Property(9, long.class, "userId", false, "USER_ID");
    }

    public DBCourseScheduleDao(DaoConfig config) {
        super(config);
    }

    public DBCourseScheduleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a schema that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL INTEGER columns and String fields plain TEXT, matching
        // which values bindValues may leave unbound and which ones readEntity null-checks.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCOURSE_SCHEDULE\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 1: goodsId
                "\"SCHEDULE_ID\" INTEGER NOT NULL ," + // 2: scheduleId
                "\"SCHEDULE_NAME\" TEXT," + // 3: scheduleName
                "\"DISPLAY_STATE\" INTEGER NOT NULL ," + // 4: displayState
                "\"ALIAS\" TEXT," + // 5: alias
                "\"SORT_NUM\" INTEGER NOT NULL ," + // 6: sortNum
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 7: categoryId
                "\"CATEGORY_NAME\" TEXT," + // 8: categoryName
                "\"USER_ID\" INTEGER NOT NULL );"); // 9: userId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCOURSE_SCHEDULE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCourseSchedule entity) {
        // One statement is reused across entities; clearing first resets every parameter to NULL,
        // so a null String skipped below stores NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Left unbound when null, so the id is NULL on insert and the AUTOINCREMENT key picks the
        // next value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQL parameters count from 1, so goodsId, ordinal 1, goes to parameter 2.
        stmt.bindLong(2, entity.getGoodsId());
        stmt.bindLong(3, entity.getScheduleId());

        String scheduleName = entity.getScheduleName();
        if (scheduleName != null) {
            stmt.bindString(4, scheduleName);
        }
        stmt.bindLong(5, entity.getDisplayState());

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(6, alias);
        }
        stmt.bindLong(7, entity.getSortNum());
        stmt.bindLong(8, entity.getCategoryId());

        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(9, categoryName);
        }
        stmt.bindLong(10, entity.getUserId());
    }

    /**
     * Android SQLiteStatement variant; it must bind the same indexes in the same order as the
     * DatabaseStatement version.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCourseSchedule entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGoodsId());
        stmt.bindLong(3, entity.getScheduleId());

        String scheduleName = entity.getScheduleName();
        if (scheduleName != null) {
            stmt.bindString(4, scheduleName);
        }
        stmt.bindLong(5, entity.getDisplayState());

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(6, alias);
        }
        stmt.bindLong(7, entity.getSortNum());
        stmt.bindLong(8, entity.getCategoryId());

        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(9, categoryName);
        }
        stmt.bindLong(10, entity.getUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the id column, at offset + 0, is read; isNull is checked first so a NULL key comes
        // back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DBCourseSchedule readEntity(Cursor cursor, int offset) {
        // Values are read at offset + ordinal: with offset 0 userId is column 9, with offset 5 it
        // is column 14. Only id and the TEXT columns are null-checked, because the NOT NULL
        // integers map to primitives. The argument order must equal the constructor's parameter
        // order.
        DBCourseSchedule entity = new DBCourseSchedule(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // goodsId
                cursor.getInt(offset + 2), // scheduleId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // scheduleName
                cursor.getInt(offset + 4), // displayState
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // alias
                cursor.getInt(offset + 6), // sortNum
                cursor.getInt(offset + 7), // categoryId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // categoryName
                cursor.getLong(offset + 9) // userId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DBCourseSchedule entity, int offset) {
        // Refills an existing instance in place from the same columns, overwriting every persisted
        // field including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoodsId(cursor.getInt(offset + 1));
        entity.setScheduleId(cursor.getInt(offset + 2));
        entity.setScheduleName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisplayState(cursor.getInt(offset + 4));
        entity.setAlias(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSortNum(cursor.getInt(offset + 6));
        entity.setCategoryId(cursor.getInt(offset + 7));
        entity.setCategoryName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserId(cursor.getLong(offset + 9));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(DBCourseSchedule entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the inserted row's rowid is the id itself; writing it
        // back lets a later update or delete of this object find its row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DBCourseSchedule entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(DBCourseSchedule entity) {
        // Unlike getKey this dereferences entity, so it must not be null; an entity that has not
        // been inserted yet reports false.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Marks the entity as mutable; the setter-based readEntity and the id write-back change
        // instances in place.
        return true;
    }

}

/*
 * Maps DBCourseRelation objects to rows of the DBCOURSE_RELATION table for greenDAO. createTable
 * and dropTable issue the DDL, and the two bindValues overloads write an entity's fields into a
 * prepared statement for insert or update. readKey and the readEntity methods turn cursor rows
 * back into entities. Column positions are fixed by the Properties ordinals, which the table
 * definition, the bind indexes (ordinal plus one) and the cursor columns (offset plus ordinal)
 * must all follow. After an insert, updateKeyAfterInsert writes the new row id into the entity.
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
 * DAO for table "DBCOURSE_RELATION".
 */
public class DBCourseRelationDao extends AbstractDao<DBCourseRelation, Long> {

    public static final String TABLENAME = "DBCOURSE_RELATION";

    /**
     * Properties of entity DBCourseRelation, referencing their column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal; keep it equal to the column's position in
         * createTable, because binding and reading go by position, not by name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, Integer.class, "courseId", false, "COURSE_ID");
        public final static Property CategoryId = new Property(2, Integer.class, "categoryId", false, "CATEGORY_ID");
        public final static Property GoodsId = new Property(3, Integer.class, "goodsId", false, "GOODS_ID");
        public final static Property CourseDownloadType = new Property(4, Integer.class, "courseDownloadType", false, "COURSE_DOWNLOAD_TYPE");
        public final static Property CourseName = new Property(5, String.class, "courseName", false, "COURSE_NAME");
    }

    public DBCourseRelationDao(DaoConfig config) {
        super(config);
    }

    public DBCourseRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets the call run against a database that already has the table without
        // failing; with false, creating an existing table is an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCOURSE_RELATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COURSE_ID\" INTEGER," + // 1: courseId
                "\"CATEGORY_ID\" INTEGER," + // 2: categoryId
                "\"GOODS_ID\" INTEGER," + // 3: goodsId
                "\"COURSE_DOWNLOAD_TYPE\" INTEGER," + // 4: courseDownloadType
                "\"COURSE_NAME\" TEXT);"); // 5: courseName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCOURSE_RELATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCourseRelation entity) {
        // Clearing first matters because a field that is null on this entity is simply not bound
        // below; without clearing, a reused statement would keep the previous entity's value in
        // that slot instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, so on insert SQLite's AUTOINCREMENT chooses the key. For
        // example, if the highest key used so far is 6, the new row gets 7, which
        // updateKeyAfterInsert then stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(2, courseId);
        }

        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(3, categoryId);
        }

        Integer goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindLong(4, goodsId);
        }

        Integer courseDownloadType = entity.getCourseDownloadType();
        if (courseDownloadType != null) {
            stmt.bindLong(5, courseDownloadType);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(6, courseName);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. The two
     * must change together, or rows would differ by which statement type wrote them.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCourseRelation entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(2, courseId);
        }

        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(3, categoryId);
        }

        Integer goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindLong(4, goodsId);
        }

        Integer courseDownloadType = entity.getCourseDownloadType();
        if (courseDownloadType != null) {
            stmt.bindLong(5, courseDownloadType);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(6, courseName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, 0 for a plain query on this
        // table; the key is the first of those columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBCourseRelation readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before reading, so a NULL column becomes a null field
        // rather than a number.
        DBCourseRelation entity = new DBCourseRelation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // courseId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // categoryId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // goodsId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // courseDownloadType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // courseName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCourseRelation entity, int offset) {
        // Refills an existing entity in place, using the same column order and null handling as
        // the constructing readEntity; a NULL column clears the field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCategoryId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setGoodsId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCourseDownloadType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCourseName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(DBCourseRelation entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; writing it back means the caller's object
        // now carries its key for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCourseRelation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCourseRelation entity) {
        // Expects a non-null entity; false means the entity has no id yet, as before its first
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows already stored for this entity, not only insert
        // new ones.
        return true;
    }

}

/*
 * Maps lesson relation objects to and from the DBLESSON_RELATION table for greenDAO's AbstractDao.
 * Every column except the key is a nullable INTEGER, and every entity field is a boxed Integer or
 * Long. Both bindValues variants therefore skip null fields, leaving those parameters NULL, and
 * the readEntity methods test each column with isNull before reading, so null survives a save and
 * load. The Properties ordinals, CREATE TABLE order, bind positions (ordinal plus one) and cursor
 * indices (offset plus ordinal) must stay aligned. updateKeyAfterInsert copies the row id SQLite
 * assigns back into the entity.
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
 * DAO for table "DBLESSON_RELATION".
*/
public class DBLessonRelationDao extends AbstractDao<DBLessonRelation, Long> {

    /**
     * Must match the quoted table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "DBLESSON_RELATION";

    /**
     * Properties of entity DBLessonRelation.
    */
    public static class Properties {
        /**
         * Each Property is built from ordinal, Java type, field name, primary-key flag and column
         * name. Only Id is the primary key, and its column is the lowercase "id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property GoodsId = new Property(1, Integer.class, "goodsId", false, "GOODS_ID");
        public final static Property CategoryId = new Property(2, Integer.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CourseId = new Property(3, Integer.class, "courseId", false, "COURSE_ID");
        public final static Property LessonId = new Property(4, Integer.class, "lessonId", false, "LESSON_ID");
        public final static Property LessonCanDownload = new Property(5, Integer.class, "lessonCanDownload", false, "LESSON_CAN_DOWNLOAD");
        public final static Property LessonWatchStatus = new Property(6, Integer.class, "lessonWatchStatus", false, "LESSON_WATCH_STATUS");
        /**
         * LessonDownloadId and UserId are the only Long fields besides Id, so they are read with
         * getLong, while the Integer ones use getInt.
         */
        public final static Property LessonDownloadId = new Property(7, Long.class, "lessonDownloadId", false, "LESSON_DOWNLOAD_ID");
        public final static Property LessonLearnState = new Property(8, Integer.class, "lessonLearnState", false, "LESSON_LEARN_STATE");
        public final static Property UserId = new Property(9, Long.class, "userId", false, "USER_ID");
    }


    public DBLessonRelationDao(DaoConfig config) {
        super(config);
    }
    
    public DBLessonRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);

    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an already existing table is skipped instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBLESSON_RELATION\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GOODS_ID\" INTEGER," + // 1: goodsId
                "\"CATEGORY_ID\" INTEGER," + // 2: categoryId
                "\"COURSE_ID\" INTEGER," + // 3: courseId
                "\"LESSON_ID\" INTEGER," + // 4: lessonId
                "\"LESSON_CAN_DOWNLOAD\" INTEGER," + // 5: lessonCanDownload
                "\"LESSON_WATCH_STATUS\" INTEGER," + // 6: lessonWatchStatus
                "\"LESSON_DOWNLOAD_ID\" INTEGER," + // 7: lessonDownloadId
                "\"LESSON_LEARN_STATE\" INTEGER," + // 8: lessonLearnState
                "\"USER_ID\" INTEGER);"); // 9: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table is not an error; all stored relations are
        // discarded.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBLESSON_RELATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBLessonRelation entity) {
        // Clearing is required because null fields are skipped below, and a reused statement would
        // otherwise keep the previous entity's values in those positions.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so AUTOINCREMENT assigns a fresh key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer goodsId = entity.getGoodsId();
        // The Integer is unboxed and widened to long; goodsId 12 binds as 12 at position 2, while
        // a null goodsId leaves position 2 NULL.
        if (goodsId != null) {
            stmt.bindLong(2, goodsId);
        }
 
        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(3, categoryId);
        }
 
        Integer courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(4, courseId);
        }
 
        Integer lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(5, lessonId);
        }
 
        Integer lessonCanDownload = entity.getLessonCanDownload();
        if (lessonCanDownload != null) {
            stmt.bindLong(6, lessonCanDownload);
        }
 
        Integer lessonWatchStatus = entity.getLessonWatchStatus();
        if (lessonWatchStatus != null) {
            stmt.bindLong(7, lessonWatchStatus);
        }
 
        Long lessonDownloadId = entity.getLessonDownloadId();
        if (lessonDownloadId != null) {
            stmt.bindLong(8, lessonDownloadId);
        }
 
        Integer lessonLearnState = entity.getLessonLearnState();
        if (lessonLearnState != null) {
            stmt.bindLong(9, lessonLearnState);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(10, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBLessonRelation entity) {
        // Same binding as the DatabaseStatement variant, done on the platform SQLiteStatement; the
        // two bodies must stay identical.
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
 
        Integer courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(4, courseId);
        }
 
        Integer lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(5, lessonId);
        }
 
        Integer lessonCanDownload = entity.getLessonCanDownload();
        if (lessonCanDownload != null) {
            stmt.bindLong(6, lessonCanDownload);
        }
 
        Integer lessonWatchStatus = entity.getLessonWatchStatus();
        if (lessonWatchStatus != null) {
            stmt.bindLong(7, lessonWatchStatus);
        }
 
        Long lessonDownloadId = entity.getLessonDownloadId();
        if (lessonDownloadId != null) {
            stmt.bindLong(8, lessonDownloadId);
        }
 
        Integer lessonLearnState = entity.getLessonLearnState();
        if (lessonLearnState != null) {
            stmt.bindLong(9, lessonLearnState);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(10, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at index offset and returns null for a NULL id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBLessonRelation readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because getInt on a NULL column returns 0 and
        // would turn an absent value into 0; with offset 0, a NULL COURSE_ID in column 3 gives
        // courseId null.
        DBLessonRelation entity = new DBLessonRelation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // goodsId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // categoryId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // courseId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // lessonId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // lessonCanDownload
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // lessonWatchStatus
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // lessonDownloadId
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // lessonLearnState
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBLessonRelation entity, int offset) {
        // Overwrites every field of an existing entity, with the same null handling and index
        // layout as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoodsId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCategoryId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCourseId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setLessonId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLessonCanDownload(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLessonWatchStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLessonDownloadId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLessonLearnState(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setUserId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DBLessonRelation entity, long rowId) {
        // Stores the row id SQLite assigned, so the caller's object gains its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBLessonRelation entity) {
        // A null entity yields null rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBLessonRelation entity) {
        // Unlike getKey, this expects a non-null entity; it reports whether an id has been set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that this entity's fields may be rewritten in place, as the
        // three-argument readEntity does.
        return true;
    }
    
}

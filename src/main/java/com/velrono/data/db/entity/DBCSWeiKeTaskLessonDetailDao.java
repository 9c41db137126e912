/*
 * Maps DBCSWeiKeTaskLessonDetail objects to and from their SQLite table through the greenDAO
 * AbstractDao base class. createTable and dropTable issue the DDL. The two bindValues overloads
 * copy entity fields into statement parameters 1 to 6. readKey and both readEntity methods read
 * columns offset+0 to offset+5 back out of a cursor. After an insert, updateKeyAfterInsert writes
 * the generated row id into the entity. The column order in Properties, the CREATE TABLE text, the
 * bind indexes and the cursor offsets must all stay in step, because each is hard-coded
 * separately.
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
 * DAO for table "DBCSWEI_KE_TASK_LESSON_DETAIL".
 */
public class DBCSWeiKeTaskLessonDetailDao extends AbstractDao<DBCSWeiKeTaskLessonDetail, Long> {

    /**
     * Table name string, matching the literal used in the DDL below.
     */
    public static final String TABLENAME = "DBCSWEI_KE_TASK_LESSON_DETAIL";

    /**
     * Properties of entity DBCSWeiKeTaskLessonDetail, referencing their column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark this as the primary key, stored in the "_id" column;
         * the ordinals of all six properties follow the column order used by the cursor reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LessonId = new Property(1, Integer.class, "lessonId", false, "LESSON_ID");
        public final static Property SdVideoUrl = new Property(2, String.class, "sdVideoUrl", false, "SD_VIDEO_URL");
        public final static Property MdVideoUrl = new Property(3, String.class, "mdVideoUrl", false, "MD_VIDEO_URL");
        public final static Property HdVideoUrl = new Property(4, String.class, "hdVideoUrl", false, "HD_VIDEO_URL");
        public final static Property Pak_url = new Property(5, String.class, "pak_url", false, "PAK_URL");
    }

    public DBCSWeiKeTaskLessonDetailDao(DaoConfig config) {
        super(config);
    }

    public DBCSWeiKeTaskLessonDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses the optional clause: with ifNotExists true the statement begins CREATE TABLE IF
        // NOT EXISTS, so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With _id as INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns a new id when a row is
        // inserted with a null id.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSWEI_KE_TASK_LESSON_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LESSON_ID\" INTEGER," + // 1: lessonId
                "\"SD_VIDEO_URL\" TEXT," + // 2: sdVideoUrl
                "\"MD_VIDEO_URL\" TEXT," + // 3: mdVideoUrl
                "\"HD_VIDEO_URL\" TEXT," + // 4: hdVideoUrl
                "\"PAK_URL\" TEXT);"); // 5: pak_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this adds IF EXISTS, so dropping a missing table does not raise an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSWEI_KE_TASK_LESSON_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSWeiKeTaskLessonDetail entity) {
        // Statements are reused between rows. Clearing first makes every field skipped below bind
        // as SQL NULL, instead of keeping the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, so each position is one more than the Property
            // ordinal: id at 1, lessonId at 2, and so on up to pak_url at 6.
            stmt.bindLong(1, id);
        }

        Integer lessonId = entity.getLessonId();
        if (lessonId != null) {
            // The Integer is widened to long, because the binding API has only a long method for
            // INTEGER columns.
            stmt.bindLong(2, lessonId);
        }

        String sdVideoUrl = entity.getSdVideoUrl();
        if (sdVideoUrl != null) {
            stmt.bindString(3, sdVideoUrl);
        }

        String mdVideoUrl = entity.getMdVideoUrl();
        if (mdVideoUrl != null) {
            stmt.bindString(4, mdVideoUrl);
        }

        String hdVideoUrl = entity.getHdVideoUrl();
        if (hdVideoUrl != null) {
            stmt.bindString(5, hdVideoUrl);
        }

        String pak_url = entity.getPak_url();
        if (pak_url != null) {
            stmt.bindString(6, pak_url);
        }
    }

    /**
     * Same binding as above, for the Android SQLiteStatement overload; the two methods must be
     * changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSWeiKeTaskLessonDetail entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(2, lessonId);
        }

        String sdVideoUrl = entity.getSdVideoUrl();
        if (sdVideoUrl != null) {
            stmt.bindString(3, sdVideoUrl);
        }

        String mdVideoUrl = entity.getMdVideoUrl();
        if (mdVideoUrl != null) {
            stmt.bindString(4, mdVideoUrl);
        }

        String hdVideoUrl = entity.getHdVideoUrl();
        if (hdVideoUrl != null) {
            stmt.bindString(5, hdVideoUrl);
        }

        String pak_url = entity.getPak_url();
        if (pak_url != null) {
            stmt.bindString(6, pak_url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block, keeping SQL NULL as null
        // rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBCSWeiKeTaskLessonDetail readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code works when
        // they follow other columns. With offset 0, LESSON_ID is column 1; with offset 6, it is
        // column 7. The isNull checks keep SQL NULL as Java null instead of letting getInt or
        // getLong turn it into a number.
        DBCSWeiKeTaskLessonDetail entity = new DBCSWeiKeTaskLessonDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // lessonId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sdVideoUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mdVideoUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hdVideoUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // pak_url
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCSWeiKeTaskLessonDetail entity, int offset) {
        // Overwrites every field of the given entity, setting a field back to null when its column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLessonId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSdVideoUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMdVideoUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHdVideoUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPak_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(DBCSWeiKeTaskLessonDetail entity, long rowId) {
        // Stores the row id SQLite generated into the entity, so later updates and deletes find
        // the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCSWeiKeTaskLessonDetail entity) {
        // Null-tolerant: a null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCSWeiKeTaskLessonDetail entity) {
        // A null id means the entity has no row key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO change entity objects after insert, for example by writing
        // back the key through updateKeyAfterInsert.
        return true;
    }

}

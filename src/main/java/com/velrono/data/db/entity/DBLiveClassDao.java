/*
 * Maps DBLiveClass objects to and from rows of the SQLite table DBLIVE_CLASS on top of greenDAO's
 * AbstractDao. One position index ties the parts together: the Properties ordinal, the column
 * order in createTable, the cursor offset in readEntity and the bind index minus one in bindValues
 * must all name the same field. Inserts and updates go through bindValues. Queries come back
 * through readEntity. After an insert the base class writes the generated row id back into the
 * entity through updateKeyAfterInsert. Adding or reordering a field means changing all four places
 * together, or values end up in the wrong columns.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;

public class DBLiveClassDao extends AbstractDao<DBLiveClass, Long> {

    public static final String TABLENAME = "DBLIVE_CLASS";

    /**
     * Column descriptors that greenDAO queries use, for example Properties.UserId in a where
     * clause. The arguments are ordinal, Java type, field name, primary-key flag and SQL column
     * name. Id is the only one flagged as the key, which matches the Long key type of this DAO.
     */
    public static class Properties {
        /**
         * Ordinal 0 maps to "_id", the column that createTable declares as the autoincrement
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        /**
         * Integer properties are still stored in INTEGER columns; the Java type only decides
         * whether readEntity uses getInt or getLong.
         */
        public final static Property Cls_id = new Property(2, Integer.class, "cls_id", false, "CLS_ID");
        public final static Property Cname = new Property(3, String.class, "cname", false, "CNAME");
        public final static Property Category_id = new Property(4, Integer.class, "category_id", false, "CATEGORY_ID");
        public final static Property First_category = new Property(5, Integer.class, "first_category", false, "FIRST_CATEGORY");
        public final static Property Category_name = new Property(6, String.class, "category_name", false, "CATEGORY_NAME");
        public final static Property Second_category = new Property(7, Integer.class, "second_category", false, "SECOND_CATEGORY");
        public final static Property Second_category_name = new Property(8, String.class, "second_category_name", false, "SECOND_CATEGORY_NAME");
        public final static Property Topid = new Property(9, Long.class, "topid", false, "TOPID");
        public final static Property Sid = new Property(10, Long.class, "sid", false, "SID");
        public final static Property Start_time = new Property(11, Long.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(12, Long.class, "end_time", false, "END_TIME");
        public final static Property Out_line = new Property(13, String.class, "out_line", false, "OUT_LINE");
        public final static Property Sign_status = new Property(14, Integer.class, "sign_status", false, "SIGN_STATUS");
        public final static Property Video = new Property(15, Integer.class, "video", false, "VIDEO");
        public final static Property Goods_start_time = new Property(16, Long.class, "goods_start_time", false, "GOODS_START_TIME");
        public final static Property Goods_end_time = new Property(17, Long.class, "goods_end_time", false, "GOODS_END_TIME");
        public final static Property Is_expired = new Property(18, Integer.class, "is_expired", false, "IS_EXPIRED");
        public final static Property Resource = new Property(19, Integer.class, "resource", false, "RESOURCE");
        public final static Property LastLessonId = new Property(20, Long.class, "lastLessonId", false, "LAST_LESSON_ID");
    }
    /**
     * Builds the DAO from a config alone, with no session passed to the base class.
     */
    public DBLiveClassDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the owning DaoSession to the base class together with the config.
     */
    public DBLiveClassDao(DaoConfig config, DaoSession session) {
        super(config, session);
    }

    /**
     * Returns null rather than failing when the entity itself is null. Otherwise it returns the
     * id, which is also null for an entity that has never been inserted.
     */
    @Override
    public Long getKey(DBLiveClass entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity carries an id, either set by hand or written back by
     * updateKeyAfterInsert after an insert.
     */
    @Override
    public boolean hasKey(DBLiveClass entity) {
        return entity.getId() != null;
    }

    /**
     * The column list must stay in Properties ordinal order, because readEntity reads by position
     * and bindValues binds by position. With ifNotExists true, "IF NOT EXISTS " is spliced in so
     * that calling this on an existing table is a no-op instead of an SQL error. Every column
     * except _id is nullable, which matches the null checks in bindValues and readEntity.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBLIVE_CLASS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER_ID\" INTEGER," +
                "\"CLS_ID\" INTEGER," +
                "\"CNAME\" TEXT," +
                "\"CATEGORY_ID\" INTEGER," +
                "\"FIRST_CATEGORY\" INTEGER," +
                "\"CATEGORY_NAME\" TEXT," +
                "\"SECOND_CATEGORY\" INTEGER," +
                "\"SECOND_CATEGORY_NAME\" TEXT," +
                "\"TOPID\" INTEGER," +
                "\"SID\" INTEGER," +
                "\"START_TIME\" INTEGER," +
                "\"END_TIME\" INTEGER," +
                "\"OUT_LINE\" TEXT," +
                "\"SIGN_STATUS\" INTEGER," +
                "\"VIDEO\" INTEGER," +
                "\"GOODS_START_TIME\" INTEGER," +
                "\"GOODS_END_TIME\" INTEGER," +
                "\"IS_EXPIRED\" INTEGER," +
                "\"RESOURCE\" INTEGER," +
                "\"LAST_LESSON_ID\" INTEGER);");
    }

    /**
     * With ifExists true, dropping a table that is not there does not raise an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBLIVE_CLASS\"";
        db.execSQL(sql);
    }

    /**
     * Receives the row id that SQLite assigned on insert and stores it in the entity, so later
     * updates and deletes can find the row. For example, inserting into an empty table with a null
     * id yields rowId 1, and getId() then returns 1L.
     */
    @Override
    protected final Long updateKeyAfterInsert(DBLiveClass entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Reads only the key column at offset. A NULL there gives a null key instead of 0, which
     * getLong would return for a NULL value.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Builds a new entity from the 21 consecutive columns that start at offset. Column offset+i
     * feeds constructor argument i, in Properties order. A non-zero offset lets the same row
     * layout be read from inside a wider cursor, for example with offset 3 the name comes from
     * column 6. Each value is checked with isNull first, so SQL NULL becomes a Java null and not
     * 0.
     */
    @Override
    public DBLiveClass readEntity(Cursor cursor, int offset) {
        DBLiveClass entity = new DBLiveClass(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17),
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18),
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19),
                cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20)
        );
        return entity;
    }

    /**
     * Fills an existing instance in place instead of constructing one. It uses the same
     * offset-to-field mapping as the constructor variant above, and every setter is called, so
     * fields whose column is NULL are reset to null.
     */
    @Override
    public void readEntity(Cursor cursor, DBLiveClass entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCls_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory_id(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFirst_category(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCategory_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSecond_category(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSecond_category_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTopid(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setSid(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setStart_time(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setEnd_time(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setOut_line(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSign_status(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setVideo(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setGoods_start_time(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setGoods_end_time(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setIs_expired(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setResource(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setLastLessonId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
    }

    /**
     * Binds the entity to a prepared insert or update statement with parameters 1 to 21 in
     * Properties order. clearBindings must come first because the statement object is reused.
     * Without it, a field that is null now would keep the value bound for the previous entity,
     * since null fields are simply skipped below.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBLiveClass entity) {
        stmt.clearBindings();

        // When the id is null nothing is bound to parameter 1, so it is NULL and SQLite assigns
        // the next row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        // Integer fields are widened to long for bindLong; SQLite stores both the same way in an
        // INTEGER column.
        Integer cls_id = entity.getCls_id();
        if (cls_id != null) {
            stmt.bindLong(3, cls_id);
        }

        // String fields use bindString. A null string stays unbound, so the column is stored as
        // SQL NULL and not as an empty string.
        String cname = entity.getCname();
        if (cname != null) {
            stmt.bindString(4, cname);
        }

        Integer category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindLong(5, category_id);
        }

        Integer first_category = entity.getFirst_category();
        if (first_category != null) {
            stmt.bindLong(6, first_category);
        }

        String category_name = entity.getCategory_name();
        if (category_name != null) {
            stmt.bindString(7, category_name);
        }

        Integer second_category = entity.getSecond_category();
        if (second_category != null) {
            stmt.bindLong(8, second_category);
        }

        String second_category_name = entity.getSecond_category_name();
        if (second_category_name != null) {
            stmt.bindString(9, second_category_name);
        }

        Long topid = entity.getTopid();
        if (topid != null) {
            stmt.bindLong(10, topid);
        }

        Long sid = entity.getSid();
        if (sid != null) {
            stmt.bindLong(11, sid);
        }

        Long start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindLong(12, start_time);
        }

        Long end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindLong(13, end_time);
        }

        String out_line = entity.getOut_line();
        if (out_line != null) {
            stmt.bindString(14, out_line);
        }

        Integer sign_status = entity.getSign_status();
        if (sign_status != null) {
            stmt.bindLong(15, sign_status);
        }

        Integer video = entity.getVideo();
        if (video != null) {
            stmt.bindLong(16, video);
        }

        Long goods_start_time = entity.getGoods_start_time();
        if (goods_start_time != null) {
            stmt.bindLong(17, goods_start_time);
        }

        Long goods_end_time = entity.getGoods_end_time();
        if (goods_end_time != null) {
            stmt.bindLong(18, goods_end_time);
        }

        Integer is_expired = entity.getIs_expired();
        if (is_expired != null) {
            stmt.bindLong(19, is_expired);
        }

        Integer resource = entity.getResource();
        if (resource != null) {
            stmt.bindLong(20, resource);
        }

        // Parameter 21 is the last one and matches the LAST_LESSON_ID column, the final column in
        // createTable.
        Long lastLessonId = entity.getLastLessonId();
        if (lastLessonId != null) {
            stmt.bindLong(21, lastLessonId);
        }
    }

    /**
     * Does the same as the SQLiteStatement overload, but through greenDAO's DatabaseStatement
     * abstraction. The base class picks one overload or the other depending on the database
     * wrapper in use. Both must keep identical index-to-field mappings, or rows would differ
     * depending on which path wrote them.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBLiveClass entity) {
        // Clears the bindings left from the previous entity, for the same reason as in the other
        // overload.
        stmt.clearBindings();

        // Leaving parameter 1 unbound when the id is null lets SQLite generate the key here as
        // well.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Integer cls_id = entity.getCls_id();
        if (cls_id != null) {
            stmt.bindLong(3, cls_id);
        }

        String cname = entity.getCname();
        if (cname != null) {
            stmt.bindString(4, cname);
        }

        Integer category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindLong(5, category_id);
        }

        Integer first_category = entity.getFirst_category();
        if (first_category != null) {
            stmt.bindLong(6, first_category);
        }

        String category_name = entity.getCategory_name();
        if (category_name != null) {
            stmt.bindString(7, category_name);
        }

        Integer second_category = entity.getSecond_category();
        if (second_category != null) {
            stmt.bindLong(8, second_category);
        }

        String second_category_name = entity.getSecond_category_name();
        if (second_category_name != null) {
            stmt.bindString(9, second_category_name);
        }

        Long topid = entity.getTopid();
        if (topid != null) {
            stmt.bindLong(10, topid);
        }

        Long sid = entity.getSid();
        if (sid != null) {
            stmt.bindLong(11, sid);
        }

        Long start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindLong(12, start_time);
        }

        Long end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindLong(13, end_time);
        }

        String out_line = entity.getOut_line();
        if (out_line != null) {
            stmt.bindString(14, out_line);
        }

        Integer sign_status = entity.getSign_status();
        if (sign_status != null) {
            stmt.bindLong(15, sign_status);
        }

        Integer video = entity.getVideo();
        if (video != null) {
            stmt.bindLong(16, video);
        }

        Long goods_start_time = entity.getGoods_start_time();
        if (goods_start_time != null) {
            stmt.bindLong(17, goods_start_time);
        }

        Long goods_end_time = entity.getGoods_end_time();
        if (goods_end_time != null) {
            stmt.bindLong(18, goods_end_time);
        }

        Integer is_expired = entity.getIs_expired();
        if (is_expired != null) {
            stmt.bindLong(19, is_expired);
        }

        Integer resource = entity.getResource();
        if (resource != null) {
            stmt.bindLong(20, resource);
        }

        // Binds the last of the 21 parameters, at the same index as in the other overload.
        Long lastLessonId = entity.getLastLessonId();
        if (lastLessonId != null) {
            stmt.bindLong(21, lastLessonId);
        }
    }

    /**
     * Returning true tells the base class that entity instances may be modified after creation.
     * That permits it to call updateKeyAfterInsert and readEntity(cursor, entity, offset) on
     * existing objects.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

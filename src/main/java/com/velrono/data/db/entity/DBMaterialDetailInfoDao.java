/*
 * Maps DBMaterialDetailInfo objects to rows of the DBMATERIAL_DETAIL_INFO SQLite table for
 * greenDAO's AbstractDao base, using the Long id column as the key. The static createTable and
 * dropTable manage the schema. On write, the two bindValues overloads copy the fifteen fields into
 * statement parameters; on read, readKey and the two readEntity methods copy cursor columns back.
 * One column order ties all of these together: Property ordinal n is the nth column in the CREATE
 * TABLE text, statement parameter n+1, and cursor column offset+n. After an insert,
 * updateKeyAfterInsert stores the generated row id in the entity, and hasKey and getKey then
 * report it.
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
 * DAO for table "DBMATERIAL_DETAIL_INFO".
*/
public class DBMaterialDetailInfoDao extends AbstractDao<DBMaterialDetailInfo, Long> {

    /**
     * Table name used by the base class; it must stay equal to the quoted name written separately
     * into the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "DBMATERIAL_DETAIL_INFO";

    /**
     * Properties of entity DBMaterialDetailInfo.
    */
    public static class Properties {
        /**
         * Each Property gives an ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal must equal the column's position in createTable and its cursor offset in
         * readEntity, and only Id has the key flag set.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property MaterialID = new Property(1, Long.class, "materialID", false, "MATERIAL_ID");
        public final static Property MaterialName = new Property(2, String.class, "materialName", false, "MATERIAL_NAME");
        public final static Property MaterialFileFormat = new Property(3, String.class, "materialFileFormat", false, "MATERIAL_FILE_FORMAT");
        public final static Property MaterialSizeByte = new Property(4, Long.class, "materialSizeByte", false, "MATERIAL_SIZE_BYTE");
        public final static Property MaterialDownloadUrl = new Property(5, String.class, "materialDownloadUrl", false, "MATERIAL_DOWNLOAD_URL");
        public final static Property MaterialUploadStatus = new Property(6, Integer.class, "materialUploadStatus", false, "MATERIAL_UPLOAD_STATUS");
        public final static Property MaterialFirstCategoryID = new Property(7, Integer.class, "materialFirstCategoryID", false, "MATERIAL_FIRST_CATEGORY_ID");
        public final static Property MaterialSecondCategoryID = new Property(8, Integer.class, "materialSecondCategoryID", false, "MATERIAL_SECOND_CATEGORY_ID");
        public final static Property MaterialCategoryID = new Property(9, Integer.class, "materialCategoryID", false, "MATERIAL_CATEGORY_ID");
        public final static Property MaterialGroupID = new Property(10, Long.class, "materialGroupID", false, "MATERIAL_GROUP_ID");
        public final static Property DownloadID = new Property(11, Long.class, "downloadID", false, "DOWNLOAD_ID");
        public final static Property UserID = new Property(12, Long.class, "userID", false, "USER_ID");
        public final static Property DbLessonID = new Property(13, Integer.class, "dbLessonID", false, "DB_LESSON_ID");
        /**
         * userType is the one primitive int field, matching the only NOT NULL column, so it is
         * never null on either the write path or the read path.
         */
        public final static Property UserType = new Property(14, int.class, "userType", false, "USER_TYPE");
    }

    public DBMaterialDetailInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors hand their arguments straight to AbstractDao; this form also passes the
     * owning DaoSession.
     */
    public DBMaterialDetailInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false, SQLite reports an error for an existing table and execSQL raises it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Property ordinal order, so inserting or moving one here means
        // renumbering the Properties, both bindValues methods and both readEntity methods
        // together. AUTOINCREMENT keeps SQLite from reusing the row id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"DBMATERIAL_DETAIL_INFO\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MATERIAL_ID\" INTEGER," + // 1: materialID
                "\"MATERIAL_NAME\" TEXT," + // 2: materialName
                "\"MATERIAL_FILE_FORMAT\" TEXT," + // 3: materialFileFormat
                "\"MATERIAL_SIZE_BYTE\" INTEGER," + // 4: materialSizeByte
                "\"MATERIAL_DOWNLOAD_URL\" TEXT," + // 5: materialDownloadUrl
                "\"MATERIAL_UPLOAD_STATUS\" INTEGER," + // 6: materialUploadStatus
                "\"MATERIAL_FIRST_CATEGORY_ID\" INTEGER," + // 7: materialFirstCategoryID
                "\"MATERIAL_SECOND_CATEGORY_ID\" INTEGER," + // 8: materialSecondCategoryID
                "\"MATERIAL_CATEGORY_ID\" INTEGER," + // 9: materialCategoryID
                "\"MATERIAL_GROUP_ID\" INTEGER," + // 10: materialGroupID
                "\"DOWNLOAD_ID\" INTEGER," + // 11: downloadID
                "\"USER_ID\" INTEGER," + // 12: userID
                "\"DB_LESSON_ID\" INTEGER," + // 13: dbLessonID
                "\"USER_TYPE\" INTEGER NOT NULL );"); // 14: userType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMATERIAL_DETAIL_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBMaterialDetailInfo entity) {
        // Statements are reused, so old bindings are cleared first; any parameter skipped below
        // for a null field then binds as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, and SQLite then assigns a fresh row id to the INTEGER
        // PRIMARY KEY on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long materialID = entity.getMaterialID();
        if (materialID != null) {
            stmt.bindLong(2, materialID);
        }
 
        String materialName = entity.getMaterialName();
        if (materialName != null) {
            stmt.bindString(3, materialName);
        }
 
        String materialFileFormat = entity.getMaterialFileFormat();
        if (materialFileFormat != null) {
            stmt.bindString(4, materialFileFormat);
        }
 
        Long materialSizeByte = entity.getMaterialSizeByte();
        if (materialSizeByte != null) {
            stmt.bindLong(5, materialSizeByte);
        }
 
        String materialDownloadUrl = entity.getMaterialDownloadUrl();
        if (materialDownloadUrl != null) {
            stmt.bindString(6, materialDownloadUrl);
        }
 
        // Integer fields are widened and bound with bindLong, since the statement has no int
        // binder; readEntity narrows them back with getInt. For example, materialUploadStatus,
        // ordinal 6, goes to parameter 7.
        Integer materialUploadStatus = entity.getMaterialUploadStatus();
        if (materialUploadStatus != null) {
            stmt.bindLong(7, materialUploadStatus);
        }
 
        Integer materialFirstCategoryID = entity.getMaterialFirstCategoryID();
        if (materialFirstCategoryID != null) {
            stmt.bindLong(8, materialFirstCategoryID);
        }
 
        Integer materialSecondCategoryID = entity.getMaterialSecondCategoryID();
        if (materialSecondCategoryID != null) {
            stmt.bindLong(9, materialSecondCategoryID);
        }
 
        Integer materialCategoryID = entity.getMaterialCategoryID();
        if (materialCategoryID != null) {
            stmt.bindLong(10, materialCategoryID);
        }
 
        Long materialGroupID = entity.getMaterialGroupID();
        if (materialGroupID != null) {
            stmt.bindLong(11, materialGroupID);
        }
 
        Long downloadID = entity.getDownloadID();
        if (downloadID != null) {
            stmt.bindLong(12, downloadID);
        }
 
        Long userID = entity.getUserID();
        if (userID != null) {
            stmt.bindLong(13, userID);
        }
 
        Integer dbLessonID = entity.getDbLessonID();
        if (dbLessonID != null) {
            stmt.bindLong(14, dbLessonID);
        }
        // userType is bound without a null check because it is a primitive; it fills parameter 15,
        // the last one, matching ordinal 14.
        stmt.bindLong(15, entity.getUserType());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from this entity's first column, offset + 0; a NULL there yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBMaterialDetailInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so each field with ordinal n
        // is read from offset + n; with offset 3, for example, userType comes from column 17. Each
        // nullable column is checked with isNull first so that SQL NULL becomes Java null.
        DBMaterialDetailInfo entity = new DBMaterialDetailInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // materialID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // materialName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // materialFileFormat
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // materialSizeByte
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // materialDownloadUrl
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // materialUploadStatus
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // materialFirstCategoryID
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // materialSecondCategoryID
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // materialCategoryID
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // materialGroupID
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // downloadID
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // userID
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // dbLessonID
            cursor.getInt(offset + 14) // userType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBMaterialDetailInfo entity, int offset) {
        // Overwrites every field of an existing object from the row, using the same offset +
        // ordinal layout as the constructing readEntity; fields whose column is NULL are set to
        // null rather than left unchanged.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMaterialID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMaterialName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMaterialFileFormat(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMaterialSizeByte(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setMaterialDownloadUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMaterialUploadStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMaterialFirstCategoryID(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setMaterialSecondCategoryID(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMaterialCategoryID(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMaterialGroupID(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setDownloadID(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUserID(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setDbLessonID(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        // There is no isNull check here because the column is NOT NULL and the setter takes a
        // primitive int.
        entity.setUserType(cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBMaterialDetailInfo entity, long rowId) {
        // Writes the row id SQLite generated back into the entity, so hasKey turns true and getKey
        // returns this id from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBMaterialDetailInfo entity) {
        // Tolerates a null entity by returning a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DBMaterialDetailInfo entity) {
        // Unlike getKey, this dereferences the entity directly, so the caller must pass a non-null
        // entity; an entity that has not been inserted and has no id set returns false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBMaterialDetailInfo entity) {
        // Same bindings as the DatabaseStatement overload above, but for the platform
        // SQLiteStatement type. The two must stay identical in parameter order and null handling,
        // or rows written through one path would differ from rows written through the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long materialID = entity.getMaterialID();
        if (materialID != null) {
            stmt.bindLong(2, materialID);
        }
 
        String materialName = entity.getMaterialName();
        if (materialName != null) {
            stmt.bindString(3, materialName);
        }
 
        String materialFileFormat = entity.getMaterialFileFormat();
        if (materialFileFormat != null) {
            stmt.bindString(4, materialFileFormat);
        }
 
        Long materialSizeByte = entity.getMaterialSizeByte();
        if (materialSizeByte != null) {
            stmt.bindLong(5, materialSizeByte);
        }
 
        String materialDownloadUrl = entity.getMaterialDownloadUrl();
        if (materialDownloadUrl != null) {
            stmt.bindString(6, materialDownloadUrl);
        }
 
        Integer materialUploadStatus = entity.getMaterialUploadStatus();
        if (materialUploadStatus != null) {
            stmt.bindLong(7, materialUploadStatus);
        }
 
        Integer materialFirstCategoryID = entity.getMaterialFirstCategoryID();
        if (materialFirstCategoryID != null) {
            stmt.bindLong(8, materialFirstCategoryID);
        }
 
        Integer materialSecondCategoryID = entity.getMaterialSecondCategoryID();
        if (materialSecondCategoryID != null) {
            stmt.bindLong(9, materialSecondCategoryID);
        }
 
        Integer materialCategoryID = entity.getMaterialCategoryID();
        if (materialCategoryID != null) {
            stmt.bindLong(10, materialCategoryID);
        }
 
        Long materialGroupID = entity.getMaterialGroupID();
        if (materialGroupID != null) {
            stmt.bindLong(11, materialGroupID);
        }
 
        Long downloadID = entity.getDownloadID();
        if (downloadID != null) {
            stmt.bindLong(12, downloadID);
        }
 
        Long userID = entity.getUserID();
        if (userID != null) {
            stmt.bindLong(13, userID);
        }
 
        Integer dbLessonID = entity.getDbLessonID();
        if (dbLessonID != null) {
            stmt.bindLong(14, dbLessonID);
        }
        stmt.bindLong(15, entity.getUserType());
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always reports true to the AbstractDao base, which asks whether entities of this type
        // may be updated; no entity state changes the answer.
        return true;
    }

}

package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;

/**
 * DAO for table "download_file".
*/
public class DBDownloadFileDao extends AbstractDao<DBDownloadFile,Long> {

    /**
     * The table name is lower-case and does not follow the class name; createTable and dropTable
     * quote the same literal rather than reading this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "download_file";
    public static class Properties
    {
        /**
         * The key column is named "_id", unlike the upper-case names derived for the other fields,
         * so hand-written SQL must use "_id".
         */
        public final static Property Id=new Property(0,Long.class,"id",true,"_id");
        public final static Property FileType=new Property(1,Integer.class,"fileType",false,"FILE_TYPE");
        public final static Property ResourceUrl=new Property(2,String.class,"resourceUrl",false,"RESOURCE_URL");
        /**
         * STATE is a nullable INTEGER; nothing here limits its range or gives its values a
         * meaning.
         */
        public final static Property State=new Property(3,Integer.class,"state",false,"STATE");
        public final static Property Key=new Property(4,String.class,"key",false,"KEY");
        public final static Property FileName=new Property(5,String.class,"fileName",false,"FILE_NAME");
        public final static Property FilePath=new Property(6,String.class,"filePath",false,"FILE_PATH");
        public final static Property FileSize=new Property(7,Long.class,"fileSize",false,"FILE_SIZE");
        public final static Property HaveRead=new Property(8,Long.class,"haveRead",false,"HAVE_READ");
        /**
         * EXT1 to EXT7 (ordinals 9 to 15) are nullable TEXT columns; this class only stores and
         * reads them as strings.
         */
        public final static Property Ext1=new Property(9,String.class,"ext1",false,"EXT1");
        public final static Property Ext2=new Property(10,String.class,"ext2",false,"EXT2");
        public final static Property Ext3=new Property(11,String.class,"ext3",false,"EXT3");
        public final static Property Ext4=new Property(12,String.class,"ext4",false,"EXT4");
        public final static Property Ext5=new Property(13,String.class,"ext5",false,"EXT5");
        public final static Property Ext6=new Property(14,String.class,"ext6",false,"EXT6");
        public final static Property Ext7=new Property(15,String.class,"ext7",false,"EXT7");
    }
    ;

    /**
     * The one-argument form builds the DAO without a session; the two-argument form also gives the
     * base class the owning DaoSession.
     */
    public DBDownloadFileDao(DaoConfig config)
    {
        super(config);
    }

    public DBDownloadFileDao(DaoConfig config,DaoSession daoSession)
    {
        super(config,daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db,boolean ifNotExists)
    {
        // With ifNotExists true an existing table is left as it is; with false, creating over it
        // makes execSQL throw.
        String constraint=ifNotExists ? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT: a null id on insert gets a new rowid, and
        // SQLite never reuses an id, even after the highest row is deleted, because it keeps the
        // largest id handed out in its sqlite_sequence table.
        db.execSQL("CREATE TABLE " + constraint + "\"download_file\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_TYPE\" INTEGER," + // 1: fileType
                "\"RESOURCE_URL\" TEXT," + // 2: resourceUrl
                "\"STATE\" INTEGER," + // 3: state
                "\"KEY\" TEXT," + // 4: key
                "\"FILE_NAME\" TEXT," + // 5: fileName
                "\"FILE_PATH\" TEXT," + // 6: filePath
                "\"FILE_SIZE\" INTEGER," + // 7: fileSize
                "\"HAVE_READ\" INTEGER," + // 8: haveRead
                "\"EXT1\" TEXT," + // 9: ext1
                "\"EXT2\" TEXT," + // 10: ext2
                "\"EXT3\" TEXT," + // 11: ext3
                "\"EXT4\" TEXT," + // 12: ext4
                "\"EXT5\" TEXT," + // 13: ext5
                "\"EXT6\" TEXT," + // 14: ext6
                "\"EXT7\" TEXT" + //15: ext7
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db,boolean ifExists)
    {
        // Without IF EXISTS, dropping a missing table makes execSQL throw.
        String sql="DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"download_file\"";
        db.execSQL(sql);
    }

    /**
     * Binds all 16 columns on greenDAO's Database statement wrapper. Parameter indexes are
     * 1-based, one above each Property ordinal: id (ordinal 0) binds at 1, ext7 (ordinal 15) at
     * 16.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt,DBDownloadFile entity)
    {
        // Clearing is needed because bindings persist on a statement: if one entity bound a
        // filePath and the next has none, skipping the bind without clearing would write the first
        // entity's path into the second row.
        stmt.clearBindings();

        Long id=entity.getId();
        if(id!=null)
        {
            // A non-null id is inserted as given; a null id leaves parameter 1 NULL, so SQLite
            // generates the key.
            stmt.bindLong(1,id);
        }

        Integer fileType=entity.getFileType();
        if(fileType!=null)
        {
            // Integer fields are widened to long for bindLong; SQLite stores them as INTEGER
            // either way.
            stmt.bindLong(2,fileType);
        }

        String resourceUrl=entity.getResourceUrl();
        if(resourceUrl!=null)
        {
            stmt.bindString(3,resourceUrl);
        }

        Integer state=entity.getState();
        if(state!=null)
        {
            stmt.bindLong(4,state);
        }

        String key=entity.getKey();
        if(key!=null)
        {
            stmt.bindString(5,key);
        }

        String fileName=entity.getFileName();
        if(fileName!=null)
        {
            stmt.bindString(6,fileName);
        }

        String filePath=entity.getFilePath();
        if(filePath!=null)
        {
            stmt.bindString(7,filePath);
        }

        Long fileSize=entity.getFileSize();
        if(fileSize!=null)
        {
            // fileSize and haveRead are Long values bound at indexes 8 and 9, so values past the
            // int range keep their full 64 bits.
            stmt.bindLong(8,fileSize);
        }

        Long haveRead=entity.getHaveRead();
        if(haveRead!=null)
        {
            stmt.bindLong(9,haveRead);
        }

        String ext1=entity.getExt1();
        if(ext1!=null)
        {
            stmt.bindString(10,ext1);
        }

        String ext2=entity.getExt2();
        if(ext2!=null)
        {
            stmt.bindString(11,ext2);
        }

        String ext3=entity.getExt3();
        if(ext3!=null)
        {
            stmt.bindString(12,ext3);
        }

        String ext4=entity.getExt4();
        if(ext4!=null)
        {
            stmt.bindString(13,ext4);
        }

        String ext5=entity.getExt5();
        if(ext5!=null)
        {
            stmt.bindString(14,ext5);
        }

        String ext6=entity.getExt6();
        if(ext6!=null)
        {
            stmt.bindString(15,ext6);
        }

        String ext7=entity.getExt7();
        if(ext7!=null)
        {
            stmt.bindString(16,ext7);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind
     * identical indexes, or rows written through one path would differ from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt,DBDownloadFile entity)
    {
        stmt.clearBindings();

        Long id=entity.getId();
        if(id!=null)
        {
            stmt.bindLong(1,id);
        }

        Integer fileType=entity.getFileType();
        if(fileType!=null)
        {
            stmt.bindLong(2,fileType);
        }

        String resourceUrl=entity.getResourceUrl();
        if(resourceUrl!=null)
        {
            stmt.bindString(3,resourceUrl);
        }

        Integer state=entity.getState();
        if(state!=null)
        {
            stmt.bindLong(4,state);
        }

        String key=entity.getKey();
        if(key!=null)
        {
            stmt.bindString(5,key);
        }

        String fileName=entity.getFileName();
        if(fileName!=null)
        {
            stmt.bindString(6,fileName);
        }

        String filePath=entity.getFilePath();
        if(filePath!=null)
        {
            stmt.bindString(7,filePath);
        }

        Long fileSize=entity.getFileSize();
        if(fileSize!=null)
        {
            stmt.bindLong(8,fileSize);
        }

        Long haveRead=entity.getHaveRead();
        if(haveRead!=null)
        {
            stmt.bindLong(9,haveRead);
        }

        String ext1=entity.getExt1();
        if(ext1!=null)
        {
            stmt.bindString(10,ext1);
        }

        String ext2=entity.getExt2();
        if(ext2!=null)
        {
            stmt.bindString(11,ext2);
        }

        String ext3=entity.getExt3();
        if(ext3!=null)
        {
            stmt.bindString(12,ext3);
        }

        String ext4=entity.getExt4();
        if(ext4!=null)
        {
            stmt.bindString(13,ext4);
        }

        String ext5=entity.getExt5();
        if(ext5!=null)
        {
            stmt.bindString(14,ext5);
        }

        String ext6=entity.getExt6();
        if(ext6!=null)
        {
            stmt.bindString(15,ext6);
        }

        String ext7=entity.getExt7();
        if(ext7!=null)
        {
            stmt.bindString(16,ext7);
        }
    }

    @Override
    public Long readKey(Cursor cursor,int offset)
    {
        // The key sits at this table's first column, so it is read at offset+0, where offset is
        // the cursor position at which this table's columns begin.
        return cursor.isNull(offset+0)?null:cursor.getLong(offset+0);
    }

    /** @inheritdoc */
    @Override
    public DBDownloadFile readEntity(Cursor cursor,int offset)
    {
        // Arguments must follow column order 0 to 15. Several neighbours share a type (fileName
        // and filePath are both strings, as are ext1 to ext7), so a swapped offset would not fail
        // and would silently put values in the wrong fields.
        DBDownloadFile entity=new DBDownloadFile( //
                cursor.isNull(offset+0)?null:cursor.getLong(offset+0),// id
                cursor.isNull(offset+1)?null:cursor.getInt(offset+1),// fileType
                cursor.isNull(offset+2)?null:cursor.getString(offset+2),// resourceUrl
                cursor.isNull(offset+3)?null:cursor.getInt(offset+3),// state
                cursor.isNull(offset+4)?null:cursor.getString(offset+4),// key
                cursor.isNull(offset+5)?null:cursor.getString(offset+5),// fileName
                cursor.isNull(offset+6)?null:cursor.getString(offset+6),// filePath
                cursor.isNull(offset+7)?null:cursor.getLong(offset+7),// fileSize
                cursor.isNull(offset+8)?null:cursor.getLong(offset+8),// haveRead
                cursor.isNull(offset+9)?null:cursor.getString(offset+9),// ext1
                cursor.isNull(offset+10)?null:cursor.getString(offset+10),// ext2
                cursor.isNull(offset+11)?null:cursor.getString(offset+11),// ext3
                cursor.isNull(offset+12)?null:cursor.getString(offset+12),// ext4
                cursor.isNull(offset+13)?null:cursor.getString(offset+13),// ext5
                cursor.isNull(offset+14)?null:cursor.getString(offset+14),// ext6
                cursor.isNull(offset+15)?null:cursor.getString(offset+15)// ext7
        );
    return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor,DBDownloadFile entity,int offset)
    {
        // Overwrites every field of an existing instance from the same offsets, setting null where
        // a column is NULL.
        entity.setId(cursor.isNull(offset+0)?null:cursor.getLong(offset+0));
        entity.setFileType(cursor.isNull(offset+1)?null:cursor.getInt(offset+1));
        entity.setResourceUrl(cursor.isNull(offset+2)?null:cursor.getString(offset+2));
        entity.setState(cursor.isNull(offset+3)?null:cursor.getInt(offset+3));
        entity.setKey(cursor.isNull(offset+4)?null:cursor.getString(offset+4));
        entity.setFileName(cursor.isNull(offset+5)?null:cursor.getString(offset+5));
        entity.setFilePath(cursor.isNull(offset+6)?null:cursor.getString(offset+6));
        entity.setFileSize(cursor.isNull(offset+7)?null:cursor.getLong(offset+7));
        entity.setHaveRead(cursor.isNull(offset+8)?null:cursor.getLong(offset+8));
        entity.setExt1(cursor.isNull(offset+9)?null:cursor.getString(offset+9));
        entity.setExt2(cursor.isNull(offset+10)?null:cursor.getString(offset+10));
        entity.setExt3(cursor.isNull(offset+11)?null:cursor.getString(offset+11));
        entity.setExt4(cursor.isNull(offset+12)?null:cursor.getString(offset+12));
        entity.setExt5(cursor.isNull(offset+13)?null:cursor.getString(offset+13));
        entity.setExt6(cursor.isNull(offset+14)?null:cursor.getString(offset+14));
        entity.setExt7(cursor.isNull(offset+15)?null:cursor.getString(offset+15));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBDownloadFile entity,long rowId)
    {
        // With _id an alias for the rowid, the rowid from the insert is the key: rowId 7 sets id
        // to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DBDownloadFile entity)
    {
        // A null entity gives a null key instead of throwing.
        if(entity!=null)
        {
            return entity.getId();
        }
        else
        {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DBDownloadFile entity)
    {
        // entity must be non-null, as this dereferences it directly; a null id means no key has
        // been assigned yet.
        return entity.getId()!=null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable()
    {
        // Returning true declares entities mutable, so the base class may write into existing
        // instances, as updateKeyAfterInsert does.
        return true;
    }

}

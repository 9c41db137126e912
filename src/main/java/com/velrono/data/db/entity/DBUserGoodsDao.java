/*
 * Maps DBUserGoods entities to rows of the DBUSER_GOODS SQLite table for greenDAO's AbstractDao,
 * which drives it during inserts, updates and queries. createTable and dropTable manage the table.
 * The Properties constants name its 32 columns. The two bindValues overloads copy entity fields
 * into statement parameters, and the two readEntity overloads copy cursor columns back into
 * entities. All of these rely on one shared column order: a field's Property ordinal is its cursor
 * offset, and that ordinal plus one is its bind slot. The key is the nullable Long id column,
 * which SQLite fills in on insert and updateKeyAfterInsert copies back into the entity.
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
 * DAO for table "DBUSER_GOODS".
*/
public class DBUserGoodsDao extends AbstractDao<DBUserGoods, Long> {

    /**
     * createTable and dropTable spell this same name in their SQL, so changing it in one place
     * only would point the DAO at a table other than the one created.
     */
    public static final String TABLENAME = "DBUSER_GOODS";

    /**
     * Properties of entity DBUserGoods.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which must equal the column's position in
         * createTable and its offset in readEntity. Only Id has the primary-key flag set to true.
         * Its column name is lowercase "id" while every other column is upper-case, so raw SQL
         * must spell it exactly that way.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property FirstCategory = new Property(1, Integer.class, "firstCategory", false, "FIRST_CATEGORY");
        public final static Property SecondCategory = new Property(2, Integer.class, "secondCategory", false, "SECOND_CATEGORY");
        public final static Property BuyType = new Property(3, Integer.class, "buyType", false, "BUY_TYPE");
        /**
         * Time fields such as this one are Long and stored as INTEGER; the schema records no unit,
         * so what the number means is set by whatever code fills the entity.
         */
        public final static Property StartTime = new Property(4, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(5, Long.class, "endTime", false, "END_TIME");
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
        public final static Property Resource = new Property(7, String.class, "resource", false, "RESOURCE");
        public final static Property CreateTime = new Property(8, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property GoodsName = new Property(9, String.class, "goodsName", false, "GOODS_NAME");
        public final static Property GoodsId = new Property(10, Integer.class, "goodsId", false, "GOODS_ID");
        public final static Property GoodsGroupId = new Property(11, Integer.class, "goodsGroupId", false, "GOODS_GROUP_ID");
        public final static Property SignStatus = new Property(12, Integer.class, "signStatus", false, "SIGN_STATUS");
        public final static Property LearningTime = new Property(13, Long.class, "learningTime", false, "LEARNING_TIME");
        public final static Property UserId = new Property(14, Long.class, "userId", false, "USER_ID");
        public final static Property SortOrder = new Property(15, Integer.class, "sortOrder", false, "SORT_ORDER");
        public final static Property GoodsResourceType = new Property(16, Integer.class, "goodsResourceType", false, "GOODS_RESOURCE_TYPE");
        public final static Property GoodsType = new Property(17, Integer.class, "goodsType", false, "GOODS_TYPE");
        public final static Property IsGoodsUp = new Property(18, Integer.class, "isGoodsUp", false, "IS_GOODS_UP");
        public final static Property BuyOrderId = new Property(19, Long.class, "buyOrderId", false, "BUY_ORDER_ID");
        /**
         * String fields map to TEXT columns and are stored exactly as given; nothing in this DAO
         * parses or checks their content.
         */
        public final static Property VideoProgress = new Property(20, String.class, "videoProgress", false, "VIDEO_PROGRESS");
        public final static Property LiveProgress = new Property(21, String.class, "liveProgress", false, "LIVE_PROGRESS");
        public final static Property HomeworkProgress = new Property(22, String.class, "homeworkProgress", false, "HOMEWORK_PROGRESS");
        public final static Property PaperProgress = new Property(23, String.class, "paperProgress", false, "PAPER_PROGRESS");
        public final static Property AgreementName = new Property(24, String.class, "agreementName", false, "AGREEMENT_NAME");
        public final static Property GoodCategory = new Property(25, Integer.class, "goodCategory", false, "GOOD_CATEGORY");
        public final static Property ProStudyProgress = new Property(26, String.class, "proStudyProgress", false, "PRO_STUDY_PROGRESS");
        public final static Property SubListJson = new Property(27, String.class, "subListJson", false, "SUB_LIST_JSON");
        public final static Property SubObjectCount = new Property(28, Integer.class, "subObjectCount", false, "SUB_OBJECT_COUNT");
        public final static Property RootGoodsId = new Property(29, Integer.class, "rootGoodsId", false, "ROOT_GOODS_ID");
        public final static Property LastExpireDay = new Property(30, Integer.class, "lastExpireDay", false, "LAST_EXPIRE_DAY");
        /**
         * Ordinal 31 is the last column. A new column needs the next ordinal here, the same
         * position in createTable, slot 33 in both bindValues overloads and offset 32 in both
         * readEntity overloads, or values land in the wrong fields.
         */
        public final static Property SecondCategoryName = new Property(31, String.class, "secondCategoryName", false, "SECOND_CATEGORY_NAME");
    }


    /**
     * Passes the column and table configuration held in config to AbstractDao, with no session.
     */
    public DBUserGoodsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to AbstractDao together with the configuration.
     */
    public DBUserGoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "DBUSER_GOODS"
        // (...), so running it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id column is INTEGER PRIMARY KEY AUTOINCREMENT, so it is SQLite's rowid and, when
        // inserted as NULL, receives a value larger than any used before in this table. Every
        // other column is nullable and has no default or constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"DBUSER_GOODS\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FIRST_CATEGORY\" INTEGER," + // 1: firstCategory
                "\"SECOND_CATEGORY\" INTEGER," + // 2: secondCategory
                "\"BUY_TYPE\" INTEGER," + // 3: buyType
                "\"START_TIME\" INTEGER," + // 4: startTime
                "\"END_TIME\" INTEGER," + // 5: endTime
                "\"STATUS\" INTEGER," + // 6: status
                "\"RESOURCE\" TEXT," + // 7: resource
                "\"CREATE_TIME\" INTEGER," + // 8: createTime
                "\"GOODS_NAME\" TEXT," + // 9: goodsName
                "\"GOODS_ID\" INTEGER," + // 10: goodsId
                "\"GOODS_GROUP_ID\" INTEGER," + // 11: goodsGroupId
                "\"SIGN_STATUS\" INTEGER," + // 12: signStatus
                "\"LEARNING_TIME\" INTEGER," + // 13: learningTime
                "\"USER_ID\" INTEGER," + // 14: userId
                "\"SORT_ORDER\" INTEGER," + // 15: sortOrder
                "\"GOODS_RESOURCE_TYPE\" INTEGER," + // 16: goodsResourceType
                "\"GOODS_TYPE\" INTEGER," + // 17: goodsType
                "\"IS_GOODS_UP\" INTEGER," + // 18: isGoodsUp
                "\"BUY_ORDER_ID\" INTEGER," + // 19: buyOrderId
                "\"VIDEO_PROGRESS\" TEXT," + // 20: videoProgress
                "\"LIVE_PROGRESS\" TEXT," + // 21: liveProgress
                "\"HOMEWORK_PROGRESS\" TEXT," + // 22: homeworkProgress
                "\"PAPER_PROGRESS\" TEXT," + // 23: paperProgress
                "\"AGREEMENT_NAME\" TEXT," + // 24: agreementName
                "\"GOOD_CATEGORY\" INTEGER," + // 25: goodCategory
                "\"PRO_STUDY_PROGRESS\" TEXT," + // 26: proStudyProgress
                "\"SUB_LIST_JSON\" TEXT," + // 27: subListJson
                "\"SUB_OBJECT_COUNT\" INTEGER," + // 28: subObjectCount
                "\"ROOT_GOODS_ID\" INTEGER," + // 29: rootGoodsId
                "\"LAST_EXPIRE_DAY\" INTEGER," + // 30: lastExpireDay
                "\"SECOND_CATEGORY_NAME\" TEXT);"); // 31: secondCategoryName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this reads DROP TABLE IF EXISTS "DBUSER_GOODS" and is a no-op when
        // the table is absent; with false, a missing table makes execSQL fail. Stored rows are
        // lost either way, since nothing here copies them.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBUSER_GOODS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBUserGoods entity) {
        // The statement is reused from one entity to the next, and a null field below is simply
        // skipped. Clearing first is what turns that skipped slot into NULL instead of leaving the
        // previous entity's value in it.
        stmt.clearBindings();
 
        // Bind slots are 1-based, so each field goes to its Property ordinal plus one; id, ordinal
        // 0, uses slot 1.
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, which lets SQLite pick the next AUTOINCREMENT value on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // bindLong widens Integer fields to long, so Integer and Long fields end up stored the
        // same way as SQLite INTEGER.
        Integer firstCategory = entity.getFirstCategory();
        if (firstCategory != null) {
            stmt.bindLong(2, firstCategory);
        }
 
        Integer secondCategory = entity.getSecondCategory();
        if (secondCategory != null) {
            stmt.bindLong(3, secondCategory);
        }
 
        Integer buyType = entity.getBuyType();
        if (buyType != null) {
            stmt.bindLong(4, buyType);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(5, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(6, endTime);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
 
        // Strings go through bindString; an empty string is still bound and stays distinct from
        // NULL, which only a null field produces.
        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(8, resource);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime);
        }
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(10, goodsName);
        }
 
        // Worked example: goodsId has ordinal 10, so it binds to slot 11 here and is read back
        // from cursor column offset + 10 in readEntity.
        Integer goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindLong(11, goodsId);
        }
 
        Integer goodsGroupId = entity.getGoodsGroupId();
        if (goodsGroupId != null) {
            stmt.bindLong(12, goodsGroupId);
        }
 
        Integer signStatus = entity.getSignStatus();
        if (signStatus != null) {
            stmt.bindLong(13, signStatus);
        }
 
        Long learningTime = entity.getLearningTime();
        if (learningTime != null) {
            stmt.bindLong(14, learningTime);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(15, userId);
        }
 
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(16, sortOrder);
        }
 
        Integer goodsResourceType = entity.getGoodsResourceType();
        if (goodsResourceType != null) {
            stmt.bindLong(17, goodsResourceType);
        }
 
        Integer goodsType = entity.getGoodsType();
        if (goodsType != null) {
            stmt.bindLong(18, goodsType);
        }
 
        Integer isGoodsUp = entity.getIsGoodsUp();
        if (isGoodsUp != null) {
            stmt.bindLong(19, isGoodsUp);
        }
 
        Long buyOrderId = entity.getBuyOrderId();
        if (buyOrderId != null) {
            stmt.bindLong(20, buyOrderId);
        }
 
        String videoProgress = entity.getVideoProgress();
        if (videoProgress != null) {
            stmt.bindString(21, videoProgress);
        }
 
        String liveProgress = entity.getLiveProgress();
        if (liveProgress != null) {
            stmt.bindString(22, liveProgress);
        }
 
        String homeworkProgress = entity.getHomeworkProgress();
        if (homeworkProgress != null) {
            stmt.bindString(23, homeworkProgress);
        }
 
        String paperProgress = entity.getPaperProgress();
        if (paperProgress != null) {
            stmt.bindString(24, paperProgress);
        }
 
        String agreementName = entity.getAgreementName();
        if (agreementName != null) {
            stmt.bindString(25, agreementName);
        }
 
        Integer goodCategory = entity.getGoodCategory();
        if (goodCategory != null) {
            stmt.bindLong(26, goodCategory);
        }
 
        String proStudyProgress = entity.getProStudyProgress();
        if (proStudyProgress != null) {
            stmt.bindString(27, proStudyProgress);
        }
 
        String subListJson = entity.getSubListJson();
        if (subListJson != null) {
            stmt.bindString(28, subListJson);
        }
 
        Integer subObjectCount = entity.getSubObjectCount();
        if (subObjectCount != null) {
            stmt.bindLong(29, subObjectCount);
        }
 
        Integer rootGoodsId = entity.getRootGoodsId();
        if (rootGoodsId != null) {
            stmt.bindLong(30, rootGoodsId);
        }
 
        Integer lastExpireDay = entity.getLastExpireDay();
        if (lastExpireDay != null) {
            stmt.bindLong(31, lastExpireDay);
        }
 
        // Slot 32 is the last and equals the number of columns in createTable; the statement being
        // bound must list its columns in this same order for the slots to line up.
        String secondCategoryName = entity.getSecondCategoryName();
        if (secondCategoryName != null) {
            stmt.bindString(32, secondCategoryName);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DBUserGoods entity) {
        // A null entity yields null instead of throwing; a non-null entity whose id is still unset
        // also yields null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DBUserGoods entity) {
        // Reports whether the entity already has an id, for example one set by
        // updateKeyAfterInsert. Unlike getKey, it calls entity.getId() directly, so entity must be
        // non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated in place,
        // keyed by their id.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public DBUserGoods readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column: 0 for a plain query, and
        // larger when this table's columns follow other columns in the same row. Each column is
        // checked with isNull first so that NULL becomes null rather than a number. The arguments
        // are positional in ordinal order and must follow the parameter order of the DBUserGoods
        // constructor.
        DBUserGoods entity = new DBUserGoods( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // firstCategory
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // secondCategory
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // buyType
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // startTime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // endTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // resource
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // createTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // goodsName
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // goodsId
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // goodsGroupId
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // signStatus
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // learningTime
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // userId
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // sortOrder
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // goodsResourceType
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // goodsType
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // isGoodsUp
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // buyOrderId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // videoProgress
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // liveProgress
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // homeworkProgress
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // paperProgress
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // agreementName
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // goodCategory
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // proStudyProgress
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // subListJson
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // subObjectCount
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // rootGoodsId
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // lastExpireDay
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // secondCategoryName
        );
        // Each call returns a new instance; refreshing an existing object is the job of the other
        // readEntity overload.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBUserGoods entity, int offset) {
        // Overwrites every field of an existing entity from the row, including id. A NULL column
        // sets its field to null rather than keeping the old value, so no earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFirstCategory(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSecondCategory(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBuyType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStartTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEndTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setResource(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setGoodsName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGoodsId(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setGoodsGroupId(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSignStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setLearningTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setUserId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setSortOrder(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setGoodsResourceType(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setGoodsType(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setIsGoodsUp(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setBuyOrderId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setVideoProgress(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLiveProgress(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setHomeworkProgress(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPaperProgress(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAgreementName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setGoodCategory(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setProStudyProgress(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setSubListJson(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSubObjectCount(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setRootGoodsId(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setLastExpireDay(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        // Uses the same offsets and column order as the constructing overload; the two must change
        // together whenever columns are added or reordered.
        entity.setSecondCategoryName(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBUserGoods entity, long rowId) {
        // rowId is the new row's SQLite rowid, which for an INTEGER PRIMARY KEY column is the id
        // itself. For example, an entity inserted with a null id that gets rowId 42 ends with
        // getId() equal to 42, and 42 is also returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, so the key can be taken without building the
        // whole entity; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBUserGoods entity) {
        // Works on Android's SQLiteStatement directly instead of greenDAO's DatabaseStatement. Its
        // slot numbers and null handling match the overload above, and the two must be kept in
        // step.
        stmt.clearBindings();
 
        // As above, a null id leaves slot 1 unbound so that the insert receives a fresh id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer firstCategory = entity.getFirstCategory();
        if (firstCategory != null) {
            stmt.bindLong(2, firstCategory);
        }
 
        Integer secondCategory = entity.getSecondCategory();
        if (secondCategory != null) {
            stmt.bindLong(3, secondCategory);
        }
 
        Integer buyType = entity.getBuyType();
        if (buyType != null) {
            stmt.bindLong(4, buyType);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(5, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(6, endTime);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
 
        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(8, resource);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime);
        }
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(10, goodsName);
        }
 
        // Same mapping as in the first overload: goodsId, ordinal 10, binds at slot 11.
        Integer goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindLong(11, goodsId);
        }
 
        Integer goodsGroupId = entity.getGoodsGroupId();
        if (goodsGroupId != null) {
            stmt.bindLong(12, goodsGroupId);
        }
 
        Integer signStatus = entity.getSignStatus();
        if (signStatus != null) {
            stmt.bindLong(13, signStatus);
        }
 
        Long learningTime = entity.getLearningTime();
        if (learningTime != null) {
            stmt.bindLong(14, learningTime);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(15, userId);
        }
 
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(16, sortOrder);
        }
 
        Integer goodsResourceType = entity.getGoodsResourceType();
        if (goodsResourceType != null) {
            stmt.bindLong(17, goodsResourceType);
        }
 
        Integer goodsType = entity.getGoodsType();
        if (goodsType != null) {
            stmt.bindLong(18, goodsType);
        }
 
        Integer isGoodsUp = entity.getIsGoodsUp();
        if (isGoodsUp != null) {
            stmt.bindLong(19, isGoodsUp);
        }
 
        Long buyOrderId = entity.getBuyOrderId();
        if (buyOrderId != null) {
            stmt.bindLong(20, buyOrderId);
        }
 
        String videoProgress = entity.getVideoProgress();
        if (videoProgress != null) {
            stmt.bindString(21, videoProgress);
        }
 
        String liveProgress = entity.getLiveProgress();
        if (liveProgress != null) {
            stmt.bindString(22, liveProgress);
        }
 
        String homeworkProgress = entity.getHomeworkProgress();
        if (homeworkProgress != null) {
            stmt.bindString(23, homeworkProgress);
        }
 
        String paperProgress = entity.getPaperProgress();
        if (paperProgress != null) {
            stmt.bindString(24, paperProgress);
        }
 
        String agreementName = entity.getAgreementName();
        if (agreementName != null) {
            stmt.bindString(25, agreementName);
        }
 
        Integer goodCategory = entity.getGoodCategory();
        if (goodCategory != null) {
            stmt.bindLong(26, goodCategory);
        }
 
        String proStudyProgress = entity.getProStudyProgress();
        if (proStudyProgress != null) {
            stmt.bindString(27, proStudyProgress);
        }
 
        String subListJson = entity.getSubListJson();
        if (subListJson != null) {
            stmt.bindString(28, subListJson);
        }
 
        Integer subObjectCount = entity.getSubObjectCount();
        if (subObjectCount != null) {
            stmt.bindLong(29, subObjectCount);
        }
 
        Integer rootGoodsId = entity.getRootGoodsId();
        if (rootGoodsId != null) {
            stmt.bindLong(30, rootGoodsId);
        }
 
        Integer lastExpireDay = entity.getLastExpireDay();
        if (lastExpireDay != null) {
            stmt.bindLong(31, lastExpireDay);
        }
 
        // Ends on slot 32, matching the first overload's last binding and the 32 columns of
        // createTable.
        String secondCategoryName = entity.getSecondCategoryName();
        if (secondCategoryName != null) {
            stmt.bindString(32, secondCategoryName);
        }
    }

}

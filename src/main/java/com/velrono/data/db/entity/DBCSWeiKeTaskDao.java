/*
 * Persists DBCSWeiKeTask objects in the DBCSWEI_KE_TASK SQLite table through greenDAO's
 * AbstractDao, with a nullable Long id as primary key. createTable and dropTable manage the
 * schema. The two bindValues overloads write the seventeen fields into insert and update
 * statements, and the two readEntity overloads and readKey read them back from a cursor.
 * Properties fixes the shared column order: ordinal n is table column n, statement parameter n + 1
 * and cursor column offset + n, so every method must change together when a field is added or
 * moved. After an insert, updateKeyAfterInsert copies the row id SQLite assigned into the entity.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;

/**
 * AbstractDao drives every database operation and calls the overrides below to convert between
 * DBCSWeiKeTask and rows; the key type is Long.
 */
public class DBCSWeiKeTaskDao extends AbstractDao<DBCSWeiKeTask, Long> {

    /**
     * Matches the quoted table name written out literally in createTable and dropTable.
     */
    public static final String TABLENAME = "DBCSWEI_KE_TASK";

    /**
     * Properties of entity DBCSWeiKeTask.
     */
    public static class Properties {
        /**
         * The key column is named lowercase "id", unlike the upper-case names of the other sixteen
         * columns. Its ordinal 0 is why readKey reads column offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property TaskId = new Property(1, Integer.class, "taskId", false, "TASK_ID");
        public final static Property KnowledgeId = new Property(2, Integer.class, "knowledgeId", false, "KNOWLEDGE_ID");
        /**
         * Three fields are String and map to TEXT columns: knowledgeTitle (ordinal 3),
         * knowledgeDesc (4) and taskTitle (7). These use bindString and getString; the other
         * fields use the long or int forms.
         */
        public final static Property KnowledgeTitle = new Property(3, String.class, "knowledgeTitle", false, "KNOWLEDGE_TITLE");
        public final static Property KnowledgeDesc = new Property(4, String.class, "knowledgeDesc", false, "KNOWLEDGE_DESC");
        public final static Property KnowledgeHighFrequency = new Property(5, Integer.class, "knowledgeHighFrequency", false, "KNOWLEDGE_HIGH_FREQUENCY");
        public final static Property LessonId = new Property(6, Integer.class, "lessonId", false, "LESSON_ID");
        public final static Property TaskTitle = new Property(7, String.class, "taskTitle", false, "TASK_TITLE");
        public final static Property Collection = new Property(8, Integer.class, "collection", false, "COLLECTION");
        public final static Property TaskStatus = new Property(9, Integer.class, "taskStatus", false, "TASK_STATUS");
        public final static Property KnowledgeOpenStatus = new Property(10, Integer.class, "knowledgeOpenStatus", false, "KNOWLEDGE_OPEN_STATUS");
        public final static Property PartId = new Property(11, Integer.class, "partId", false, "PART_ID");
        public final static Property ChapterId = new Property(12, Integer.class, "chapterId", false, "CHAPTER_ID");
        public final static Property WeikeId = new Property(13, Integer.class, "weikeId", false, "WEIKE_ID");
        public final static Property PhaseId = new Property(14, Integer.class, "phaseId", false, "PHASE_ID");
        public final static Property CategoryId = new Property(15, Integer.class, "categoryId", false, "CATEGORY_ID");
        /**
         * downloadId is a Long, unlike the Integer fields, so it is read with getLong rather than
         * getInt and keeps its full 64-bit range.
         */
        public final static Property DownloadId = new Property(16, Long.class, "downloadId", false, "DOWNLOAD_ID");
    }


    /**
     * Both constructors pass the config, and in the second form a session, straight to
     * AbstractDao; the class keeps no fields of its own.
     */
    public DBCSWeiKeTaskDao(DaoConfig config) {
        super(config);
    }

    public DBCSWeiKeTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, IF NOT EXISTS is added, so the call does nothing when the table
        // already exists; with false, execSQL fails in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals noted at the end of each line.
        // Every name is double-quoted, and AUTOINCREMENT keeps SQLite from giving a new row the id
        // of a deleted one.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSWEI_KE_TASK\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0
                "\"TASK_ID\" INTEGER," + // 1
                "\"KNOWLEDGE_ID\" INTEGER," + // 2
                "\"KNOWLEDGE_TITLE\" TEXT," + // 3
                "\"KNOWLEDGE_DESC\" TEXT," + // 4
                "\"KNOWLEDGE_HIGH_FREQUENCY\" INTEGER," + // 5
                "\"LESSON_ID\" INTEGER," + // 6
                "\"TASK_TITLE\" TEXT," + // 7
                "\"COLLECTION\" INTEGER," + // 8
                "\"TASK_STATUS\" INTEGER," + // 9
                "\"KNOWLEDGE_OPEN_STATUS\" INTEGER," + // 10
                "\"PART_ID\" INTEGER," + // 11
                "\"CHAPTER_ID\" INTEGER," + // 12
                "\"WEIKE_ID\" INTEGER," + // 13
                "\"PHASE_ID\" INTEGER," + // 14
                "\"CATEGORY_ID\" INTEGER," + // 15
                "\"DOWNLOAD_ID\" INTEGER);"); // 16
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table is a no-op; with false, execSQL fails on
        // it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSWEI_KE_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSWeiKeTask entity) {
        // The statement is reused between entities, so old bindings are cleared first; any field
        // skipped below because it is null is then written as SQL NULL.
        stmt.clearBindings();

        // Leaving parameter 1 NULL for an entity not yet inserted lets SQLite choose the id on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(2, taskId);
        }

        Integer knowledgeId = entity.getKnowledgeId();
        if (knowledgeId != null) {
            stmt.bindLong(3, knowledgeId);
        }

        // Strings are bound with bindString at ordinal + 1, here 3 + 1 = 4.
        String knowledgeTitle = entity.getKnowledgeTitle();
        if (knowledgeTitle != null) {
            stmt.bindString(4, knowledgeTitle);
        }

        String knowledgeDesc = entity.getKnowledgeDesc();
        if (knowledgeDesc != null) {
            stmt.bindString(5, knowledgeDesc);
        }

        Integer knowledgeHighFrequency = entity.getKnowledgeHighFrequency();
        if (knowledgeHighFrequency != null) {
            stmt.bindLong(6, knowledgeHighFrequency);
        }

        Integer lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(7, lessonId);
        }

        String taskTitle = entity.getTaskTitle();
        if (taskTitle != null) {
            stmt.bindString(8, taskTitle);
        }

        Integer collection = entity.getCollection();
        if (collection != null) {
            stmt.bindLong(9, collection);
        }

        Integer taskStatus = entity.getTaskStatus();
        if (taskStatus != null) {
            stmt.bindLong(10, taskStatus);
        }

        Integer knowledgeOpenStatus = entity.getKnowledgeOpenStatus();
        if (knowledgeOpenStatus != null) {
            stmt.bindLong(11, knowledgeOpenStatus);
        }

        Integer partId = entity.getPartId();
        if (partId != null) {
            stmt.bindLong(12, partId);
        }

        Integer chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindLong(13, chapterId);
        }

        Integer weikeId = entity.getWeikeId();
        if (weikeId != null) {
            stmt.bindLong(14, weikeId);
        }

        Integer phaseId = entity.getPhaseId();
        if (phaseId != null) {
            stmt.bindLong(15, phaseId);
        }

        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(16, categoryId);
        }

        // The last parameter is 17, for ordinal 16; the id at parameter 1 plus sixteen data fields
        // make up the seventeen columns of createTable.
        Long downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindLong(17, downloadId);
        }
    }

    /**
     * AbstractDao passes in the id SQLite gave the new row. Storing it on the entity makes hasKey
     * return true afterwards and lets later updates and deletes target that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(DBCSWeiKeTask entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives null, and so does an entity whose id is still null because it has not
     * been inserted.
     */
    @Override
    public Long getKey(DBCSWeiKeTask entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Calls entity.getId() with no null check, so entity must not be null.
     */
    @Override
    public boolean hasKey(DBCSWeiKeTask entity) {
        return entity.getId() != null;
    }

    /**
     * Declares to AbstractDao that this entity type may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Builds a new entity from the row starting at column offset. When a query puts another
     * table's columns first, offset skips them; for example, offset 5 reads taskTitle from column
     * 12. A NULL column becomes a null field, never 0 or "".
     */
    @Override
    public DBCSWeiKeTask readEntity(Cursor cursor, int offset) {
        DBCSWeiKeTask entity = new DBCSWeiKeTask(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // taskId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // knowledgeId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // knowledgeTitle
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // knowledgeDesc
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // knowledgeHighFrequency
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // lessonId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // taskTitle
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // collection
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // taskStatus
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // knowledgeOpenStatus
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // partId
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // chapterId
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // weikeId
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // phaseId
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // categoryId
                cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16) // downloadId
        );
        return entity;
    }

    /**
     * Overwrites every field of the given entity from the cursor, setting null where a column is
     * NULL, so no earlier value survives the call.
     */
    @Override
    public void readEntity(Cursor cursor, DBCSWeiKeTask entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setKnowledgeId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setKnowledgeTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKnowledgeDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKnowledgeHighFrequency(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLessonId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTaskTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCollection(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTaskStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setKnowledgeOpenStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setPartId(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setChapterId(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setWeikeId(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setPhaseId(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setCategoryId(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setDownloadId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
    }

    /**
     * Reads only the id column at offset, without building an entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Both must bind the
     * same fields at the same indexes with the same null rules, since rows may be written through
     * either.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSWeiKeTask entity) {
        // As in the other overload, this must come before any bind so that values from the
        // previous entity do not carry over into this row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(2, taskId);
        }

        Integer knowledgeId = entity.getKnowledgeId();
        if (knowledgeId != null) {
            stmt.bindLong(3, knowledgeId);
        }

        String knowledgeTitle = entity.getKnowledgeTitle();
        if (knowledgeTitle != null) {
            stmt.bindString(4, knowledgeTitle);
        }

        String knowledgeDesc = entity.getKnowledgeDesc();
        if (knowledgeDesc != null) {
            stmt.bindString(5, knowledgeDesc);
        }

        Integer knowledgeHighFrequency = entity.getKnowledgeHighFrequency();
        if (knowledgeHighFrequency != null) {
            stmt.bindLong(6, knowledgeHighFrequency);
        }

        Integer lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(7, lessonId);
        }

        String taskTitle = entity.getTaskTitle();
        if (taskTitle != null) {
            stmt.bindString(8, taskTitle);
        }

        Integer collection = entity.getCollection();
        if (collection != null) {
            stmt.bindLong(9, collection);
        }

        Integer taskStatus = entity.getTaskStatus();
        if (taskStatus != null) {
            stmt.bindLong(10, taskStatus);
        }

        Integer knowledgeOpenStatus = entity.getKnowledgeOpenStatus();
        if (knowledgeOpenStatus != null) {
            stmt.bindLong(11, knowledgeOpenStatus);
        }

        Integer partId = entity.getPartId();
        if (partId != null) {
            stmt.bindLong(12, partId);
        }

        Integer chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindLong(13, chapterId);
        }

        Integer weikeId = entity.getWeikeId();
        if (weikeId != null) {
            stmt.bindLong(14, weikeId);
        }

        Integer phaseId = entity.getPhaseId();
        if (phaseId != null) {
            stmt.bindLong(15, phaseId);
        }

        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(16, categoryId);
        }

        // The Long is bound directly as a long; the Integer fields above are widened to long by
        // bindLong.
        Long downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindLong(17, downloadId);
        }
    }
}

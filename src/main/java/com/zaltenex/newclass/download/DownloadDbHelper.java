/*
 * Static helpers that read and update the lesson and lesson-relation tables through greenDAO query
 * builders taken from the shared DatabaseManager, plus a plain-text dump of any SQLite file.
 * Lessons can be found by lesson and user id, listed per course when they have no positive
 * download id, or resolved from a download id. In that last lookup a relation row is tried before
 * the lesson's own DownloadId column. resetRelationDownloadId zeroes the download id stored on
 * relations, so the relation branch of that lookup stops matching the old id. The class keeps no
 * state between calls.
 */
package com.zaltenex.newclass.download;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBLessonDao;
import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.db.entity.DBLessonRelationDao;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.umeng.pro.DatabaseManager;
import org.greenrobot.greendao.AbstractDao;
import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载相关数据库操作
 */
public class DownloadDbHelper {

    /**
     * Matches rows on both lesson id and user id. When several rows match, the first row of the
     * list is returned; when none match, the result is null.
     */
    @Nullable
    public static DBLesson findLessonById(int lessonId, long userId) {
        QueryBuilder<DBLesson> queryBuilder = DatabaseManager.getInstance().getDBLessonDao().queryBuilder();
        queryBuilder.where(DBLessonDao.Properties.Lesson_id.eq(lessonId),
                new WhereCondition[]{DBLessonDao.Properties.UserId.eq(userId)});
        List<DBLesson> lessons = queryBuilder.list();
        if (lessons == null || lessons.isEmpty()) {
            return null;
        }
        return lessons.get(0);
    }

    /**
     * 表查询的课程相关数据
     *
     * @param userId     用户id
     * @param courseId   课程id
     * @param lessonType 课节类型
     * @return 返回课程相关数据列表
     */
    public static List<DBLesson> queryLessons(long userId, int courseId, int lessonType) {
        // Course id, user id and lesson type are combined with AND in the where clause.
        QueryBuilder<DBLesson> lessonBuilder = DatabaseManager.getInstance().getDBLessonDao().queryBuilder();
        lessonBuilder.where(DBLessonDao.Properties.Course_id.eq(courseId),
                new WhereCondition[]{DBLessonDao.Properties.UserId.eq(userId),
                        DBLessonDao.Properties.LessonType.eq(lessonType)});
        // whereOr adds one more condition, ANDed with the others, which keeps only rows whose
        // DownloadId is null or below 1, such as 0.
        lessonBuilder.whereOr(DBLessonDao.Properties.DownloadId.isNull(),
                DBLessonDao.Properties.DownloadId.lt(1));

        return lessonBuilder.list();
    }

    /**
     * 查找下载任务对应的课程数据
     *
     * @param downloadId 下载任务ID
     * @return 对应的课程数据 {@link DBLesson}
     */
    public static DBLesson findLessonByDownloadId(long downloadId) {
        // The DAO is held as a raw AbstractDao, so its queryBuilder results are assigned to typed
        // builders without a generic check.
        AbstractDao dbLessonDao = DatabaseManager.getInstance().getDBLessonDao();
        List<DBLessonRelation> relationList;
        QueryBuilder<DBLessonRelation> relationQueryBuilder = DatabaseManager.getInstance().getDBLessonRelationDao().queryBuilder();

        DBLesson itemLesson;
        // The relation table is tried first. An empty WhereCondition array adds no further
        // conditions.
        relationQueryBuilder.where(DBLessonRelationDao.Properties.LessonDownloadId.eq(downloadId), new WhereCondition[0]);
        relationList = relationQueryBuilder.list();
        // When several relations carry the same download id, only the first one supplies the
        // lesson id, the attached relation and the category name.
        if (relationList != null && relationList.size() > 0) {
            DBLessonRelation relation = relationList.get(0);
            QueryBuilder<DBLesson> queryBuilder = dbLessonDao.queryBuilder();
            // The lesson is matched by lesson id alone, with no user filter, so when several users
            // hold the same lesson the first row wins.
            queryBuilder.where(DBLessonDao.Properties.Lesson_id.eq(relation.getLessonId()), new WhereCondition[0]);
            List<DBLesson> dbLessons = queryBuilder.list();
            if (dbLessons == null || dbLessons.isEmpty()) {
                return null;
            }

            itemLesson = dbLessons.get(0);
            // 设置课程关联关系及类别名称
            itemLesson.setmDBLessonRelation(relation);
            itemLesson.setCategoryName(PrivateSchoolTaskUtils.getCategoryName(relationList.get(0).getCategoryId()));
            return itemLesson;
        } else {
            // Without a relation, the lesson's own DownloadId column is used instead. A lesson
            // found this way gets no relation or category name set here.
            QueryBuilder<DBLesson> lessonQuery = dbLessonDao.queryBuilder();
            lessonQuery.where(DBLessonDao.Properties.DownloadId.eq(downloadId), new WhereCondition[0]);
            List<DBLesson> dbLessons = lessonQuery.list();
            if (dbLessons == null || dbLessons.isEmpty()) {
                return null;
            }
            itemLesson = dbLessons.get(0);
        }
        return itemLesson;
    }

    /**
     * 清除关联到该下载任务的课程关系中的下载任务ID
     *
     * @param lastDownloadId 下载任务ID
     * @param downloadId     未使用
     */
    public static void resetRelationDownloadId(long lastDownloadId, long downloadId) {
        // Every relation pointing at lastDownloadId gets LessonDownloadId 0, and all of them are
        // saved in one transaction through updateInTx. After that, findLessonByDownloadId no
        // longer reaches those rows through the relation table.
        AbstractDao dbLessonRelationDao = DatabaseManager.getInstance().getDBLessonRelationDao();
        QueryBuilder<DBLessonRelation> queryBuilder = dbLessonRelationDao.queryBuilder();
        queryBuilder.where(DBLessonRelationDao.Properties.LessonDownloadId.eq(lastDownloadId), new WhereCondition[0]);
        List<DBLessonRelation> relationList = queryBuilder.list();
        // When no relation matches, no update call is made.
        if (relationList.size() > 0) {
            for (DBLessonRelation dbLessonRelation : relationList) {
                dbLessonRelation.setLessonDownloadId(0L);
            }
            dbLessonRelationDao.updateInTx(relationList);
        }
    }

    /**
     * 导出数据库
     *
     * @param databasePath 数据库路径
     * @param outFile      输出文件
     */
    public static void dumpDatabase(String databasePath, File outFile) {
        // All three handles start as null and are closed in the finally block, which also runs on
        // the early returns and on exceptions.
        SQLiteDatabase db = null;
        Cursor cur = null;
        Cursor tableCur = null;
        try {
            // An empty path or a null output file returns before anything is opened or written.
            if (TextUtils.isEmpty(databasePath) || outFile == null) {
                return;
            }
            // 1. 打开数据库
            try {
                // The database is opened read-only. If opening fails, the error is printed and db
                // stays null, so the next check ends the dump with nothing written.
                db = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (db == null) {
                return;
            }
            // 2. 获取所有的表名
            cur = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
            if (cur == null) {
                return;
            }

            ArrayList<String> tables = new ArrayList<>();
            // All table names are collected before any table is queried. On an empty result
            // moveToFirst fails and isAfterLast is already true, so no name is added and the file
            // is never written.
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                tables.add(cur.getString(0));
                cur.moveToNext();
            }
            cur.close();
            // 3. 获取所有的表及表的所有字段
            String tableName;
            String columnName;
            // The platform line separator ends every written line.
            String line = System.getProperty("line.separator");
            if (tables.size() > 0) {
                StringBuilder tableRowBuilder = new StringBuilder();
                for (int i = 0; i < tables.size(); i++) {
                    tableName = tables.get(i);
                    // Every row and column of the table is read. A null cursor skips the table
                    // before its header is appended.
                    tableCur = db.rawQuery("SELECT * FROM " + tableName, null);
                    if (tableCur == null) {
                        continue;
                    }
                    tableRowBuilder.append(tableName).append(line);   // 压入表名称
                    tableRowBuilder.append("-----------------------").append(line);

                    // Column names are read once per table, and each value is read as text. For
                    // example, a row with id 5 and name a is written as id:5 and name:a, then a
                    // dashed rule. A NULL value is written as the word null.
                    String[] ccn = tableCur.getColumnNames();
                    tableCur.moveToFirst();
                    while (!tableCur.isAfterLast()) {
                        for (int j = 0; j < ccn.length; j++) {
                            columnName = ccn[j];
                            String columnValue = tableCur.getString(j);
                            tableRowBuilder.append(columnName).append(":").append(columnValue).append(line); // 表列字段名和值
                        }
                        tableRowBuilder.append("------------------------------------").append(line);
                        // Each row is appended to the file on its own, and the builder is then
                        // cleared, so at most one row's text is held at a time. A failed write is
                        // printed, that row's text is discarded, and the loop goes on.
                        try {
                            FileUtils.write(outFile, (CharSequence) tableRowBuilder.toString(), true); // 以追加方式写入文件.
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        tableRowBuilder.delete(0, tableRowBuilder.length());
                        tableCur.moveToNext();
                    }
                    // Each table's cursor is closed here; the finally block sees only the last one
                    // assigned.
                    tableCur.close();

                    // 每张表的结束线
                    tableRowBuilder
                            .append("==========================================================================")
                            .append(line);
                    try {
                        FileUtils.write(outFile, (CharSequence) tableRowBuilder.toString(), true); // 以追加方式写入文件.
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    tableRowBuilder.delete(0, tableRowBuilder.length());
                }
            }
        } catch (Exception e) {
            // Any other failure is only printed, and whatever was already appended stays in the
            // output file.
            e.printStackTrace();
        } finally {
            if (tableCur != null) {
                tableCur.close();
            }
            if (cur != null) {
                cur.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

}

/*
 * Defines the schema of the local SQLite database file com_qa.db at version 12, as a
 * DatabaseHelper subclass that supplies the tables to create, the table names to drop and the
 * per-version upgrade steps. One instance is built by init and handed out by getInstance, which
 * throws until init has run. upgradeTables walks each version from the old one up to, but not
 * including, the new one and applies that step's schema change. A database several versions behind
 * therefore receives every intermediate change in order.
 */
package com.zaltenex.newclass.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class QaDatabaseHelper extends DatabaseHelper {

    /**
     * Set by init and replaced on every later init call; getInstance throws while it is still
     * null.
     */
    private static QaDatabaseHelper instance;

    private QaDatabaseHelper(Context context) {
        // Version 12 must match the upgrade chain, whose last step is case 11 (11 to 12). The
        // create statements must equal the schema that chain produces; for example,
        // lesson_play_recorder below already has the goodsId and liveProductId columns that cases
        // 10 and 11 add.
        super(context, "com_qa.db", 12);
    }

    /**
     * Must run before any getInstance call; each call builds a fresh instance with the given
     * context.
     */
    public static void init(Context context) {
        instance = new QaDatabaseHelper(context);
    }

    public static QaDatabaseHelper getInstance() {
        if (instance != null) {
            return instance;
        } else {
            throw new RuntimeException("You must call init first!");
        }
    }

    @Override
    protected void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Equal versions return at once; the loop below would run zero times anyway.
        if (oldVersion == newVersion) {
            return;
        }
        // Each pass applies the change that takes the schema from version to version+1. For
        // example, old 9 and new 12 runs cases 9, 10 and 11, adding teacher_name, goodsId and
        // liveProductId. Versions below 2 fall into default and change nothing.
        for (int version = oldVersion; version < newVersion; version++) {
            switch (version) {
                case 2:
                    db.execSQL("ALTER TABLE video_record ADD COLUMN duration INT");
                    break;
                case 3:
                    db.execSQL("ALTER TABLE courses ADD COLUMN is_expired INT");
                    db.execSQL("ALTER TABLE courses ADD COLUMN sign_status INT");
                    // The table is dropped and recreated with userId in its key, so all cached
                    // lesson rows are discarded on this step.
                    db.execSQL("drop table lessons_cache");
                    db.execSQL("CREATE TABLE if not exists lessons_cache (lessonId INT NOT NULL,classId INT,title TEXT,download_url TEXT,isAddedToDownload INT,state INT,sort_number INT,status INT,publish_date TEXT,userId INT,PRIMARY KEY(lessonId,classId,userId))");
                    break;
                case 4:
                    db.execSQL("CREATE TABLE if not exists announce(announceId INT NOT NULL,title TEXT,content TEXT,push_time INTEGER,pull_time INTEGER,is_readed INT,is_pop INT,userId INT,PRIMARY KEY(announceId,userId))");
                    break;
                case 5:
                    db.execSQL("ALTER TABLE courses ADD COLUMN course_type INT");
                    break;
                case 6:
                    db.execSQL("ALTER TABLE courses ADD COLUMN resource INT");
                    break;
                case 7:
                    // The recorder table is rebuilt with key (classId,userId), discarding stored
                    // play progress; qa_categories gains a sort column and is then emptied.
                    db.execSQL("drop table lesson_play_recorder");
                    db.execSQL("CREATE TABLE lesson_play_recorder(classId INT NOT NULL ,lessonId INT NOT NULL,examId INT NOT NULL,userId INT NOT NULL,position INT NOT NULL,name TEXT,subjectName TEXT,courseName TEXT,watchTime INTEGER,watchType INTEGER,PRIMARY KEY(classId,userId))");
                    db.execSQL("ALTER TABLE qa_categories ADD COLUMN sort INT");
                    db.execSQL("DELETE from qa_categories");
                    break;
                case 8:
                    db.execSQL("ALTER TABLE courses ADD COLUMN show_priority REAL");
                    break;
                case 9:
                    db.execSQL("ALTER TABLE courses ADD COLUMN teacher_name TEXT");
                    break;
                case 10:
                    db.execSQL("ALTER TABLE lesson_play_recorder ADD COLUMN goodsId INT");
                    break;
                case 11:
                    db.execSQL("ALTER TABLE lesson_play_recorder ADD COLUMN liveProductId INT");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected String[] getDropStatements() {
        // Table names rather than SQL; the list names the same eleven tables that
        // getCreateStatements creates.
        return new String[]{
                "lessons",
                "courses",
                "qa_categories",
                "lessons_cache",
                "lesson_timekeeper",//学习计时
                "lesson_play_recorder",//视频进度
                "home_data",//首页数据
                "video_record",//网校的视频播放记录
                "video_log",//网校的视频播放记录
                "exam_time",
                "announce"
        };
    }

    @Override
    protected String[] getCreateStatements() {
        // Every statement uses "if not exists", so running them against an existing database does
        // not fail. Several tables include userId in their primary key so that each user's rows
        // are kept apart.
        return new String[]{
                "CREATE TABLE if not exists lessons (lessonId INT NOT NULL,json TEXT,classId INT,PRIMARY KEY(lessonId,classId))",
                "CREATE TABLE if not exists qa_categories (id INT NOT NULL,json TEXT,parentId INT,level INT,sort INT,PRIMARY KEY(id))",
                "CREATE TABLE if not exists courses (courseId INT NOT NULL,userId INT,name TEXT,first_category INT,second_category INT,category_id INT,class_type INT,category_name TEXT,second_category_name TEXT,start_time TEXT,end_time TEXT,is_expired INT,sign_status INT,course_type INT,resource INT,show_priority real,teacher_name TEXT,PRIMARY KEY(courseId,userId))",
                "CREATE TABLE if not exists lessons_cache (lessonId INT NOT NULL,classId INT,title TEXT,download_url TEXT,isAddedToDownload INT,state INT,sort_number INT,status INT,publish_date TEXT,userId INT,PRIMARY KEY(lessonId,classId,userId))",
                "CREATE TABLE if not exists lesson_timekeeper (lessonId INT NOT NULL,json TEXT,userId TEXT,PRIMARY KEY(lessonId,userId))",
                "CREATE TABLE if not exists lesson_play_recorder(classId INT NOT NULL ,lessonId INT NOT NULL,examId INT NOT NULL,userId INT NOT NULL,position INT NOT NULL,name TEXT,subjectName TEXT,courseName TEXT,watchTime INTEGER,watchType INTEGER,goodsId INTEGER,liveProductId INTEGER,PRIMARY KEY(classId,userId))",
                "CREATE TABLE if not exists home_data(url TEXT PRIMARY KEY NOT NULL,json TEXT )",
                "CREATE TABLE if not exists video_record(lessonId INT PRIMARY KEY NOT NULL,position INT NOT NULL,duration INT)",
                "CREATE TABLE if not exists video_log(second_category INT NOT NULL,userId INT,json TEXT,PRIMARY KEY(second_category,userId))",
                "CREATE TABLE if not exists exam_time(second_category INT NOT NULL,userId INT,json TEXT,PRIMARY KEY(second_category,userId))",
                "CREATE TABLE if not exists announce(announceId INT NOT NULL,title TEXT,content TEXT,push_time INTEGER,pull_time INTEGER,is_readed INT,is_pop INT,userId INT,PRIMARY KEY(announceId,userId))"
        };
    }
}

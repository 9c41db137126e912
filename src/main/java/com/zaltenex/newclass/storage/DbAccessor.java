/*
 * Gives data-access classes a thin layer over a DatabaseHelper: transaction control on its
 * writable database plus pass-through query methods. Callers call beginTransaction2, do their
 * writes, call setTransactionSuccessful2 to commit, and call endTransaction2 in a finally block.
 */
package com.zaltenex.newclass.storage;

import android.database.sqlite.SQLiteDatabase;

import com.yy.android.educommon.log.AppLogger;

import java.util.List;

public abstract class DbAccessor {

    private DatabaseHelper dbHelper;

    public DbAccessor(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    protected SQLiteDatabase getWritableDatabase() {
        return dbHelper.getWritableDatabase();
    }

    /**
     * Each transaction call fetches the writable database again; SQLiteOpenHelper hands back the
     * same open database, so begin, success and end act on one transaction.
     */
    protected void beginTransaction2() {
        dbHelper.getWritableDatabase().beginTransaction();
    }

    protected void setTransactionSuccessful2() {
        dbHelper.getWritableDatabase().setTransactionSuccessful();
    }

    protected void endTransaction2() {
        dbHelper.getWritableDatabase().endTransaction();
    }

    public <T> List<T> queryList(String sql, CursorMapper<T> mapper, Object[] args) {
        return dbHelper.queryList(sql, mapper, args);
    }

    public <T> T queryFirst(String sql, CursorMapper<T> mapper, Object[] args) {
        return dbHelper.queryFirst(sql, mapper, args);
    }

    public int queryInt(String sql, Object[] args) {
        return dbHelper.queryInt(sql, args);
    }

    /**
     * Unlike the helper's execute, failures here are logged and swallowed, so a failed statement
     * does not abort a surrounding transaction.
     */
    public void execute(String sql, Object[] args) {
        try {
            dbHelper.execute(sql, args);
        } catch (Exception e) {
            AppLogger.error(this, e);
        }
    }
}

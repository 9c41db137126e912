/*
 * Adapts an SQLCipher SQLiteDatabase to the Database interface by forwarding each call unchanged;
 * compileStatement wraps its result in SQLiteStatementWrapper, and getRawDatabase returns the
 * wrapped instance.
 */
package com.umeng.pro;

import android.database.Cursor;
import android.database.SQLException;

import net.sqlcipher.database.SQLiteDatabase;

public class SQLiteDatabaseWrapper implements Database {

    private final SQLiteDatabase database;

    public SQLiteDatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    @Override
    public boolean isDbLocked() {
        // True only when the calling thread holds the lock; locks held by other threads are not
        // reported.
        return database.isDbLockedByCurrentThread();
    }

    /**
     * Transactions follow begin, setTransactionSuccessful, then endTransaction, which commits only
     * when marked successful.
     */
    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public DatabaseStatement compileStatement(String sql) {
        return new SQLiteStatementWrapper(database.compileStatement(sql));
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public void execSQL(String sql) throws SQLException {
        database.execSQL(sql);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public Object getRawDatabase() {
        return database;
    }
}

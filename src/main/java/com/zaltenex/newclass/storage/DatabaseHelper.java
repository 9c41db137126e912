/*
 * Supplies the SQLite lifecycle and query plumbing that concrete databases build on: subclasses
 * give create statements, table names to drop and upgrade logic, and onCreate, onUpgrade and
 * onDowngrade wire these into SQLiteOpenHelper. The query methods turn arguments into strings, run
 * raw SQL, hand rows to a CursorMapper and close the cursor in a finally block, logging mapping
 * errors instead of throwing them.
 */
package com.zaltenex.newclass.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public abstract class DatabaseHelper extends SQLiteOpenHelper {

    protected DatabaseHelper(Context context, String name, int version) {
        // The null cursor factory makes queries return the default SQLite cursor.
        super(context, name, null, version);
    }

    protected abstract void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion);

    protected abstract String[] getCreateStatements();

    /**
     * Entries are table names, not statements; dropTables prefixes each with DROP TABLE IF EXISTS.
     */
    protected abstract String[] getDropStatements();

    private void createTables(SQLiteDatabase db) {
        String[] sqls = getCreateStatements();
        for (int i = 0; i < sqls.length; i++) {
            db.execSQL(sqls[i]);
        }
    }

    private void dropTables(SQLiteDatabase db) {
        String[] sqls = getDropStatements();
        for (String table : sqls) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgradeTables(db, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop all tables and recreate them
        dropTables(db);
        // Rows in the dropped tables are lost; only what getCreateStatements builds remains.
        createTables(db);
    }

    /**
     * Each argument becomes its String.valueOf form, so {5, 12L} binds as {"5", "12"} and a null
     * element becomes the text "null"; null or empty args give an empty array.
     */
    private String[] toStringArgs(Object[] args) {
        String[] strArgs = null;
        if (args != null && args.length != 0) {
            int len = args.length;
            strArgs = new String[len];
            for (int i = 0; i < len; i++) {
                strArgs[i] = String.valueOf(args[i]);
            }
        } else {
            strArgs = new String[0];
        }
        return strArgs;
    }

    /**
     * Returns the first row mapped, or null when there is no row, the cursor is null, or mapping
     * throws.
     */
    public <T> T queryFirst(String sql, CursorMapper<T> mapper, Object[] args) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, toStringArgs(args));
        if (cursor == null) {
            return null;
        }

        T result = null;

        try {
            if (cursor.moveToFirst()) {
                result = mapper.parseCursor(cursor);
            }
        } catch (Exception e) {
            AppLogger.error(this, e);
        } finally {
            cursor.close();
        }

        return result;
    }

    /**
     * Returns an empty list when nothing matches; if mapping throws partway, the rows mapped
     * before the failure are returned.
     */
    public <T> List<T> queryList(String sql, CursorMapper<T> mapper, Object[] args) {
        List<T> result = new ArrayList<T>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, toStringArgs(args));
        try {
            while (cursor.moveToNext()) {
                result.add(mapper.parseCursor(cursor));
            }
        } catch (Exception e) {
            AppLogger.error(this, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Unlike the query methods, arguments reach execSQL as objects, so numbers keep their type;
     * exceptions propagate to the caller.
     */
    public void execute(String sql, Object[] args) {
        getWritableDatabase().execSQL(sql, args);
    }

    /**
     * With no rows, getInt throws, which is logged and leaves the result at 0, so 0 also stands
     * for an empty result or a failure.
     */
    public int queryInt(String sql, Object[] args) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, toStringArgs(args));
        int result = 0;
        try {
            if (cursor != null) {
                cursor.moveToFirst();
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            AppLogger.error(this, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}

/*
 * Stores server category entities in the qa_categories table as whole JSON blobs, alongside id,
 * parentId, level and sort columns, and reads them back by deserializing the json column. Writes
 * run in one transaction with a single compiled statement reused for every row; reads go through
 * the inherited query helpers with CategoryMapper.
 */
package com.zaltenex.newclass.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.velrono.data.server.entity.Category;
import com.google.gson.Gson;

import java.util.List;

public class CategoryDao extends DatabaseStorage {

    @CheckResult
    @Nullable
    public Category findCategory(int id) {
        // Only the json column is selected because CategoryMapper rebuilds the whole Category from
        // it; null comes back when no row has this id.
        String sql = "SELECT json FROM qa_categories WHERE id = ?";
        Object[] args = new Object[]{id};
        return queryFirst(sql, new CategoryMapper(), args);
    }

    @Nullable
    public String getCategoryName(int id) {
        Category category = findCategory(id);
        // Null both when the category is not stored and when its stored name is null.
        return category != null ? category.name : null;
    }

    public int getCount() {
        String sql = "SELECT COUNT(*) FROM qa_categories";
        return queryInt(sql, null);
    }

    public void saveCategories(List<Category> categories) {
        final Gson converter = new Gson();
        // A null or empty list returns without opening a transaction.
        if (categories != null && categories.size() > 0) {
            beginTransaction2();
            SQLiteStatement st = null;
            try {
                String sql = "REPLACE INTO qa_categories (id,json,parentId,level,sort) VALUES (?,?,?,?,?)";
                SQLiteDatabase db = getWritableDatabase();
                // The statement is compiled once and rebound per category; clearBindings after
                // each execute keeps one row's values from carrying into the next.
                st = db.compileStatement(sql);
                for (Category c : categories) {
                    if (c != null) {
                        st.bindLong(1, c.id);
                        st.bindString(2, converter.toJson(c));
                        st.bindLong(3, c.parent_id);
                        st.bindLong(4, c.level);
                        st.bindLong(5, c.sort);
                        // REPLACE deletes any row that conflicts on a unique key before inserting,
                        // so saving an id that already exists overwrites it.
                        st.execute();
                        st.clearBindings();
                    }
                }
                setTransactionSuccessful2();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (st != null) {
                    st.close();
                }
                endTransaction2();
            }
        }
    }

    public static class CategoryMapper implements CursorMapper<Category> {

        @Override
        public Category parseCursor(Cursor cursor) throws Exception {
            // A new Gson is made per row; the query must select the json column, as findCategory
            // does.
            Gson converter = new Gson();
            return converter.fromJson(cursor.getString(cursor.getColumnIndex("json")), Category.class);
        }
    }
}

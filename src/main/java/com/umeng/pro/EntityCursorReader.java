/*
 * Delegates cursor reading to the DAO's loadAllAndCloseCursor or loadUniqueAndCloseCursor, and
 * returns the list or single entity it gives back.
 */
package com.umeng.pro;

import android.database.Cursor;

import java.util.List;

public final class EntityCursorReader<T> {
    private final EntityDao<T, ?> dao;

    public EntityCursorReader(EntityDao<T, ?> dao) {
        this.dao = dao;
    }

    public List<T> readAll(Cursor c) {
        return dao.loadAllAndCloseCursor(c);
    }

    public T readUnique(Cursor c) {
        return dao.loadUniqueAndCloseCursor(c);
    }

}

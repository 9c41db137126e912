/*
 * Declares conversion of a Cursor into a T; implementations may throw any Exception.
 */
package com.zaltenex.newclass.storage;

import android.database.Cursor;

public interface CursorMapper<T> {
    T parseCursor(Cursor cursor) throws Exception;
}

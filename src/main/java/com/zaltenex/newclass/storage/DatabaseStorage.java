/*
 * Abstract base whose constructor passes QaDatabaseHelper.getInstance() to DbAccessor.
 */
package com.zaltenex.newclass.storage;

public abstract class DatabaseStorage extends DbAccessor {
    public DatabaseStorage() {
        super(QaDatabaseHelper.getInstance());
    }
}

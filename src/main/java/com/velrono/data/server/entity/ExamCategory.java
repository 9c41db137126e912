/*
 * Serializable exam category with download count, names, classes and two size fields.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class ExamCategory implements Serializable {
    public int mDownloadCount;
    /**
     * Public mTotalSize and the private totalSize read by getTotalSize are separate values, and
     * nothing here keeps them equal.
     */
    public long mTotalSize;
    public String first_category;
    public int second_category;
    public String second_category_name;
    public String classes;
    private long totalSize;

    public long getTotalSize() {
        return totalSize;
    }
}

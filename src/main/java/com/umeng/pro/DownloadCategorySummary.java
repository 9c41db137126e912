package com.umeng.pro;

/**
 * Downloaded lessons of one category of a goods: categoryId the category id, categoryName its name, lessonCount how many
 * lessons are downloaded and totalBytes the bytes they take.
 */
public class DownloadCategorySummary {

    public int categoryId;

    public String categoryName;

    public int lessonCount;

    public long totalBytes;
}

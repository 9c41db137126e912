package com.umeng.pro;

/**
 * Downloaded lessons of one category of a goods: a the category id, b its name, c how many
 * lessons are downloaded and d the bytes they take.
 */
public class DownloadCategorySummary {

    public int a;

    public String b;

    public int c;

    public long d;
}

package com.zaltenex.newclass.download;

/**
 * One row of the downloaded-content summary: what it stands for (a goods summary, an exam
 * category or the e-book count) and the bytes it takes on disk.
 */
public class DownloadItem<T> {

    public T data;

    public long size;
}

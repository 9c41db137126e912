package com.umeng.pro;

/**
 * One row of the download manager's table: its download id and the MIME type that tells which
 * kind of item it downloads.
 */
public class DownloadRecord {
    public long downloadId;
    public String mimeType;
}

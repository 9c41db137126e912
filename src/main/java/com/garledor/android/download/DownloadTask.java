package com.garledor.android.download;

/**
 * One row of the download engine: what is fetched, where it goes and how far it got. Read from
 * {@link DownloadManager}; status codes are those of {@link DownloadStatus}.
 */
public class DownloadTask {

    public long downloadId;

    public String url;

    public String mimeType;

    public String title;

    public String filePath;

    /** 1 when the user paused it, 0 when it may run. */
    public int control;

    public int status;

    /** Why the last attempt failed (101: the disk is full), 0 otherwise. */
    public int errorCode;

    public int totalBytes;

    public int currentBytes;

    /** Bytes per second while it runs. */
    public long speed;

    public String notificationClass;
}

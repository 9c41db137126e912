package com.garledor.android.download;

import android.net.Uri;

/**
 * Status codes of a download task and the uri its rows are named by.
 */
public class DownloadStatus {

    public static final Uri CONTENT_URI = Uri.parse("content://com.garledor.android.download/my_downloads");

    public static final int PENDING = 190;
    public static final int RUNNING = 192;
    public static final int PAUSED_BY_APP = 193;
    public static final int WAITING_FOR_NETWORK = 195;
    // a waiting code for the app's readers (DownloadItem.toErrorType: 190, 194, 195 and 197 wait)
    public static final int QUEUED_FOR_WIFI = 197;
    public static final int SUCCESS = 200;
    public static final int FILE_ERROR = 492;
    public static final int HTTP_DATA_ERROR = 495;

    public static final int ERROR_DISK_FULL = 101;

    public static boolean isSuccessful(int status) {
        return status >= 200 && status < 300;
    }
}

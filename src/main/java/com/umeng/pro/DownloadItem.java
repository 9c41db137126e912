/*
 * Base class for one row in a download list, pairing a data payload of type B with a library
 * DownloadTask and a public selected flag. getSize2, getFileName and isResumable return fixed
 * defaults (0, null, false) that subclasses can override. toErrorType folds raw status codes into
 * six codes.
 */
package com.umeng.pro;

public abstract class DownloadItem<B> implements DownloadTask {
    public boolean selected;

    protected B data;

    protected com.garledor.android.download.DownloadTask downloadTask;

    public void setDownloadTask(com.garledor.android.download.DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    public B getData() {
        return data;
    }

    public com.garledor.android.download.DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public DownloadItem() {
    }

    public DownloadItem(B data) {
        this.data = data;
    }

    public DownloadItem(B data, com.garledor.android.download.DownloadTask downloadTask) {
        this.data = data;
        this.downloadTask = downloadTask;
    }

    public long getSize2() {
        return 0;
    }

    /**
     * Maps a raw download status code and an action to a simplified state code.
     */
    public static int toErrorType(int realErrorType, int action) {
        // Example: 193 becomes 4 only when action is 1 and 1 for any other action. 200 and 201
        // become 5, and any unlisted code becomes 6.
        switch (realErrorType) {
            case 190:
            case 194:
            case 195:
            case 197:
                return 1;
            case 191:
                return 2;
            case 192:
                return 3;
            case 193:
                if (action == 1) {
                    return 4;
                }
                return 1;
            case 200:
            case 201:
                return 5;
            default:
                return 6;
        }
    }

    public String getFileName() {
        return null;
    }

    public boolean isResumable() {
        return false;
    }
}

/*
 * Listener handed to a Downloader for one request, carrying a context value. Its native methods
 * report success with a file path, failure with a reason, and progress as downloaded and total
 * counts.
 */
package com.zaltenex.whiteboard;

public class AndroidDownloadListener implements Downloader.DownloadListener {
    public AndroidDownloadListener(long javaContext) {
    }

    private native void nativeOnSucceed(long javaContext, String url, String filePath);
    private native void nativeOnFailed(long javaContext, String url, String reason);
    private native void nativeOnProgress(long javaContext, String url, long downloaded, long total);
}

/*
 * Wraps a Downloader and takes URLs as byte arrays. Start builds a listener carrying the given
 * context and cancel works by the same URL. Both turn the bytes into a String with the platform
 * default charset.
 */
package com.zaltenex.whiteboard;

public class AndroidDownloader {
    private Downloader mDownloader;

    public AndroidDownloader(Downloader downloader) {
        mDownloader = downloader;
    }

    private void start(byte[] url, long javaContext) {
        AndroidDownloadListener listener = new AndroidDownloadListener(javaContext);
        mDownloader.start(new String(url), listener);
    }

    private void cancel(byte[] url) {
        mDownloader.cancel(new String(url));
    }

    public Downloader getDownloader() {
        return mDownloader;
    }
}

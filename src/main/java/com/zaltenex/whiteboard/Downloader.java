/*
 * Contract for starting a download of a URL with a listener and cancelling it by the same URL.
 */
package com.zaltenex.whiteboard;

public interface Downloader {
    interface DownloadListener {
    }

    void start(String url, DownloadListener listener);
    void cancel(String url);
}

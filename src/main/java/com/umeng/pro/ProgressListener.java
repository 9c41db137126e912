/*
 * Receives progress for an id: bytes written, content length and percent.
 */
package com.umeng.pro;

public interface ProgressListener {
    void onProgress(String uid, long bytes_written, long content_length, int percent);
}

/*
 * Runnable that, when run on whatever thread executes it, passes every field of its stored
 * XlogUploader.UploadConfig to the static XlogUploader.upload call.
 */
package com.umeng.pro;

public class BroadcastRunnable implements Runnable{

    public final XlogUploader.UploadConfig request;

    public BroadcastRunnable(XlogUploader.UploadConfig request) {
        this.request = request;
    }
    @Override
    public void run() {
        XlogUploader.upload(request.callback, request.category, request.level, request.limit, request.serverUrl, request.suffix, request.fileFilter);
    }
}

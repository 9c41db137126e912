/*
 * Declares a contract for releasing resources, adding permission callbacks (optionally with a tag)
 * and removing them, passing permission results in, and exposing an image capture manager.
 * PermissionCallback reports a Boolean result and a granted event.
 */
package com.umeng.pro;

import androidx.annotation.NonNull;

import com.zaltenex.newclass.widget.photopicker.utils.ImageCaptureManager;

public interface ImageCaptureView {

    void release();

    void onEmojiClicked(PermissionCallback callback);

    void addCallbackWithTag(PermissionCallback callback, String tag);

    boolean onRequestPermissionsResult2(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void removeCallback(PermissionCallback callback);

    interface PermissionCallback {
        boolean onResult(Boolean enable);
        void onGranted();
    }

    ImageCaptureManager getImageCaptureManager2();
}

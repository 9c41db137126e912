/*
 * Base activity that forwards every permission and image-capture call to a PermissionDelegateImpl
 * built with this activity. It implements the same interface as the delegate, so callers can use
 * either one. Permission results go to the delegate first and reach the framework only when the
 * delegate does not handle them. openCamera builds its intent from the delegate's capture manager.
 */
package com.lorlanex.android.platform;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zaltenex.newclass.widget.photopicker.utils.ImageCaptureManager;
import com.umeng.pro.ImageCaptureView;
import com.umeng.pro.PermissionDelegateImpl;


public class AppBasePermissionActivity extends BaseActivity implements ImageCaptureView {

    /**
     * Built during construction with this activity, before onCreate has run.
     */
    ImageCaptureView permissionDelegate = new PermissionDelegateImpl(this);

    @Override
    public ImageCaptureManager getImageCaptureManager2() {
        return permissionDelegate.getImageCaptureManager2();
    }

    @Override
    public void release() {
        permissionDelegate.release();
    }

    @Override
    public void onEmojiClicked(ImageCaptureView.PermissionCallback call) {
        permissionDelegate.onEmojiClicked(call);
    }

    @Override
    public void removeCallback(ImageCaptureView.PermissionCallback callback) {
        permissionDelegate.removeCallback(callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
        // The delegate returns true when it consumed the result; otherwise the superclass handles
        // it as usual.
        if (!permissionDelegate.onRequestPermissionsResult2(requestCode, permissions, results))
            super.onRequestPermissionsResult(requestCode, permissions, results);
    }


    /**
     * Starts the camera app for a photo (request code 1); the path is read back from
     * getImageCaptureManager2().getCurrentPhotoPath().
     */
    public void openCamera() {
        try {
            startActivityForResult(getImageCaptureManager2().getTakePictureIntent(), 1);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to start the capture intent, such as no app able to handle it, is caught
            // and shown as a short toast instead of crashing.
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    public void requestPermission(String permission) {
        // Passes a null callback, so the request has no listener of its own; use
        // addCallbackWithTag to receive the outcome.
        permissionDelegate.addCallbackWithTag(null, permission);
    }


    @Override
    public void addCallbackWithTag(ImageCaptureView.PermissionCallback permissionCallback, String permission) {
        permissionDelegate.addCallbackWithTag(permissionCallback, permission);
    }


    @Override
    public boolean onRequestPermissionsResult2(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        return permissionDelegate.onRequestPermissionsResult2(requestCode, permissions, grantResults);
    }
}

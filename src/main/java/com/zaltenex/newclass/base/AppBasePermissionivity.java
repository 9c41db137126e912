/*
 * Gives activities camera and phone-call helpers backed by a single permission delegate.
 * Permission results go to the delegate first and reach the superclass only when the delegate does
 * not claim them. Phone calls, including the customer service call, are requested by passing the
 * number to the delegate as the callback tag.
 */
package com.zaltenex.newclass.base;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zaltenex.newclass.widget.photopicker.utils.ImageCaptureManager;
import com.umeng.pro.ImageCaptureView;
import com.umeng.pro.PermissionDelegateImpl;

/**
 * Implements ImageCaptureView by forwarding every call to the PermissionDelegateImpl instance created in the constructor.
 */
public class AppBasePermissionivity extends AppBaseActivity implements ImageCaptureView {
    ImageCaptureView permissionHelper;

    public AppBasePermissionivity() {
        // The delegate is built in the constructor with this activity, so it already exists before
        // onCreate runs.
        permissionHelper = new PermissionDelegateImpl(this);
    }

    private String getServicePhone() {
        // Fixed number that callCustomerService passes as the tag.
        return "4000000000";
    }

    @Override
    public ImageCaptureManager getImageCaptureManager2() {
        return permissionHelper.getImageCaptureManager2();
    }

    @Override
    public void release() {
        permissionHelper.release();
    }

    @Override
    public void onEmojiClicked(ImageCaptureView.PermissionCallback callBack) {
        permissionHelper.onEmojiClicked(callBack);

    }

    @Override
    public void removeCallback(ImageCaptureView.PermissionCallback callBack) {
        permissionHelper.removeCallback(callBack);
    }

    protected void callCustomerService(ImageCaptureView.PermissionCallback callback) {
        permissionHelper.addCallbackWithTag(callback, getServicePhone());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When the delegate returns false, the request was not its own, so the superclass still
        // gets the result for its own handling.
        if (!permissionHelper.onRequestPermissionsResult2(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Starts the camera app for a photo (request code 1); the path is read back from
     * getImageCaptureManager2().getCurrentPhotoPath().
     */
    public void openCamera() {
        try {
            // Uses request code 1. A failure to build or start the intent, e.g. when no camera app
            // can take it, is caught and shown as a toast instead of crashing.
            startActivityForResult(getImageCaptureManager2().getTakePictureIntent(), 1);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    public void callPhone(String phoneNumber) {
        // A null callback means no caller is notified about the permission outcome.
        permissionHelper.addCallbackWithTag(null, phoneNumber);
    }

    @Override
    public void addCallbackWithTag(ImageCaptureView.PermissionCallback callback, String tag) {
        permissionHelper.addCallbackWithTag(callback, tag);
    }

    @Override
    public boolean onRequestPermissionsResult2(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        return permissionHelper.onRequestPermissionsResult2(requestCode, permissions, grantResults);
    }
}

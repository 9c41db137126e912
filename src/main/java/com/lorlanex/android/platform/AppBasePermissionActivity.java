package com.lorlanex.android.platform;

import androidx.annotation.NonNull;

import com.zaltenex.newclass.widget.photopicker.utils.ImageCaptureManager;
import com.umeng.pro.hh0;
import com.umeng.pro.ih0;


/**
 * Every permission call is forwarded to one delegate, which is created at field initialisation
 * with this Activity.
 */
public class AppBasePermissionActivity extends BaseActivity implements hh0 {

    hh0 permissionDelegate = new ih0(this);

    @Override
    public ImageCaptureManager A0() {
        return permissionDelegate.A0();
    }

    @Override
    public void I0() {
        permissionDelegate.I0();
    }

    @Override
    public void a(hh0.a call) {
        permissionDelegate.a(call);
    }

    @Override
    public void b(hh0.a callback) {
        permissionDelegate.b(callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
        // The result reaches the superclass only when the delegate returns false for it.
        if (!permissionDelegate.a(requestCode, permissions, results))
            super.onRequestPermissionsResult(requestCode, permissions, results);
    }


    public void requestPermission(String permission) {
        // Passes no callback, so the caller gets no grant or denial notification.
        permissionDelegate.a(null, permission);
    }


    @Override
    public void a(hh0.a permissionCallback, String permission) {
        permissionDelegate.a(permissionCallback, permission);
    }


    @Override
    public boolean a(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        return permissionDelegate.a(requestCode, permissions, grantResults);
    }
}

package com.zaltenex.newclass.base;

import androidx.annotation.NonNull;

import com.zaltenex.newclass.widget.photopicker.utils.ImageCaptureManager;
import com.umeng.pro.hh0;
import com.umeng.pro.ih0;

/**
 * Implements hh0 by forwarding every call to the ih0 instance created in the constructor.
 */
public class AppBasePermissionivity extends AppBaseActivity implements hh0 {
    hh0 permissionHelper;

    public AppBasePermissionivity() {
        permissionHelper = new ih0(this);
    }

    private String getServicePhone() {
        return "4000000000";
    }

    @Override
    public ImageCaptureManager A0() {
        return permissionHelper.A0();
    }

    @Override
    public void I0() {
        permissionHelper.I0();
    }

    @Override
    public void a(hh0.a callBack) {
        permissionHelper.a(callBack);

    }

    @Override
    public void b(hh0.a callBack) {
        permissionHelper.b(callBack);
    }

    protected void callCustomerService(hh0.a callback) {
        permissionHelper.a(null, getServicePhone());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If the helper handles the result, the base class never sees it. Otherwise the default
        // handling runs.
        if (!permissionHelper.a(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void callPhone(String phoneNumber) {
        permissionHelper.a(null, phoneNumber);
    }

    @Override
    public void a(hh0.a callback, String tag) {
        permissionHelper.a(callback, tag);
    }

    @Override
    public boolean a(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        return permissionHelper.a(requestCode, permissions, grantResults);
    }
}

/*
 * Requests runtime permissions for an Activity and acts on the answers: camera through
 * removeCallback, phone calls through addCallbackWithTag, calendar through onEmojiClicked. Every
 * request stores its PermissionCallback in one shared field, so a newer request replaces the
 * callback of one still pending. The Activity must forward its results to
 * onRequestPermissionsResult2, which maps the request codes back to a permission. The outcome then
 * goes to onGranted, to the callback's onResult, or to a toast or settings dialog. release and
 * getImageCaptureManager2 share one lazily created ImageCaptureManager.
 */
package com.umeng.pro;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorlanex.android.platform.R;
import com.zaltenex.newclass.widget.photopicker.utils.ImageCaptureManager;
import com.lorlanex.android.platform.utils.ShareHelper;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;

import java.util.ArrayList;

public class PermissionDelegateImpl implements ImageCaptureView {

    private Activity activity;
    protected ImageCaptureManager imageCaptureManager;
    /**
     * Shared by all request kinds; handlePermissionResult reports to whichever callback was stored
     * last.
     */
    ImageCaptureView.PermissionCallback callback;
    /**
     * Kept so that a CALL_PHONE grant that arrives later can still dial the number originally
     * requested.
     */
    private String phoneNumber;

    public PermissionDelegateImpl(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stores the callback, then asks for CAMERA under code 0x1001 if it is missing. If the
     * permission is already held, or below API 23 where no runtime grant exists, onGranted is
     * called at once.
     */
    @Override
    public void removeCallback(ImageCaptureView.PermissionCallback callback) {
        this.callback = callback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 0x1001);
            } else {
                if (this.callback != null) {
                    this.callback.onGranted();
                }
            }
        } else {
            if (this.callback != null) {
                this.callback.onGranted();
            }
        }
    }

    /**
     * Starts the manager's take-picture intent with request code 0x0001. If building the intent
     * throws, or no activity can handle it, the error is only logged and nothing starts.
     */
    @Override
    public void release() {
        if (this.imageCaptureManager == null) {
            this.imageCaptureManager = new ImageCaptureManager(this.activity);
        }
        Intent intent = null;
        try {
            intent = imageCaptureManager.getTakePictureIntent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (intent != null) {
            try {
                this.activity.startActivityForResult(intent, 0x0001);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 拨打电话
     *
     * @param callback    回调
     * @param phoneNumber 电话号码
     */
    @Override
    public void addCallbackWithTag(ImageCaptureView.PermissionCallback callback, String phoneNumber) {
        // The number is saved before the empty check; an empty number then logs and returns
        // without storing the callback or requesting anything.
        this.phoneNumber = phoneNumber;
        if (TextUtils.isEmpty(phoneNumber)) {
            Log.e("TAG", "PermissionDelegateImpl callPhoneByCheckPermission phoneNumber cannot be null:");
            return;
        }
        this.callback = callback;
        callPhoneWithPermissionCheck(phoneNumber);
    }

    @Override
    public void onEmojiClicked(ImageCaptureView.PermissionCallback paramCallback) {
        this.callback = paramCallback;
        // Asks only for the calendar permissions still denied, under code 0x1011. If none are
        // denied, or below API 23, onGranted is called directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> deniedPermissions = PermissionUtils.getDeniedPermissions(this.activity, PermissionUtils.CALENDAR_PERMISSIONS);
            if (deniedPermissions.isEmpty()) {
                if (this.callback != null) {
                    this.callback.onGranted();
                }
            } else {
                String[] deniedPermissionsArray = new String[deniedPermissions.size()];
                deniedPermissions.toArray(deniedPermissionsArray);
                ActivityCompat.requestPermissions(this.activity, deniedPermissionsArray, 0x1011);
            }
        } else {
            if (paramCallback != null) {
                paramCallback.onGranted();
            }
        }
    }

    /**
     * Two gates must pass: the runtime CALL_PHONE grant on API 23 and above, and on devices
     * matched by the BrandUtils check, the AppOps call-phone mode. Failing either one requests
     * CALL_PHONE under 0x1000 and returns. A later grant without a callback comes back here
     * through onPermissionGranted.
     */
    private void callPhoneWithPermissionCheck(String phoneNumber) {
        // 判断系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 0x1000);
            return;
        }
        // 小米机型还需检查 AppOps 中的拨打电话权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && com.lorlanex.android.platform.utils.BrandUtils.isXiaomi()) {
            AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            // MODE_IGNORED means the operation is blocked even with the runtime grant, so
            // CALL_PHONE is requested again.
            if (appOpsManager.checkOp(AppOpsManager.OPSTR_CALL_PHONE, android.os.Process.myUid(), activity.getPackageName()) == AppOpsManager.MODE_IGNORED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 0x1000);
                return;
            }
        }

        // With a callback, the caller is expected to act on onGranted; only when there is no
        // callback does this class dial phoneNumber itself through ShareHelper.
        if (this.callback != null) {
            this.callback.onGranted();
        } else {
            com.lorlanex.android.platform.utils.ShareHelper.callPhone(activity, phoneNumber);
        }
    }

    /**
     * Used for a denial that can still be asked again, where a rationale is allowed; only
     * CALL_PHONE and CAMERA get a message.
     */
    private void showPermissionDeniedToast(String permission) {
        if (TextUtils.isEmpty(permission)) return;
        if (Manifest.permission.CALL_PHONE.equals(permission)) {
            ToastUtil.showMessage2(activity.getApplicationContext(), "关闭拨打电话权限将导致您无法拨打电话");
        } else if (Manifest.permission.CAMERA.equals(permission)) {
            ToastUtil.showMessage2(activity, "关闭拍照权限将导致您无法进行拍照");
        }
    }

    /**
     * Cancelable two-button dialog. The left button has no listener, and the right button opens
     * the app's settings through ShareHelper and then closes the dialog.
     */
    private void showPermissionDialog(String msg) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setMessage(msg);
        builder.setLeftButton("取消", null);
        builder.setRightButton("确定", new CommonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialog dialog, int idx) {
                ShareHelper.openAppSettings(activity);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 获取拍照工具
     */
    @Override
    public ImageCaptureManager getImageCaptureManager2() {
        // Shares the lazily created manager with release, so both use the same instance.
        if (this.imageCaptureManager == null) {
            this.imageCaptureManager = new ImageCaptureManager(this.activity);
        }
        return this.imageCaptureManager;
    }

    /**
     * Used for a denial where no rationale is shown. CALL_PHONE and CAMERA get the settings dialog
     * with their own string resource, and WRITE_CALENDAR gets nothing. It is protected so
     * subclasses can change this.
     */
    protected void handlePermissionDenied(String permission) {
        if (TextUtils.isEmpty(permission)) return;
        if (Manifest.permission.CALL_PHONE.equals(permission)) {
            showPermissionDialog(activity.getString(R.string.message_call_phone_deny_again));
        } else if (Manifest.permission.CAMERA.equals(permission)) {
            showPermissionDialog(activity.getString(R.string.message_take_phote_deny_again));
        } else if (Manifest.permission.WRITE_CALENDAR.equals(permission)) {
        }
    }

    /**
     * Returns false for request codes this class did not issue, so the Activity can pass them on
     * to other handling.
     */
    @Override
    public boolean onRequestPermissionsResult2(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
        boolean isHandled = true;
        if (requestCode == 0x1000) {
            handlePermissionResult(grantResults, Manifest.permission.CALL_PHONE);
        } else if (requestCode == 0x1001) {
            handlePermissionResult(grantResults, Manifest.permission.CAMERA);
        } else if (requestCode == 0x1011) {
            // A calendar request can cover several permissions, but the result is judged by its
            // first entry and reported as WRITE_CALENDAR.
            handlePermissionResult(grantResults, Manifest.permission.WRITE_CALENDAR);
        } else {
            isHandled = false;
        }
        return isHandled;
    }

    /**
     * Decides by the first grant result only; an empty array counts as a denial. On a grant, the
     * callback's onGranted takes precedence over onPermissionGranted. On a denial, the callback
     * can take over by returning true from onResult(rationale); otherwise a rationale-eligible
     * denial gets a toast and any other denial gets the settings dialog. For example, a CALL_PHONE
     * denial with no rationale and no callback shows the settings dialog.
     */
    private void handlePermissionResult(@NonNull int[] grantResults, String permission) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (this.callback != null) {
                this.callback.onGranted();
            } else {
                onPermissionGranted(permission);
            }
        } else {
            boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            boolean isHandled = this.callback != null && this.callback.onResult(shouldShowRationale);
            if (!isHandled) {
                if (shouldShowRationale) {
                    showPermissionDeniedToast(permission);
                } else {
                    handlePermissionDenied(permission);
                }
            }
        }
    }

    /**
     * Only CALL_PHONE has a follow-up, which reruns the call check with the stored number; any
     * other grant without a callback does nothing.
     */
    protected void onPermissionGranted(String permission) {
        if (TextUtils.isEmpty(permission)) return;
        if (Manifest.permission.CALL_PHONE.equals(permission)) {
            callPhoneWithPermissionCheck(phoneNumber);
        }
    }

}

/*
 * Launch screen. It finishes at once when the app's task already exists and the launcher starts it
 * again. From Android 6 on it checks three runtime permissions and asks for missing ones through a
 * dialog. Once all are granted it starts MyIntentService and, after 500 ms, opens WelcomeActivity
 * on first open or MainActivity otherwise. A denial shows the dialog again while a rationale may
 * still be shown, and otherwise closes the screen.
 */
package com.cs.crazyschool.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;

import com.zaltenex.newclass.HqApp;
import com.cs.crazyschool.R;
import com.cs.crazyschool.service.MyIntentService;
import com.cs.crazyschool.storage.ArrayUtils;
import com.cs.crazyschool.storage.UserPrefs;
import com.cs.crazyschool.ui.BaseActivity;
import com.cs.crazyschool.ui.home.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {
    /**
     * The permissions checked at launch; the request for them uses code 1, which
     * onRequestPermissionsResult matches.
     */
    private static String[] permissions = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher MAIN intent reaching an activity that is not the task root means the task is
        // already running, so finishing brings the user back to it.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_splash);

        // Below Android 6 permissions are granted at install, so no check runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] deniedPermissions = findDeniedPermissions();
            // findDeniedPermissions returns null rather than an empty array when nothing is
            // denied, hence the null test.
            if (deniedPermissions == null || deniedPermissions.length <= 0) {
                goToNextScreen();
            } else {
                requestPermissions(deniedPermissions);
            }
        } else {
            goToNextScreen();
        }
    }

    private void goToNextScreen() {

        MyIntentService.start(this);


        // Both branches finish the splash after starting the next screen, so the splash does not
        // stay in the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UserPrefs.isFirstOpen(getApplicationContext())) {
                    WelcomeActivity.start(SplashActivity.this);
                    finish();
                } else {
                    MainActivity.start(SplashActivity.this);
                    finish();
                }
            }
        }, 500);
    }

    private void requestPermissions(String[] permissions) {
        // The parameter hides the static field, so only the denied permissions passed in are
        // requested; cancelling closes the screen.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("狂人学院需要您授予权限才可正常使用")
                .setPositiveButton("去授权", (dialog, which) -> ActivityCompat.requestPermissions(SplashActivity.this, permissions, 1))
                .setNegativeButton(R.string.cancel, (dialog, which) -> finish())
                .show();
    }

    private String[] findDeniedPermissions() {
        // A capacity of 4 holds all three permissions without resizing.
        List<String> permissionList = new ArrayList<>(4);
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        return permissionList.isEmpty() ? null : permissionList.toArray(new String[permissionList.size()]);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // PackageManager.PERMISSION_GRANTED is 0, so an all-zero result array means each
            // requested permission was granted.
            boolean allGranted = ArrayUtils.isAllZero(grantResults);
            if (!allGranted) {
                // If any permission may still show a rationale, the dialog is shown again.
                // Otherwise this screen closes without going to another screen.
                for (String permission : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        requestPermissions(permissions);
                        return;
                    }
                }
                finish();
            } else {
                HqApp application = (HqApp) getApplication();
                goToNextScreen();
            }
        } else {
            // Request codes other than 1 go to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

/*
 * Entry activity with no screen of its own: onCreate opens the education page and then finishes
 * itself. The target is EduLandscapeActivity when ScreenPrefs reports landscape and EduActivity
 * otherwise, and the KEY_LAUNCHER extra is passed on unchanged. The permission check only changes
 * the log line; both branches open the page and close.
 */
package com.zaltenex.edu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zaltenex.ghost.utils.FloatPermissionUtils;
import com.umeng.pro.Orientation;

import java.io.Serializable;

public class EduEnterActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkAndEnter();
    }

    private void checkAndEnter() {
        if (!FloatPermissionUtils.hasPermission(this)) {
            Log.i("laucher", "no permission support");
            openEduPage();
            closeActivity();
        } else {
            Log.i("laucher", "checkPermissions");
            openEduPage();
            closeActivity();
        }
    }

    private void closeActivity() {
        this.finish();
    }
    private void openEduPage() {
        Log.i("laucher", "goEduActivity");
        Intent intent;
        try {
            Serializable serializableExtra = getIntent().getSerializableExtra("KEY_LAUNCHER");
            intent = new Intent();
            if(ScreenPrefs.getScreenOrientation(this) == Orientation.Landscape){
                intent.setClass(this, EduLandscapeActivity.class);
            }else{
                intent.setClass(this, EduActivity.class);
            }
            intent.putExtra("KEY_LAUNCHER", serializableExtra);
            // CLEAR_TOP with SINGLE_TOP closes the activities above an existing instance of the
            // target, which then receives the intent in onNewIntent instead of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } catch (Exception e) {
            // A failure shows a long toast with the exception message; the activity still
            // finishes, since closeActivity runs after openEduPage returns.
            showToast( "进入直播课堂失败(990): " + e.getMessage());
            e.printStackTrace();
        }
    }
    private void showToast(String tips) {
        Toast.makeText(this, tips, Toast.LENGTH_LONG).show();
    }
}

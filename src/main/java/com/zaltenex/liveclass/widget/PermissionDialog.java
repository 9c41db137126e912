package com.zaltenex.liveclass.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaltenex.ghost.widget.b.BaseDialog;
import com.zaltenex.ghost.widget.b.CommonDialogLayout;
import com.zaltenex.liveclass.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

/**
 * 禁止权限的无限制弹框
 */
public final class PermissionDialog {

    private final Context context;

    public PermissionDialog(Context context) {
        this.context = context;
    }

    /**
     * Converts the denied permission strings to display names with e_2.a and lists them one per
     * line in the message. An empty list still shows the dialog, with nothing substituted.
     */
    public void showPermissionFailedDialog(List<String> deniedPermissions) {
        List<String> deniedPermissionNames = Permission.transformText(context, deniedPermissions);
        String alertText = context.getString(R.string.lc_message_permission_always_failed,
                TextUtils.join("\n", deniedPermissionNames));

        // Obtained before the dialog is built, so both buttons share one callback.
        final SettingService callback = AndPermission.permissionSetting(context);
        // Not cancelable, so back and outside taps do nothing. The dialog closes only through one
        // of the two buttons.
        new CommonDialogLayout.Builder(
                new BaseDialog(context, R.style.lc_dialog_fullscreen_dim))
                .setLayoutRes(R.layout.lc_dlg_common_2)
                .setTitle2("提示")
                .setMessage2(alertText)
                .setRightButton("设置",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // "设置" always goes to callback.a().
                                callback.execute();
                            }
                        })
                .setLeftButton("否",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // "否" always goes to callback.b().
                                callback.cancel();
                            }
                        })
                .setCancelable(false)
                .showDialog();

    }


}

/*
 * Builds and shows a modal dialog that tells the user which runtime permissions were denied. The
 * permission ids are turned into readable names, joined one per line, and placed inside a
 * string-resource message. The dialog's two buttons pass the user's choice to a SettingService
 * that AndPermission provides for the same context, so the permission library receives either
 * execute or cancel.
 */
package com.zaltenex.liveclass.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.liveclass.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

/**
 * 禁止权限的无限制弹框
 */
public final class PermissionDialog {

    /**
     * Used for the resource lookup, for the permission names, for the setting service and as the
     * dialog's context.
     */
    private final Context context;

    public PermissionDialog(Context context) {
        this.context = context;
    }

    public void showPermissionFailedDialog(List<String> deniedPermissions) {
        List<String> deniedPermissionNames = Permission.transformText(context, deniedPermissions);
        String alertText = context.getString(R.string.lc_message_permission_always_failed,
                TextUtils.join("\n", deniedPermissionNames));

        // Declared final so the anonymous button listeners below can capture it; both buttons act
        // on this one service instance.
        final SettingService callback = AndPermission.permissionSetting(context);
        // Cancelable is turned off, so the dialog is meant to close through a button, and each
        // button reports a different outcome (execute or cancel) to the setting service.
        new CommonDialogView.Builder(
                new DialogExt(context, R.style.lc_dialog_fullscreen_dim))
                .setLayoutId(R.layout.lc_dlg_common_2)
                .setTitle2("提示")
                .setMessage2(alertText)
                .setPositiveButton("设置",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.execute();
                            }
                        })
                .setNegativeButton("否",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.cancel();
                            }
                        })
                .setCancelable(false)
                .show();

    }


}

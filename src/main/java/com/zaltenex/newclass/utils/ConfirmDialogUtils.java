package com.zaltenex.newclass.utils;

import android.content.Context;

import com.lorlanex.android.platform.widgets.CommonDialog;

/**
 * The app's recurring confirm dialogs, built with CommonDialog: the right button confirms, the
 * left one cancels; a null text leaves that button out.
 */
public class ConfirmDialogUtils {

    private static CommonDialog.ButtonClickListener run(final Runnable action) {
        if (action == null) {
            return null;
        }
        return new CommonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialog dialog, int which) {
                action.run();
            }
        };
    }

    /**
     * A dialog with a title, a message and up to two buttons; onRight and onLeft may be null.
     */
    public static CommonDialog showConfirm(Context context, CharSequence title, CharSequence message,
                                           CharSequence rightText, CharSequence leftText,
                                           Runnable onRight, Runnable onLeft) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setRightButton(rightText, run(onRight));
        if (leftText != null) {
            builder.setLeftButton(leftText, run(onLeft));
        }
        return builder.show();
    }

    public static CommonDialog show(Context context, CharSequence title, CharSequence message,
                                    CharSequence rightText, CharSequence leftText,
                                    Runnable onRight, Runnable onLeft) {
        return showConfirm(context, title, message, rightText, leftText, onRight, onLeft);
    }

    public static CommonDialog showConfirmDialog(Context context, CharSequence title, CharSequence message,
                                                 CharSequence rightText, CharSequence leftText,
                                                 Runnable onRight, Runnable onLeft) {
        return showConfirm(context, title, message, rightText, leftText, onRight, onLeft);
    }

    /**
     * Asks for leaving contact details out: the right button goes on, the left one goes back.
     */
    public static CommonDialog showConfirm(Context context, CommonDialog.ButtonClickListener onSubmit,
                                           CommonDialog.ButtonClickListener onFill) {
        return new CommonDialog.Builder(context)
                .setTitle("提示")
                .setMessage("留下联系方式，方便我们及时回复您，确定不填写吗？")
                .setRightButton("直接提交", onSubmit)
                .setLeftButton("去填写", onFill)
                .show();
    }

    /**
     * Asks before playing over the mobile network.
     */
    public static CommonDialog showConfirmDialog(Context context, CommonDialog.ButtonClickListener onConfirm) {
        return new CommonDialog.Builder(context)
                .setTitle("提示")
                .setMessage("当前处于非WiFi网络，继续播放将消耗流量，是否继续？")
                .setRightButton("继续", onConfirm)
                .setLeftButton("取消", null)
                .show();
    }

    public static CommonDialog showMobileNetConfirm(Context context, CommonDialog.ButtonClickListener onConfirm) {
        return showConfirmDialog(context, onConfirm);
    }

    public static CommonDialog showMobileNetworkDialog(Context context, CommonDialog.ButtonClickListener onConfirm) {
        return showConfirmDialog(context, onConfirm);
    }

    /**
     * Tells that downloading over the mobile network is switched off in the settings.
     */
    public static CommonDialog showMobileNetworkDialog(Context context) {
        return new CommonDialog.Builder(context)
                .setTitle("提示")
                .setMessage("当前处于非WiFi网络，可在设置中开启移动网络下载")
                .setRightButton("确定", null)
                .show();
    }

    /**
     * Asks to sign the agreement before the tasks open; the caller shows it.
     */
    public static CommonDialog createSignDialog(Context context) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle("提示");
        dialog.setMessage("请先签署协议后再查看全部任务");
        dialog.setRightText("确定");
        return dialog;
    }
}

/*
 * Receives the Mi push SDK's callbacks, logs each message and forwards it to the PushCallback held
 * by the PushManager singleton, doing nothing further when no callback is set. A successful
 * register result also creates the push client from the returned regId.
 */
package com.lorlanex.android.push.mi;

import android.content.Context;
import android.text.TextUtils;

import com.lorlanex.android.push.PushCallback;
import com.lorlanex.android.push.PushLog;
import com.lorlanex.android.push.PushManager;
import com.umeng.pro.PushManager.PushWay;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandMessage) {
        PushLog.log2("MiPushReceiver-onCommandResult: " + commandMessage.toString());
        super.onCommandResult(context, commandMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        PushLog.log2("MiPushReceiver-onNotificationMessageArrived: " + message.toString());
        PushCallback callback = PushManager.getInstance().getCallback();
        if (callback != null) {
            boolean foreground;
            // A message without the notify_foreground extra counts as foreground, as does the
            // value "1"; any other value, such as "0", gives false.
            if (!message.getExtra().containsKey("notify_foreground")
                    || TextUtils.equals("1", message.getExtra().get("notify_foreground"))) {
                foreground = true;
            } else {
                foreground = false;
            }
            callback.onNotificationArrived(context, message.getTitle(), message.getContent(), foreground);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        PushLog.log2("MiPushReceiver-onNotificationMessageClicked: " + message.toString());
        PushCallback callback = PushManager.getInstance().getCallback();
        if (callback != null) {
            callback.onNotificationClicked(context, message.getTitle(), message.getContent());
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        PushLog.log2("MiPushReceiver-onReceivePassThroughMessage: " + message.toString());
        PushCallback callback = PushManager.getInstance().getCallback();
        if (callback != null) {
            callback.onPassThroughMessage(context, message.getTitle(), message.getContent());
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage commandMessage) {
        super.onReceiveRegisterResult(context, commandMessage);
        PushLog.log2("MiPushReceiver-onReceiveRegisterResult: " + commandMessage.toString());
        String command = commandMessage.getCommand();
        List<String> arguments = commandMessage.getCommandArguments();
        // This is null when the command has no arguments, and a null regId then becomes the new
        // client's token.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        /**
         * 判断指令类型：若为注册类型指令
         */
        if ("register".equals(command)) {
            // Result code 0 is the only case handled; failed registrations are just logged above.
            if (commandMessage.getResultCode() == 0) {
                // 回调返回regId 给MiPushClient 相关功能操作
                PushManager.getInstance().createPushClient(PushWay.KPUSH_WAY_MIPUSH, cmdArg1);
                PushCallback callback = PushManager.getInstance().getCallback();
                if (callback != null) {
                    callback.onRegistered(context, cmdArg1);
                }
            }
        }
    }
}

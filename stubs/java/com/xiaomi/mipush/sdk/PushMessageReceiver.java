// Stand-in for the Xiaomi push SDK (not served here): the receiver the push service delivers messages to.
// A delivered message (its fields in the intent's extras, see MiPushMessage.fromBundle) is handed on to
// the callback the SDK calls: arrived, clicked (a shown notification tapped) or pass-through.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean arrived = "com.xiaomi.mipush.MESSAGE_ARRIVED".equals(action);
        if (!arrived && !"com.xiaomi.mipush.RECEIVE_MESSAGE".equals(action)) {
            return;
        }
        MiPushMessage message = MiPushMessage.fromBundle(intent.getExtras());
        if (!arrived && message.getPassThrough() == 1) {
            onReceivePassThroughMessage(context, message);
        } else if (!arrived && message.isNotified()) {
            onNotificationMessageClicked(context, message);
        } else {
            onNotificationMessageArrived(context, message);
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }
}

/*
 * Handles taps on notifications built by PushMessageHandler, whose click intent targets this
 * receiver with the matching action and extras. A tap reports the click for the message id and
 * then opens the home screen, routing to the pushed URL if there is one.
 */
package com.zaltenex.newclass.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 处理推送通知点击事件
 */
public class EduPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored.
        if ("com.lorlanex.android.push.ACTION_NOTIFICATION_CLICKED".equals(intent.getAction())) {
            Uri url = intent.getData();
            intent.getLongExtra("extra_exp_time", 0);
            String pushId = intent.getStringExtra("extra_push_id");
            String msgId = intent.getStringExtra("extra_msg_id");
            String msgTitle = intent.getStringExtra("extra_msg_title");
            // Only msgId reaches the push client; reportClicked is the call behind addTag.
            PushTagHelper.addTag(context, msgId, pushId);
            // A missing data URI becomes null, and openHomeActivity then only opens the home
            // screen.
            PushMessageHandler.openHomeActivity(context, url != null ? url.toString() : null, msgTitle);
        }
    }
}

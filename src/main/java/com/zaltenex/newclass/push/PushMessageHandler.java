/*
 * Turns push callbacks into notifications and navigation. A received message (pass-through or
 * arrived) is parsed from JSON, its receipt is reported, and if its type and expiry allow, a
 * notification is shown. Tapping it is handled by a broadcast to EduPushReceiver. A click the push
 * client reports directly is parsed and handled here, again reporting the click and opening the
 * home screen, then the pushed URL. After registration, delivery is limited to 7:30–23:30.
 */
package com.zaltenex.newclass.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.zaltenex.newclass.utils.NotificationUtils;
import com.zaltenex.newclass.utils.UrlRouter;
import com.lorlanex.android.push.IPushClient;
import com.lorlanex.android.push.PushCallback;
import com.lorlanex.android.push.PushManager;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.yy.android.educommon.log.AppLogger;

public class PushMessageHandler implements PushCallback {
    private static void showNotification(Context context, PushMessageData pushMessageData,
                                         String pushId, String msgId) {
        NotificationManager mNotificationManager = NotificationUtils.getNotificationManager(context);
        NotificationCompat.Builder mBuilder;
        // Posts on the "push_download_channel" channel. Defaults of -1 turn on all default sound,
        // vibration and light settings.
        mBuilder = new NotificationCompat.Builder(context, "push_download_channel");
        mBuilder.setSmallIcon(R.drawable.ic_launcher);
        mBuilder.setContentTitle(pushMessageData.title);
        mBuilder.setPriority(1);
        mBuilder.setContentText(pushMessageData.content);
        mBuilder.setDefaults(-1);

        Intent intent = new Intent("com.lorlanex.android.push.ACTION_NOTIFICATION_CLICKED");
        // Explicit broadcast, so only EduPushReceiver gets the tap.
        intent.setClassName(context, EduPushReceiver.class.getName());
        if (!TextUtils.isEmpty(pushMessageData.url)) {
            intent.setData(Uri.parse(pushMessageData.url));
        }
        intent.putExtra("extra_exp_time", pushMessageData.expTime);
        intent.putExtra("extra_msg_id", msgId);
        intent.putExtra("extra_push_id", pushId);
        intent.putExtra("extra_msg_title", pushMessageData.title);
        // Request code 0 and FLAG_UPDATE_CURRENT mean a new message updates the extras of the
        // existing PendingIntent instead of creating a separate one.
        PendingIntent contentIntent
                = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(contentIntent);

        Notification notification = mBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Fixed id 1, so each new notification replaces the one already shown.
        mNotificationManager.notify(1, notification);

    }

    /**
     * pushId is not available on this path, so null is passed; only the message id is reported.
     */
    public static void handlePushClick(Context context, String msgContent) {
        PushData<PushMessageData> pushData
                = (PushData<PushMessageData>) new Gson().fromJson(msgContent, new TypeToken<PushData<PushMessageData>>() {
        }.getType());
        PushTagHelper.addTag(context, String.valueOf(pushData.getMsgId()), null);
        openHomeActivity(context, pushData.getData().url, pushData.getData().title);
    }

    public static void handleReceivedPush(Context context, String msgContent, String pushId) {
        PushData<PushMessageData> pushData
                = (PushData<PushMessageData>) new Gson().fromJson(msgContent, new TypeToken<PushData<PushMessageData>>() {
        }.getType());
        String msgId = String.valueOf(pushData.getMsgId());
        // The receipt is reported before the type and expiry checks, so dropped messages are
        // counted as received too.
        PushTagHelper.removeTag(context, msgId, pushId);
        int evType = pushData.getEvType();
        PushMessageData pushMessageData = pushData.getData();
        if (evType == PushData.PUSH_TYPE_COMMON || evType == PushData.PUSH_TYPE_ANNOUNCE) {
            // Example: expTime 0 is shown with no expiry, −5 is dropped as invalid, and 1000
            // becomes 1,000,000 ms, which is already past, so it is dropped.
            if (pushMessageData.expTime != 0
                    && (pushMessageData.expTime <= 0 || pushMessageData.expTime * 1000 <= System.currentTimeMillis())) {
                AppLogger.warn("PushMessageHandler", "push message is expired or expTime is invalid");
            } else {
                showNotification(context, pushMessageData, pushId, msgId);
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the context can be a receiver or service, not an
     * activity.
     */
    public static void openHomeActivity(Context context, String url, String pushTitle) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (!TextUtils.isEmpty(url)) {
            // Runs after the home screen is started; "推送" and the push title are passed to the
            // router with the URL.
            UrlRouter.openUrl(context, url, "推送", pushTitle);
        }

    }

    @Override
    public void onPassThroughMessage(Context context, String pushId, String msgContent) {
        handleReceivedPush(context, msgContent, pushId);
    }

    @Override
    public void onNotificationArrived(Context context, String pushId, String msgContent, boolean isForeground) {
        // Arrival is handled the same way as a pass-through message.
        handleReceivedPush(context, msgContent, pushId);
    }

    @Override
    public void onNotificationClicked(Context context, String pushId, String msgContent) {
        handlePushClick(context, msgContent);
    }

    @Override
    public void onRegistered(Context context, String regId) {
        IPushClient pushClient = PushManager.getInstance().getPushClient();
        if (pushClient != null) {
            // Sets the accepted delivery window to 7:30 through 23:30.
            pushClient.setAcceptTime(context, 7, 30, 23, 30);
            AppLogger.info(this, "onRegisterSuccess: setAcceptTime : 7:30-23:30");
        }
    }
}

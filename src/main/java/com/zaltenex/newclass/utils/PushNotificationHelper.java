/*
 * Posts an auto-cancelling notification whose tap broadcasts the given action to
 * SchoolRemindAlarmReceiver, with the payload under "extra_private_infos". The fixed id 1003 makes
 * each call replace the previous notification instead of adding another.
 */
package com.zaltenex.newclass.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.receiver.SchoolRemindAlarmReceiver;

import java.io.Serializable;

import javax.annotation.Nonnull;

public class PushNotificationHelper {

    private static NotificationManager getNotificationManager(Context context) {
        return NotificationUtils.getNotificationManager(context);
    }

    public static void showNotification(Context context, String downloadString, Serializable serializable, @Nonnull String action) {
        NotificationManager nm = getNotificationManager(context);
        // The notification uses the channel id "push_download_channel", so on Android versions
        // with channels it shows only if a channel with that id exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "push_download_channel");

        Intent slIntent = new Intent(context, SchoolRemindAlarmReceiver.class);
        slIntent.setAction(action);
        Bundle serializableBundle = new Bundle();
        Log.e("TAG","NotificationOperation showNotification serializableBundle: " + serializable);
        serializableBundle.putSerializable("extra_private_infos",
                serializable);
        slIntent.putExtras(serializableBundle);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses the PendingIntent of an equal Intent
        // (same action and receiver) and overwrites its extras. An older notification with the
        // same action therefore delivers the newest payload.
        PendingIntent p = PendingIntent.getBroadcast(context, 0, slIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(context.getString(com.umeng.R.string.app_name));
        builder.setContentText(downloadString);
        builder.setContentIntent(p);

        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        nm.notify(1003, notification);
    }
}

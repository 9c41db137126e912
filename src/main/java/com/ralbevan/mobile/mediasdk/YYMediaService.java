package com.ralbevan.mobile.mediasdk;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The service the audio engine binds to while a channel runs; it can hold the app in the
 * foreground with a notification.
 */
public class YYMediaService extends Service {

    public class LocalBinder extends Binder {
        public YYMediaService getService() {
            return YYMediaService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void startServiceForeground(int notificationId, Notification notification) {
        startForeground(notificationId, notification);
    }

    public void stopServiceForeground() {
        stopForeground(true);
    }
}

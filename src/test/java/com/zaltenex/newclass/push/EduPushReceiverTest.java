package com.zaltenex.newclass.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lorlanex.android.push.mi.MiPushReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A message the push SDK hands to MiPushReceiver shows as a notification; its tap opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class EduPushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPushedMessageShowsAndItsTapOpensHome() throws Exception {
        String message = "{\"msgId\":5001,\"evType\":0,\"data\":{\"title\":\"直播即将开始\",\"content\":\"五大高频考点今晚八点开讲\"}}";
        MiPushMessage delivered = new MiPushMessage();
        delivered.setTitle("push-1");
        delivered.setContent(message);
        new MiPushReceiver().onReceivePassThroughMessage(app, delivered);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(1);
        assertNotNull(shown);
        assertEquals("直播即将开始", shadowOf(shown).getContentTitle().toString());

        shown.contentIntent.send();
        Screens.settle(500);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
    }
}

/*
 * Broadcasts a push receive intent to the app's own package, the way the push service hands over a
 * message. It then checks the notification posted under id 1 and fires that notification's content
 * intent. The message's JSON content carries a title, a body and the url /couponList. The tap must
 * start CouponTypeListActivity and then HomeActivity, read in that order from the application's
 * started activities.
 */
package com.zaltenex.newclass.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.coupon.CouponTypeListActivity;
import com.zaltenex.newclass.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message broadcast to the app as the push service delivers it shows as a notification; its tap opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class EduPushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPushedMessageShowsAndItsTapOpensItsScreen() throws Exception {
        // its screen, the user's coupons, asks for a login
        Screens.logIn();
        // setPackage limits the broadcast to this app's receivers.
        Intent delivered = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName());
        delivered.putExtra("title", "push-1");
        delivered.putExtra("passThrough", 1);
        // The title inside data, and not the outer title extra, is what the notification must show
        // below.
        delivered.putExtra("content", "{\"msgId\":5001,\"evType\":0,\"data\":{\"title\":\"直播即将开始\","
                + "\"content\":\"五大高频考点今晚八点开讲\",\"url\":\"/couponList\"}}");
        app.sendBroadcast(delivered);
        Screens.settle(200);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 1, the id the receiver posts it with.
        Notification shown = shadowOf(manager).getNotification(1);
        assertNotNull(shown);
        assertEquals("直播即将开始", shadowOf(shown).getContentTitle().toString());

        // contentIntent.send fires the tap's PendingIntent without any notification UI.
        shown.contentIntent.send();
        Screens.settle(500);
        // getNextStartedActivity removes activities in start order, so the coupon list must come
        // first and the home screen second.
        assertEquals(CouponTypeListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

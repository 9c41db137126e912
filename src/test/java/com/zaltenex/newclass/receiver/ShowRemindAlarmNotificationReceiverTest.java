/*
 * Drives the study-reminder path end to end under Robolectric. A notice setting is handed to
 * StudyAlarmScheduler, and the alarm it registers with the shadow AlarmManager is fired by sending
 * its PendingIntent. The result is then read from the shadow NotificationManager or from the
 * application's started activities. Screens.settle runs after each send so the queued work
 * finishes before any check. Whether Screens.logIn was called decides whether a notification
 * appears, and the daily case checks that firing registers the next alarm.
 */
package com.zaltenex.newclass.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.velrono.data.server.cspro.entity.NoticeSettingBean;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.cspro.activity.CSProHomeActivity;
import com.zaltenex.newclass.utils.StudyAlarmScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;

/** The study reminder a course's notice setting arms: its alarm posts the notification, a tap opens the app. */
@RunWith(RobolectricTestRunner.class)
public class ShowRemindAlarmNotificationReceiverTest {

    /**
     * Robolectric's application for the running test; the alarm and notification services are
     * looked up from it, and started activities are read off its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theStudyAlarmPostsTheReminderAndItsTapOpensTheApp() throws Exception {
        // Logged in before arming, unlike aSignedOutUserGetsNoStudyReminder, which runs the same
        // steps without it.
        Screens.logIn();
        armAndFire();
        // The reminder is looked up under notification id 1003; a null here means nothing was
        // posted under that id.
        Notification shown = shadowOf(notifications()).getNotification(1003);
        assertNotNull(shown);
        assertEquals("小智提醒：学习时间到啦，快点开始学习吧>>>", shadowOf(shown).getContentText().toString());

        // the tap reaches SchoolRemindAlarmReceiver; with the app open it starts the course's study home
        Robolectric.setupActivity(Activity.class);
        // Sending the content intent plays the user's tap; the bare Activity set up just above is
        // there so the app counts as open.
        shown.contentIntent.send();
        Screens.settle(500);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CSProHomeActivity.class.getName(), started.getComponent().getClassName());
        // The started intent carries the NoticeSettingBean armed in armAndFire, so its goods id is
        // the 1001 set there.
        assertEquals(1001, ((NoticeSettingBean) started.getSerializableExtra("extra_private_infos")).getGoodsId());
    }

    @Test
    public void aSignedOutUserGetsNoStudyReminder() throws Exception {
        armAndFire();
        // With no login the same alarm is sent, yet nothing exists under id 1003.
        assertNull(shadowOf(notifications()).getNotification(1003));
    }

    /** The daily cloud school reminder goes off on a day with tasks while no class list is stored: tomorrow's is still set. */
    @Test
    public void theDailyReminderIsSetAgainWhenNoClassListIsStored() throws Exception {
        Screens.logIn();
        // The stored task counts map goods 1001 to a JSON string keyed by today's date with 3
        // tasks, so the alarm goes off on a day with tasks; the inner quotes are escaped twice
        // because that inner map is itself a string value.
        com.zaltenex.newclass.storage.CommonPreferences.getInstance().setTotalTaskCountString(
                "{\"1001\":\"{\\\"" + com.zaltenex.newclass.utils.DateUtils.formatDate(System.currentTimeMillis()) + "\\\":3}\"}");
        // An empty JSON array as the stored class list, the case this test is about.
        com.zaltenex.newclass.storage.CommonPreferences.getInstance().setCsCategoryInfos("[]");
        // Arms the daily reminder for 8:00.
        StudyAlarmScheduler.scheduleDailyReminder(app, 8, 0);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // it goes off (a window alarm fires once)
        StudyAlarmScheduler.cancelAlarmRemind(app);
        assertNull(alarms.getNextScheduledAlarm());
        // The PendingIntent kept from before the cancel is still sent, playing the system
        // delivering the alarm.
        alarm.operation.send();
        Screens.settle(500);
        assertNotNull(alarms.getNextScheduledAlarm());
    }

    /** A course's notice setting arms its alarm (every day at 20:30), which then goes off. */
    private void armAndFire() throws Exception {
        NoticeSettingBean setting = new NoticeSettingBean();
        setting.setGoodsId(1001);
        setting.setTime("20:30");
        setting.setFrequency(Arrays.asList("1", "2", "3", "4", "5", "6", "7"));
        // The assertNotNull below fails the test if the scheduler registered no alarm for this
        // setting.
        StudyAlarmScheduler.setCsproStudyRemind(app, setting);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // Sending the PendingIntent delivers the alarm, and the settle lets the receiver run
        // before callers inspect the notification manager.
        alarm.operation.send();
        Screens.settle(500);
    }

    /**
     * Looked up on each call; both notification checks read this manager's shadow.
     */
    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

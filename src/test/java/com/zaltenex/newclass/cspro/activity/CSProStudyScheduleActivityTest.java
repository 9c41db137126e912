/*
 * Opens the study schedule for goods 1005, turns its reminder switch off and confirms the change.
 * It then waits for the scheduling dialog to report success. Last, it reads the saved setting back
 * over HTTP from the StubServer to check that the reminder flag went out false.
 */
package com.zaltenex.newclass.cspro.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** The CS Pro goods' study schedule (学习计划 on its home): a changed plan is saved and scheduled. */
@RunWith(RobolectricTestRunner.class)
public class CSProStudyScheduleActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reminderTurnedOffIsSavedAndTheScheduleCompletes() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CSProStudyScheduleActivity.start(home, 1005, "中级会计三科联报VIP", false);
        Activity schedule = Screens.next(home);
        Screens.settle(1500);
        schedule.findViewById(R.id.switch_alarm).performClick();
        // the switch stays to turn reminders on again
        assertTrue(schedule.findViewById(R.id.switch_alarm).isShown());
        schedule.findViewById(R.id.tv_sure).performClick();
        Screens.settle(500);
        Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "确定").performClick();
        // The long settle lets the scheduling run finish before its dialog is inspected.
        Screens.settle(22000);

        Dialog scheduling = null;
        // Later matches overwrite earlier ones, so the last shown dialog that still shows and has
        // a progress view is kept; if none matches, scheduling stays null and the assertion line
        // throws a NullPointerException.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_progress) != null) {
                scheduling = d;
            }
        }
        // The message lists the dialog's visible texts, so a failure shows what it said instead.
        assertNotNull(Screens.visibleTexts(scheduling.getWindow().getDecorView()).toString(),
                Screens.withText(scheduling.getWindow().getDecorView(), "排课成功！"));
        // The setting comes back as JSON text inside the response, so its quotes are escaped: the
        // literal here is \"needNotice\":false with the backslashes.
        try (InputStream in = new URL(server.baseUrl() + "/al/v2/studySetting/get?goodsId=1005").openStream()) {
            String held = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(held, held.contains("\\\"needNotice\\\":false"));
        }
    }
}

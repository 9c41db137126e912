package com.zaltenex.newclass.cspro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The CS Pro goods' home as the study tab's course card opens it: its subjects and today's study. */
@RunWith(RobolectricTestRunner.class)
public class CSProHomeActivityTest {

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
    public void homeShowsItsSubjectsAndOpensTodaysStudy() {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        CSProHomeActivity.start(card, 1005, "中级会计三科联报VIP", 11, 1893427200000L, 9005, 0, 1);
        Activity home = Screens.next(card);
        Screens.settle(2000);

        View root = home.getWindow().getDecorView();
        // cspro.json: the goods' three subjects, the first subject's target and study status
        assertNotNull(Screens.withText(root, "财管"));
        assertNotNull(Screens.withText(root, "68%"));
        assertNotNull(Screens.withText(root, "中级实务直播精讲"));

        home.findViewById(R.id.viewpager).findViewById(R.id.btn_study).performClick();
        assertEquals(CSProTodayStudyActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.zaltenex.newclass.studycenter.recentlive;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The lives coming up in the user's courses. */
@RunWith(RobolectricTestRunner.class)
public class RecentLiveListActivityTest {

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
    public void showsTheComingLivesWithTheirTime() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), RecentLiveListActivity.class));
        Screens.settle(1500);
        View root = screen.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "冲刺直播一：高频考点串讲"));
        assertNotNull(Screens.withText(root, "19:00 - 20:30"));
    }
}

/*
 * Tests entering a live lesson through LiveActivityProxy.launchWithChannelParams. For a logged-in
 * user, the launch starts the proxy, which leads through EduEnterActivity to EduActivity, the live
 * room. A guest instead gets a log-in toast and no proxy start.
 */
package com.lorlanex.android.liveplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zaltenex.edu.EduActivity;
import com.zaltenex.edu.EduEnterActivity;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Entering a live lesson's room from its channel parameters, as the home page's live card does. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityProxyTest {

    private StubServer server;
    /**
     * The application is both the context used to launch and the place the started intent is
     * recorded, read back through its shadow.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Live 4001 of live.json: channel 7101, lesson 3101. */
    private void enterLesson() {
        LiveActivityProxy.launchWithChannelParams(app,
                new LiveChannelParams(7101, 7101, 3101, "初级会计公开课", 7101, 3101));
        // The settle gives the launch time to post either the proxy start or the toast.
        Screens.settle(500);
    }

    @Test
    public void enteringALiveLessonOpensTheLiveRoom() throws Exception {
        Screens.logIn();
        enterLesson();
        // The launch goes through the application, so the proxy intent is read from the
        // application's shadow rather than an activity's.
        Intent proxy = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveActivityProxy.class.getName(), proxy.getComponent().getClassName());

        // Screens.start runs the proxy, and next follows the activity it starts, which must be the
        // enter screen.
        Activity enter = Screens.next(Screens.start(proxy));
        assertEquals(EduEnterActivity.class, enter.getClass());
        Activity room = Screens.next(enter);
        Screens.settle(2000);
        assertEquals(EduActivity.class, room.getClass());
        assertFalse(room.isFinishing());
        // leaving ends the room's session, which lives for the process
        room.finish();
    }

    @Test
    public void aGuestIsAskedToLogInFirst() {
        enterLesson();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(app).getNextStartedActivity();
        // Passes when nothing was started or when what was started is not the proxy.
        assertFalse(next != null && LiveActivityProxy.class.getName().equals(next.getComponent().getClassName()));
    }
}

package com.zaltenex.newclass.ui.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lorlanex.android.liveplatform.LiveActivityProxy;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.ui.selectcategory.SelectIntentExamActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** An outside edu24app link to a live class opens the live room. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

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
    public void aLiveLinkOpensTheLiveRoom() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("edu24app://live?op=1&sid=7001&ssid=7002&lessonId=4001&roomId=4001&name=%E7%9B%B4%E6%92%AD"));
        link.setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        Activity launcher = Screens.start(link);
        // The launcher only routes the link and closes; it is finishing right after its start.
        assertTrue(launcher.isFinishing());
        List<String> started = new ArrayList<>();
        // Each getNextStartedActivity call removes one intent, so the loop ends on null; both
        // shadows are drained because a start can be recorded on either.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        for (Intent i; (i = shadowOf(launcher).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        // no exam chosen yet: the exam choice is opened beneath the room
        assertEquals(Arrays.asList(SelectIntentExamActivity.class.getName(), LiveActivityProxy.class.getName()), started);
    }
}

/*
 * Both tests open the detail page of live 4002, tap the enter-live button and follow two started
 * activities into the room. They then read the live engine singleton's private engine field
 * through reflection. The first test checks the session the join left: label, token, the two
 * numeric fields the join fills, and state 2. The second feeds a first-remote-frame callback and
 * checks that its last argument becomes the timer stats' first video play time. Each test ends by
 * pressing back and confirming the dialog.
 */
package com.umeng.pro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import app.audio.service.VideoParams;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.liveinfo.GoodsLiveDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Entering the room of live 4002 (room 7102) joins its channel through the RTC engine (BigoLiveEngine, RtcChannelManager). */
@RunWith(RobolectricTestRunner.class)
public class MediaServiceJoinTest {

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
    public void enteringTheRoomJoinsItsChannelWithItsTokenAndUid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsLiveDetailActivity.class);
        intent.putExtra("liveId", 4002);
        Activity detail = Screens.start(intent);
        Screens.settle(1500);
        Screens.withText(detail.getWindow().getDecorView(), "进入直播").performClick();
        Screens.settle(1000);
        // Two hops: the detail page starts an intermediate activity, and that activity starts the
        // room.
        Activity room = Screens.next(Screens.next(detail));
        Screens.settle(2000);

        // ReflectionHelpers reads the private field by its name, so renaming the field breaks this
        // test.
        AvContext engine = ReflectionHelpers.getField(BigoLiveEngine.getInstance(), "engine");
        VideoParams channel = engine.getUserSession();
        assertEquals("7102", channel.label);
        // The test expects the logged-in uid 88001 to be held in endTime.
        assertEquals(88001L, channel.endTime);
        assertEquals("stub-token-88001", channel.sessionId);
        assertEquals(7102L, channel.duration); // the channel's sid, from the join answer
        assertEquals(2, channel.state); // joined

        // leaving ends the room's (process-wide) session
        room.onBackPressed();
        Screens.settle(300);
        // Confirming the leave dialog ends the session, which the next test needs gone before it
        // joins again.
        Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void firstRemoteVideoFrameInTheRoomIsItsFirstVideoPlayTime() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsLiveDetailActivity.class);
        intent.putExtra("liveId", 4002);
        Activity detail = Screens.start(intent);
        Screens.settle(1500);
        Screens.withText(detail.getWindow().getDecorView(), "进入直播").performClick();
        Screens.settle(1000);
        Activity room = Screens.next(Screens.next(detail));
        Screens.settle(2000);

        AvContext engine = ReflectionHelpers.getField(BigoLiveEngine.getInstance(), "engine");
        // Called with a remote uid, a 640x360 frame size and 321, the value the stats must report
        // afterwards.
        engine.getMediaClient().onFirstRemoteVideoFrame(88002L, 640, 360, 321);
        Screens.settle(500);
        assertEquals(321L, engine.getTimerService().getStats().firstVideoPlayTs);

        // The same leave-and-confirm as the first test, ending the process-wide session.
        room.onBackPressed();
        Screens.settle(300);
        Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "确定").performClick();
    }
}

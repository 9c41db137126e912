/*
 * Robolectric tests that open VideoPlayerActivity for lesson 3001 of course 201 against a stub
 * server and check four things: the lesson plays, the time watched is sent on leaving, a task
 * lesson shows its tips, and playback after leaving and returning. setUp gives each test its own
 * server and then runs Screens.logIn, and tearDown stops that server. A test starts the player
 * from an Intent or through ActivityNavigator, calls Screens.hostVideo on its decor view, advances
 * with Screens.settle and taps views. The upload tests run UploadService by hand from the intent
 * the player started, then read the lesson length back from the server.
 */
package com.zaltenex.newclass.videov1;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.service.UploadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.vov.vitamio.widget.VideoView;
import stubserver.StubServer;

/** Lesson 3001 of course 201, opened as its lesson page opens it: it plays, and leaving sends the time watched. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * Set anew in setUp for each test and stopped in tearDown, so no server outlives its test.
     */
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
    public void aWatchedLessonSendsItsTimeOnLeaving() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, VideoPlayerActivity.class);
        intent.putExtra("name", "第一章 会计概述");
        intent.putExtra("mode", 1);
        intent.putExtra("lid", 3001);
        intent.putExtra("cid", 201);
        intent.putExtra("class_name", "初级会计实务·基础精讲");
        // Goods id 1001 is the goods_id the lesson length is queried for at the end, and lid 3001
        // is the lessonId the answer must name.
        intent.putExtra("extra_goods_id", 1001);
        intent.putExtra("extra_category_id", 10);
        intent.putExtra("extra_support_download", true);
        Activity player = Screens.start(intent);
        Screens.hostVideo(player.getWindow().getDecorView(), 2700);
        VideoView video = player.findViewById(R.id.surface_videoView);
        assertTrue(video.isPlaying());

        // The pattern at the end accepts a len of 30 to 49, a window around the 40000 settled here
        // before leaving.
        Screens.settle(40000);
        player.findViewById(R.id.iv_controller_back).performClick();
        Screens.finished(player);
        // the system runs the upload the player asked for
        Robolectric.buildService(UploadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Screens.settle(2000);

        try (InputStream in = new URL(server.baseUrl() + "/mobile/v2/videolog/getUserLessonLength?goods_id=1001").openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // String.matches must cover the whole body and its dots do not cross line breaks, so
            // the answer has to be one line; the body is the failure message, so a mismatch prints
            // what the server answered.
            assertTrue(body, body.matches(".*\"len\":(3\\d|4\\d),.*\"lessonId\":3001.*"));
        }
    }

    @Test
    public void aPausedLessonSendsOnlyItsPlayedTimeOnLeaving() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, VideoPlayerActivity.class);
        intent.putExtra("name", "第一章 会计概述");
        intent.putExtra("mode", 1);
        intent.putExtra("lid", 3001);
        intent.putExtra("cid", 201);
        intent.putExtra("class_name", "初级会计实务·基础精讲");
        intent.putExtra("extra_goods_id", 1001);
        intent.putExtra("extra_category_id", 10);
        intent.putExtra("extra_support_download", true);
        Activity player = Screens.start(intent);
        Screens.hostVideo(player.getWindow().getDecorView(), 2700);
        VideoView video = player.findViewById(R.id.surface_videoView);
        assertTrue(video.isPlaying());

        // Only these 20000 are played; the pattern at the end accepts 10 to 29, so the 30000
        // settled while paused must not be counted.
        Screens.settle(20000);
        video.pause();
        // 30 s paused count for nothing, however often the player is paused again
        Screens.settle(30000);
        // A second pause on a player that is already paused; the counted time must stay as it was.
        video.pause();
        player.findViewById(R.id.iv_controller_back).performClick();
        Screens.finished(player);
        // As in the first test, the intent the player started is taken from the application and
        // run as UploadService's command with start id 1, here after both pauses.
        Robolectric.buildService(UploadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Screens.settle(2000);

        try (InputStream in = new URL(server.baseUrl() + "/mobile/v2/videolog/getUserLessonLength?goods_id=1001").openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Unlike the first test, a len of 30 or more fails here, which it would if the paused
            // 30000 were added to the 20000 played.
            assertTrue(body, body.matches(".*\"len\":(1\\d|2\\d),.*\"lessonId\":3001.*"));
        }
    }

    @Test
    public void aTaskLessonsTipsListUnderKnowledgePointsAfterTheGuide() {
        // A plain activity stands in for the calendar screen, so the player is reached only
        // through the intent playTaskVideo starts, which Screens.next picks up.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Screens.hostVideo(from.getWindow().getDecorView(), 2700);
        // as the cloud-school calendar opens a recorded task
        com.zaltenex.newclass.utils.ActivityNavigator.playTaskVideo(from, "第一章 会计概述", 401, 0, 3001, 201);
        Activity player = Screens.next(from);
        Screens.hostVideo(player.getWindow().getDecorView(), 2700);
        Screens.settle(1500);
        // the first-use guide, then the controls
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.try_button));
        // The tips view is tapped only when tv_key_points is not on screen after the guide, so the
        // test holds whether the controls are up or not.
        if (!player.findViewById(R.id.tv_key_points).isShown()) {
            Screens.tap(player.findViewById(R.id.video_tips_view));
        }
        Screens.tap(player.findViewById(R.id.tv_key_points));

        // study.json: lesson 3001's 点睛 from second 0
        android.view.View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Both texts are searched for in the latest popup, the one the key-points tap opened.
        assertNotNull(Screens.withText(list, "已更新1条点睛"));
        assertNotNull(Screens.withText(list, "会计的概念"));
    }

    @Test
    public void aTaskLessonsFirstTipShowsUnderItsGuideAndATapShowsItsContent() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Unlike the test above, hostVideo is not called on the calling activity before
        // playTaskVideo.
        com.zaltenex.newclass.utils.ActivityNavigator.playTaskVideo(from, "第一章 会计概述", 401, 0, 3001, 201);
        Activity player = Screens.next(from);
        Screens.hostVideo(player.getWindow().getDecorView(), 2700);
        Screens.settle(1500);

        // study.json: lesson 3001 comes with its paragraphs, and its first 点睛 (seconds 0-60) marks the video
        android.widget.PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The guide is closed through its "去试试" text, not a view id; isShowing turning false shows
        // the tap reached it.
        Screens.tap(Screens.withText(guide.getContentView(), "去试试"));
        assertFalse(guide.isShowing());
        // The first child of video_tips_view is taken as the tip for seconds 0 to 60; isShown
        // checks that it and its parents are visible, and a positive width that it has been laid
        // out.
        android.view.View tip = ((android.view.ViewGroup) player.findViewById(R.id.video_tips_view)).getChildAt(0);
        assertTrue(tip.isShown() && tip.getWidth() > 0);

        // a tap shows the tip's content, which the stand-in answers as JSONP (study.json tipContents)
        Screens.tap(tip);
        Screens.settle(1000);
        // The content popup's view is cast to WebView, so the test fails with a ClassCastException
        // if the latest popup holds anything else.
        android.webkit.WebView content = (android.webkit.WebView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The tip's content is checked in the data last passed to loadDataWithBaseURL, as
        // Robolectric's WebView shadow records it.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("反映和监督一个单位经济活动"));
    }

    @Test
    public void aLessonLeftAndReopenedPlaysAgainOnlyIfItWasPlaying() {
        // Built without class_name and extra_support_download, which the other intent tests set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        intent.putExtra("name", "第一章 会计概述");
        intent.putExtra("mode", 1);
        intent.putExtra("lid", 3001);
        intent.putExtra("cid", 201);
        intent.putExtra("extra_goods_id", 1001);
        intent.putExtra("extra_category_id", 10);
        // The controller is kept, not just the activity, so the test can take it through pause,
        // stop, restart and resume itself.
        org.robolectric.android.controller.ActivityController<VideoPlayerActivity> controller =
                Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        Screens.hostVideo(controller.get().getWindow().getDecorView(), 2700);
        VideoView video = controller.get().findViewById(R.id.surface_videoView);
        assertTrue(video.isPlaying());

        // home while playing, then back: the window's surface goes with the screen and comes back
        leaveAndReturn(controller, video);
        assertTrue(video.isPlaying());
        // Paused by hand before the second trip, so playback must stay off after it.
        video.pause();
        leaveAndReturn(controller, video);
        assertFalse(video.isPlaying());
    }

    private static void leaveAndReturn(org.robolectric.android.controller.ActivityController<?> controller, VideoView video) {
        // Pause then stop, the states the activity passes through when the user presses home.
        controller.pause().stop();
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(video).getFakeSurfaceHolder();
        // The callbacks are copied first, so one that removes itself from the holder while
        // handling surfaceDestroyed cannot break the loop.
        for (android.view.SurfaceHolder.Callback callback : new java.util.ArrayList<>(holder.getCallbacks())) {
            callback.surfaceDestroyed(holder);
        }
        Screens.settle(500);
        // Restart then resume, the order in which Android brings a stopped activity back;
        // hostVideo is then called again on the returned window, and the 1500 settle gives
        // playback the chance to resume or stay off.
        controller.restart().resume();
        Screens.hostVideo(controller.get().getWindow().getDecorView(), 2700);
        Screens.settle(1500);
    }
}

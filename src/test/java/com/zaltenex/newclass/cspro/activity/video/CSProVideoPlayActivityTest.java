/*
 * Drives the CS Pro video player under Robolectric against a stub server that setUp starts and
 * logs into and tearDown stops. The first test opens a video task from today's study page. It
 * checks the landscape title and the 15:00 length, drags the seek bar almost to the end, and
 * follows the completion view's homework entry into the answer page. The second test hands the
 * player a two-item list directly. It checks that moving to the next item does not carry over the
 * first item's play position.
 */
package com.zaltenex.newclass.cspro.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.cspro.activity.CSProTodayStudyActivity;
import com.zaltenex.newclass.cspro.activity.question.CSProHomeworkAnswerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

/** A CS Pro video task: its player plays in landscape, and at its end 做作业 opens the task's homework. */
@RunWith(RobolectricTestRunner.class)
public class CSProVideoPlayActivityTest {

    /**
     * Set by setUp before each test and stopped by tearDown after it. The second test also reads
     * its base URL to build media links.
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
    public void aVideoTaskPlaysAndItsEndOpensTheHomework() {
        // the host is on Wi-Fi (on the mobile network the player asks first)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        // today's study of subject 111 (cspro.json): task 11, a video with homework
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSProTodayStudyActivity.class);
        // Subject 111, second category 11 and goods 1005 choose the data that today's study page
        // loads for the task list.
        intent.putExtra("category_id", 111);
        intent.putExtra("second_category_id", 11);
        intent.putExtra("goods_id", 1005);
        Activity today = Screens.start(intent);
        Screens.settle(2000);
        View task = Screens.withText(today.getWindow().getDecorView(), "会计信息质量要求");
        // Climbs from the matched text view to its nearest clickable ancestor, which is the view
        // that takes the click. This assumes some ancestor is clickable.
        while (!task.isClickable()) {
            task = (View) task.getParent();
        }
        task.performClick();
        Activity player = Screens.next(today);
        Screens.hostVideo(player.getWindow().getDecorView(), 900);
        Screens.settle(3000);

        assertEquals("会计信息质量要求·精讲", ((TextView) player.findViewById(R.id.icon_video_controller_title_view)).getText().toString());
        // the landscape bar's length of the served 15-minute file
        assertEquals("15:00", ((TextView) player.findViewById(R.id.tv_horizontal_controller_total_time)).getText().toString());

        // dragged to the end: the end's 做作业
        SeekBar seek = player.findViewById(R.id.sbar_controller);
        // The listener is called directly, in the order a real drag produces: start tracking, a
        // user-made progress change (fromUser true), then stop tracking.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        // Half a percent short of the maximum: with a max of 1000 this is 1000 - 1000 / 200 = 995.
        seek.setProgress(seek.getMax() - seek.getMax() / 200);
        drag.onProgressChanged(seek, seek.getProgress(), true);
        drag.onStopTrackingTouch(seek);
        // A long settle gives playback from that point time to reach the end and show the
        // completion views.
        Screens.settle(12000);
        View homework = player.findViewById(R.id.course_video_completion_homework_enter_view);
        assertTrue(homework.isShown());
        homework.performClick();

        // Robolectric records the intent the click produced instead of launching it, so the test
        // checks its target and then starts it itself.
        Intent opened = shadowOf(player).getNextStartedActivity();
        assertEquals(CSProHomeworkAnswerActivity.class.getName(), opened.getComponent().getClassName());
        Activity answer = Screens.start(opened);
        Screens.settle(2000);
        assertNotNull(Screens.withText(answer.getWindow().getDecorView(), "核算与监督"));
    }

    @Test
    public void theNextVideoOfAListStartsAtItsOwnPlaceNotWhereThePreviousWasLeft() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        // two videos of a kit's list (cspro.json r11, r12), as its page hands them over
        java.util.ArrayList<com.zaltenex.newclass.video.VideoPlayListItem> list = new java.util.ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            com.zaltenex.newclass.video.VideoPlayListItem item = new com.zaltenex.newclass.video.VideoPlayListItem();
            // Both items get start 701. The loop gives end times 711 and 712 and URLs ending in
            // r11.mp4 and r12.mp4.
            item.setStartTime(701);
            item.setEndTime(710 + i);
            item.setName("视频" + i);
            item.addSupportVideoDefinition(new base.VideoDefinition(1, server.baseUrl() + "/media/r1" + i + ".mp4"));
            list.add(item);
        }
        // A plain Activity is the caller, so the player is the next activity it starts.
        Activity from = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        CSProWeikeVideoPlayActivity.startPlayList(from, 111, list, 1005, 0);
        Activity player = Screens.next(from);
        Screens.hostVideo(player.getWindow().getDecorView(), 900);
        // Sixty seconds of play take the first video far past the 10000 ms bound checked below, so
        // a position carried over to the second video would fail that check.
        Screens.settle(60000);

        // The video surface is tapped before the landscape bar's next-lesson control.
        Screens.tap(player.findViewById(R.id.common_surface_videoView));
        Screens.tap(player.findViewById(R.id.chk_horizontal_controller_next_lesson));
        Screens.settle(3000);
        assertEquals("视频2", ((TextView) player.findViewById(R.id.icon_video_controller_title_view)).getText().toString());
        long at = ((com.zaltenex.newclass.video.CommonVideoView) player.findViewById(R.id.common_surface_videoView)).getCurrentPosition();
        // The position is in milliseconds; below 10000 means the second video began near its own
        // start. The message carries the actual value when the check fails.
        assertTrue("at " + at, at < 10000);
    }
}

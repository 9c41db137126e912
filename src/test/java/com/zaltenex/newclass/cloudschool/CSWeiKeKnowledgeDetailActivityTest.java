/*
 * Tests the knowledge detail screen with its video player against a per-test stub server. Two
 * tests build the part's task list from a direct server call and open the screen through its
 * static start method. They then play the video, or switch to landscape and check the speed menu.
 * A third test reaches the screen through the course and knowledge list screens, then queues a
 * download from the player's menu. It resets the download engine and the stored task rows first,
 * because both live for the whole process.
 */
package com.zaltenex.newclass.cloudschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cs.crazyschool.R;
import com.garledor.android.download.DownloadManager;
import com.garledor.android.download.DownloadTask;
import com.umeng.pro.DatabaseManager;
import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.CSWeiKePartTaskListBean;
import com.velrono.data.server.response.CSWeiKePartTaskListRes;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.cloudschool.weight.CSVideoView;
import com.zaltenex.newclass.utils.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.StubServer;

/** A WeiKe part's knowledge point with its video player. */
@RunWith(RobolectricTestRunner.class)
public class CSWeiKeKnowledgeDetailActivityTest {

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
    public void aTouchOnPlayPlaysTheKnowledgeVideo() {
        // The part's task list for part 701 is fetched straight from the server API. Its data
        // fills the bean the start method takes, just as a list screen would pass it.
        CSWeiKePartTaskListRes.DataBean data = ApiManager.getInstance().getServerApi()
                .getCSWeiKePartTaskList(AccountUtils.getToken(), 701).data;
        CSWeiKePartTaskListBean part = new CSWeiKePartTaskListBean();
        part.taskList = data.taskList;
        part.paper = data.paper;
        // A plain activity set up only to launch from; Screens.next then picks up the detail
        // activity that start asked it to open.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // 701 repeats the part fetched above, and 801 is the weike id the course tests open.
        CSWeiKeKnowledgeDetailActivity.start(from, part, 701, 0, 801, 0);
        Activity detail = Screens.next(from);
        Screens.settle(1500);

        // plan.json: task 601's lesson gives the video in three definitions
        Screens.tap(detail.findViewById(R.id.icon_try_play));
        // The play button is tapped before the player is looked up, and isPlaying is checked on
        // the portrait video view.
        Screens.hostVideo(detail.getWindow().getDecorView(), 300);
        assertTrue(((CSVideoView) detail.findViewById(R.id.video_portrait_surface_videoView)).isPlaying());
    }

    @Test
    public void theMenusDownloadQueuesThePointsPackage() {
        // the download engine and the database are one per process: this test's engine, no point downloaded
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
        DatabaseManager.getInstance().getDBCSWeiKeTaskDao().deleteAll();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSWeiKeCourseActivity.class);
        intent.putExtra("extra_weike_id", 801);
        Activity course = Screens.start(intent);
        Screens.settle(2000);
        Screens.tap(Screens.withText(course.getWindow().getDecorView(), "知识点：会计的概念"));
        Activity points = Screens.next(course);
        Screens.settle(2000);
        // This path goes course, then knowledge list, then detail. Each screen is the one its
        // predecessor started.
        Screens.tap(points.findViewById(R.id.item_cs_weike_knowledge_title)); // 会计的概念
        Activity detail = Screens.next(points);
        Screens.settle(1500);
        Screens.tap(detail.findViewById(R.id.icon_portrait_video_menu_img));
        // The menu opens as a popup window, so its download item is found through the
        // application's latest popup rather than the activity's views.
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.portrait_video_download_view));
        Screens.settle(1000);

        // plan.json: task 601's lesson package (the task info's pakUrl)
        List<DownloadTask> tasks = DownloadManager.getInstance(detail).getTasksByType("video/weike");
        assertEquals(1, tasks.size());
        // The url's ending identifies the lesson package from the task info.
        assertTrue(tasks.get(0).url.endsWith("/media/k1.mp4"));
    }

    /** In full screen the speed list marks the player's speed; tapping that speed keeps it marked. */
    @Test
    public void theChosenSpeedTappedAgainStaysMarked() {
        CSWeiKePartTaskListRes.DataBean data = ApiManager.getInstance().getServerApi()
                .getCSWeiKePartTaskList(AccountUtils.getToken(), 701).data;
        CSWeiKePartTaskListBean part = new CSWeiKePartTaskListBean();
        part.taskList = data.taskList;
        part.paper = data.paper;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CSWeiKeKnowledgeDetailActivity.start(from, part, 701, 0, 801, 0);
        Activity detail = Screens.next(from);
        Screens.settle(1500);
        Screens.tap(detail.findViewById(R.id.icon_try_play));
        Screens.hostVideo(detail.getWindow().getDecorView(), 300);
        // The video is tapped before the full-screen toggle, which is then looked up on the same
        // screen.
        Screens.tap(detail.findViewById(R.id.video_portrait_surface_videoView));
        Screens.tap(detail.findViewById(R.id.btn_toggle_screen));
        // the system turns the screen as the player asked (the activity handles the change itself)
        RuntimeEnvironment.setQualifiers("+land");
        detail.onConfigurationChanged(detail.getResources().getConfiguration());
        Screens.settle(1000);
        Screens.tap(detail.findViewById(R.id.tv_portrait_controller_play_speed_view));

        // The speed choices also appear in a popup window, found the same way as the download
        // menu.
        View normal = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.cs_video_speed_one_point_zero_view);
        assertTrue(normal.isSelected());
        // Tapping the speed that is already selected must not clear its mark.
        Screens.tap(normal);
        assertTrue(normal.isSelected());
    }
}

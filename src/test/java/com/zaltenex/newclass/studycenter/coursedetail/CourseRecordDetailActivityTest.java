/*
 * Runs CourseRecordDetailActivity for course 201 of goods 1001, started by open() with the extras
 * the study pages pass, against a per-test server and a logged-in user. One case reads the title
 * and catalogue. Another plays lesson 3002, backs out and replays the UploadService starts to find
 * the watch record on the server. A third downloads lesson 3001's package on Wi-Fi through a fresh
 * download engine, and the last opens goods 1004 to read homework counts.
 */
package com.zaltenex.newclass.studycenter.coursedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.garledor.android.download.DownloadManager;
import com.garledor.android.download.DownloadStatus;
import com.garledor.android.download.DownloadTask;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.service.UploadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** A bought recorded course: its name and its lesson catalogue from the study API; a lesson watched on it, one downloaded. */
@RunWith(RobolectricTestRunner.class)
public class CourseRecordDetailActivityTest {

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
    public void showsTheCourseAndItsLessons() {
        Activity screen = open();
        View root = screen.getWindow().getDecorView();
        // The title checked here is the same string open() passes as extra_product_name.
        assertNotNull(Screens.withText(root, "初级会计实务·基础精讲"));
        RecyclerView lessons = screen.findViewById(R.id.course_record_list_recycler_view);
        // Three adapter items, the lessons listed for course 201.
        assertEquals(3, lessons.getAdapter().getItemCount());
    }

    @Test
    public void aLessonPlayedAndLeftReachesTheServerAsAWatchRecord() throws Exception {
        Activity screen = open();
        RecyclerView lessons = screen.findViewById(R.id.course_record_list_recycler_view);
        // lesson 02 (3002): its row, then 继续播放 on the mobile-network notice
        View row = Screens.withText(lessons, "第二章 会计要素与会计等式");
        // The text view is climbed until a clickable ancestor, the row, can take the click.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Screens.settle(500);
        Screens.withText(screen.getWindow().getDecorView(), "继续播放").performClick();
        Screens.hostVideo(screen.getWindow().getDecorView(), 3300);
        // Five seconds of settle gives the player time to run before the screen is left.
        Screens.settle(5000);

        screen.onBackPressed();
        Screens.finished(screen);
        // the system runs the uploads the app asked for
        Intent upload;
        // Every service the app started is drained and run as UploadService with its own intent,
        // as the system would run it.
        while ((upload = shadowOf(screen.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        }
        Screens.settle(2000);

        // The server's lesson-length answer for goods 1001 is where the watch record must show up.
        try (InputStream in = new URL(server.baseUrl() + "/mobile/v2/videolog/getUserLessonLength?goods_id=1001").openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(body, body.contains("\"lessonId\":3002"));
        }
    }

    @Test
    public void moreDownloadsTheChosenLessonsPackage() {
        // on Wi-Fi, with this test's download engine (one per process)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Clearing the singleton makes the next getInstance build an engine that sees the Wi-Fi
        // network set above.
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
        Activity screen = open();
        // 更多 -> 下载视频 -> a lesson -> 开始下载
        Screens.tap(screen.findViewById(R.id.course_group_more_img_view));
        Screens.tap(Screens.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "下载视频"));
        // The download page is the activity the detail screen started.
        Activity download = Screens.next(screen);
        Screens.settle(1500);
        Screens.tap(Screens.withText(download.getWindow().getDecorView(), "第一章 会计概述"));
        Screens.tap(download.findViewById(R.id.course_record_download_start_view));
        Screens.settle(3000);

        // study.json: lesson 3001's package
        DownloadTask task = DownloadManager.getInstance(download).getTaskByUrl(server.baseUrl() + "/files/3001.zip");
        // The status is read again by download id for the latest state.
        assertTrue(DownloadStatus.isSuccessful(DownloadManager.getInstance(download).getTask(task.downloadId).status));
        assertNotNull(Screens.withText(download.getWindow().getDecorView(), "已缓存"));
    }

    /** Course 201's page, as the study pages open it. */
    private static Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseRecordDetailActivity.class);
        intent.putExtra("extra_course_id", 201);
        intent.putExtra("extra_category_id", 10);
        intent.putExtra("extra_goods_id", 1001);
        intent.putExtra("extra_product_name", "初级会计实务·基础精讲");
        intent.putExtra("extra_second_category", 10);
        // Two seconds of settle lets the catalogue load before callers look at the list.
        Activity screen = Screens.start(intent);
        Screens.settle(2000);
        return screen;
    }

    @Test
    public void lessonsWithHomeworkSayHowManyQuestions() {
        // Goods 1004 and category 101 instead of open()'s values, and no product name extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseRecordDetailActivity.class);
        intent.putExtra("extra_course_id", 201);
        intent.putExtra("extra_category_id", 101);
        intent.putExtra("extra_goods_id", 1004);
        intent.putExtra("extra_second_category", 10);
        Activity screen = Screens.start(intent);
        Screens.settle(2000);

        // homework.json: lesson 3001 has two questions, 3002 one
        View lessons = screen.findViewById(R.id.course_record_list_recycler_view);
        assertNotNull(Screens.withText(lessons, "2道练习题"));
        assertNotNull(Screens.withText(lessons, "1道练习题"));
    }
}

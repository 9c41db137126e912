/*
 * Walks goods 1004's schedule from StudyCenterCourseScheduleListActivity to its course detail and
 * into the download page, on a fixed w360dp-h800dp screen, a per-test server and a logged-in user.
 * Each case sets the active network through network(), and setUp clears the DownloadManager
 * singleton so each case gets an engine built under that network. task() polls a lesson's download
 * by URL. The cases follow downloads through Wi-Fi waits, the mobile-data setting, pausing,
 * deletion in 正在下载, and the 下载管理 pages where lessons are listed, summed and deleted.
 */
package com.zaltenex.newclass.studycenter.courseschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.garledor.android.download.DownloadManager;
import com.garledor.android.download.DownloadStatus;
import com.garledor.android.download.DownloadTask;
import com.lorlanex.android.platform.utils.FormatUtils;
import com.velrono.data.db.entity.DBUserGoods;
import com.zaltenex.newclass.download.DownloadingActivity;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.ui.setup.SetupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import stubserver.StubServer;

/** The lessons of goods 1004's schedule (admin.json schedule 802) downloaded from its ⋯ -> 下载视频 page, listed and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CourseScheduleLessonDownloadActivityTest {

    /**
     * Started before and stopped after each case.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logIn();
        // the download engine is one per process: this test's, on this test's network
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the shadow ConnectivityManager's active network to a connected one of the given type
     * and subtype; it can be called again mid-case, as the paused-lesson case does to switch to
     * Wi-Fi.
     */
    private static void network(int type, int subtype) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Climbs from the text view to its first clickable ancestor, clicks it, then settles 1.5
     * seconds so the click's effects land.
     */
    private static void tap(View root, String text) {
        View v = Screens.withText(root, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Screens.settle(1500);
    }

    /** The schedule's ⋯ -> 下载视频, with {@code lesson} chosen and 开始下载 pressed. */
    private static Activity startDownload(String lesson) {
        // Every case that starts a download walks the whole schedule path in downloadPage first.
        Activity download = downloadPage();
        tap(download.getWindow().getDecorView(), lesson);
        // The start button is clicked directly by id; the longer settle gives the engine time to
        // create the task.
        download.findViewById(R.id.course_record_download_start_view).performClick();
        Screens.settle(2000);
        return download;
    }

    /** The schedule's ⋯ -> 下载视频, nothing chosen. */
    private static Activity downloadPage() {
        DBUserGoods goods = new DBUserGoods();
        goods.setGoodsId(1004);
        goods.setBuyOrderId(9001L);
        goods.setBuyType(0);
        goods.setGoodsName("经济法基础体验课");
        goods.setSecondCategory(10);
        goods.setStatus(1);
        goods.setEndTime(1893427200000L);
        // kept as the study tab's goods list keeps the user's goods
        goods.setUserId(88001L);
        goods.setGoodsType(1);
        // Saved to the database as well as passed in the intent.
        com.velrono.data.ApiManager.getInstance().getDbApi().saveUserGoodsList(java.util.Collections.singletonList(goods), 88001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyCenterCourseScheduleListActivity.class);
        // The schedule list opens with the goods passed as extra_user_goods.
        intent.putExtra("extra_user_goods", goods);
        Activity schedules = Screens.start(intent);
        Screens.settle(1500);
        // The first schedule row opens the course detail, read back with Screens.next.
        schedules.findViewById(R.id.item_study_goods_root_view).performClick();
        Activity detail = Screens.next(schedules);
        Screens.settle(1500);
        detail.findViewById(R.id.course_group_more_img_view).performClick();
        Screens.settle(500);
        // The more menu is the application's latest popup window.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(more.getContentView(), "下载视频");
        Activity download = Screens.next(detail);
        Screens.settle(1500);
        return download;
    }

    /** The lesson's task (admin.json: the lesson's downloadUrl), once it has finished or waited 5 seconds. */
    private DownloadTask task(String media) {
        DownloadManager engine = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        DownloadTask task = engine.getTaskByUrl(server.baseUrl() + media);
        // Up to 50 polls of 100 ms, about 5 seconds; each poll reads the task again by its id. The
        // last state is returned whether or not it succeeded, so callers assert on it.
        for (int wait = 0; wait < 50 && !DownloadStatus.isSuccessful(task.status); wait++) {
            Screens.settle(100);
            task = engine.getTask(task.downloadId);
        }
        return task;
    }

    @Test
    public void startingADownloadSaysSo() {
        // Wi-Fi, so the download is not held back.
        network(ConnectivityManager.TYPE_WIFI, 0);
        startDownload("第一章 总论");
        TextView text = (TextView) ((android.view.ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
        // The toast's custom view holds the message text as its first child.
        assertEquals("已开始下载", text.getText().toString());
    }

    @Test
    public void withNothingChosenStartDownloadDoesNothing() {
        network(ConnectivityManager.TYPE_WIFI, 0);
        Screens.tap(downloadPage().findViewById(R.id.course_record_download_start_view));
        // ShadowToast.getLatestToast gives null when no toast was shown in this test, so the
        // button did nothing visible.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void onMobileDataALessonWaitsUntilTheSettingAllowsIt() {
        // A UMTS mobile connection, so the lesson is held until the setting allows mobile data.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
        startDownload("第二章 会计法律制度");
        // 使用移动网络下载 is off until the user turns it on
        DownloadTask waiting = task("/media/3005.mp4");
        assertEquals(DownloadStatus.QUEUED_FOR_WIFI, waiting.status);

        // 设置 -> 允许使用移动网络下载 -> 开启: the waiting lesson downloads
        Activity setup = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SetupActivity.class));
        // The switch asks for confirmation; the right-hand dialog button confirms, and task() then
        // polls until the download completes.
        setup.findViewById(R.id.switch_imported).performClick();
        Screens.latestDialog().findViewById(com.lorlanex.android.platform.R.id.comment_dialog_right_button).performClick();
        assertTrue(DownloadStatus.isSuccessful(task("/media/3005.mp4").status));
    }

    /** A waiting lesson deleted in 正在下载: its row on the download page is no longer 下载中 and it downloads again. */
    @Test
    public void aLessonDeletedWhileWaitingCanBeDownloadedAgain() {
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
        Activity download = startDownload("第二章 会计法律制度");
        // The first task's id, kept to tell a new task from the old one.
        long first = task("/media/3005.mp4").downloadId;
        Activity downloading = Screens.start(new Intent(RuntimeEnvironment.getApplication(), DownloadingActivity.class));
        View root = downloading.getWindow().getDecorView();
        // 管理 switches the list into selection mode; the lesson is then chosen, btn_option_2
        // deletes and the dialog button confirms.
        Screens.tap(Screens.withText(downloading.findViewById(R.id.title_bar), "管理"));
        Screens.tap(Screens.withText(root, "第二章 会计法律制度"));
        Screens.tap(downloading.findViewById(R.id.btn_option_2));
        Screens.tap(Screens.latestDialog().findViewById(R.id.comment_dialog_right_button));
        Screens.finished(downloading);
        Screens.settle(2500);
        // Screens.withText returns null when no view shows the text, so the row has left the 下载中
        // state.
        assertNull(Screens.withText(download.getWindow().getDecorView(), "下载中"));

        Screens.tap(Screens.withText(download.getWindow().getDecorView(), "第二章 会计法律制度"));
        Screens.tap(download.findViewById(R.id.course_record_download_start_view));
        // A different download id means a new task was made rather than the deleted one reused.
        assertTrue(task("/media/3005.mp4").downloadId != first);
    }

    /** A lesson waiting for Wi-Fi is on its way: its row says 下载中 and offers no checkbox. */
    @Test
    public void aLessonWaitingForWifiShowsAsDownloading() {
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
        Activity download = startDownload("第二章 会计法律制度");
        assertEquals(DownloadStatus.QUEUED_FOR_WIFI, task("/media/3005.mp4").status);
        // Settling lets the page refresh the row before it is read.
        Screens.settle(2500);

        View row = row(download, "第二章 会计法律制度");
        // The message lists the row's visible texts, shown if 下载中 is missing.
        assertNotNull(Screens.visibleTexts(row).toString(), Screens.withText(row, "下载中"));
        // isShown is false if the checkbox or any of its ancestors is not visible.
        assertFalse(row.findViewById(R.id.item_course_record_download_select_cbx).isShown());
    }

    /** A lesson whose download was paused (as 正在下载 pauses it), chosen again and started on Wi-Fi, downloads. */
    @Test
    public void aPausedLessonChosenAndStartedAgainDownloads() {
        // Started on mobile data so the task waits for Wi-Fi before it is paused.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
        Activity download = startDownload("第二章 会计法律制度");
        DownloadTask waiting = task("/media/3005.mp4");
        DownloadManager.getInstance(RuntimeEnvironment.getApplication()).pauseDownload(waiting.downloadId);
        network(ConnectivityManager.TYPE_WIFI, 0);
        Screens.settle(2500);

        // Tapping the row chooses the lesson again before start is pressed.
        Screens.tap(row(download, "第二章 会计法律制度"));
        Screens.tap(download.findViewById(R.id.course_record_download_start_view));
        assertTrue(DownloadStatus.isSuccessful(task("/media/3005.mp4").status));
    }

    /** The list row of {@code lesson} on the download page. */
    private static View row(Activity download, String lesson) {
        View row = Screens.withText(download.getWindow().getDecorView(), lesson);
        // Climbs until the parent is the RecyclerView, so the returned view is the list item, not
        // a text inside it.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void aDownloadedLessonIsListedAndDeleted() {
        network(ConnectivityManager.TYPE_WIFI, 0);
        // The file path recorded by the engine must exist on disk once the task is done.
        Activity download = startDownload("直播串讲回放");
        File file = new File(task("/media/30081.mp4").filePath);
        assertTrue(file.exists());

        // 下载管理 -> the goods -> its schedule: the schedule's downloaded lessons
        tap(download.findViewById(R.id.title_bar), "下载管理");
        // Each page is taken from its predecessor's started activity and settled before the next
        // tap.
        Activity downloads = Screens.next(download);
        Screens.settle(1500);
        tap(downloads.getWindow().getDecorView(), "经济法基础体验课");
        Activity schedules = Screens.next(downloads);
        Screens.settle(1500);
        tap(schedules.getWindow().getDecorView(), "经济法基础体验课课表");
        Activity lessons = Screens.next(schedules);
        Screens.settle(1500);
        ListView list = lessons.findViewById(R.id.list_view);
        // A positive height shows the list was laid out, which the touch coordinates below rely
        // on.
        assertTrue(list.getHeight() > 0);
        assertNotNull(Screens.withText(list, "直播串讲回放"));

        tap(lessons.findViewById(R.id.title_bar), "管理");
        // Each child holding the lesson text gets a press and a release at its centre.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.withText(list.getChildAt(i), "直播串讲回放") != null) {
                // a finger on the row (the list's own touch handling, as a user selects it)
                View row = list.getChildAt(i);
                // Both events share down time t, the release stamped 50 ms later; x is half the
                // row width and y the row's middle in the list's coordinates, since the list
                // receives the events.
                long t = android.os.SystemClock.uptimeMillis();
                float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
                list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                Screens.settle(500);
            }
        }
        lessons.findViewById(R.id.btn_option_2).performClick();
        Screens.settle(500);
        // 是否确定删除已选中的文件 -> 确定
        Screens.latestDialog().findViewById(com.lorlanex.android.platform.R.id.comment_dialog_right_button).performClick();
        Screens.settle(2000);
        // The engine's file is gone from disk and the row gone from the list.
        assertFalse(file.exists());
        assertNull(Screens.withText(list, "直播串讲回放"));
    }

    /** Two lessons of one schedule downloaded: its row in 下载管理 shows their sizes added up. */
    @Test
    public void aSchedulesRowShowsTheSizeOfAllItsDownloadedLessons() {
        network(ConnectivityManager.TYPE_WIFI, 0);
        // the lessons earlier cases downloaded (the database stays open across cases)
        com.umeng.pro.DatabaseManager.getInstance().getDBScheduleLessonDao().deleteAll();
        Activity download = downloadPage();
        tap(download.getWindow().getDecorView(), "第一章 总论");
        // Two lessons chosen on the same page; tap() settles after each.
        tap(download.getWindow().getDecorView(), "直播串讲回放");
        Screens.tap(download.findViewById(R.id.course_record_download_start_view));
        // The first term is cast to long before adding, so the sum is computed in long arithmetic.
        long size = (long) task("/media/3004.mp4").totalBytes + task("/media/30081.mp4").totalBytes;

        tap(download.findViewById(R.id.title_bar), "下载管理");
        Activity downloads = Screens.next(download);
        Screens.settle(1500);
        tap(downloads.getWindow().getDecorView(), "经济法基础体验课");
        Activity schedules = Screens.next(downloads);
        Screens.settle(1500);
        // The parent of the schedule name text is taken as the row holding the count and size
        // views.
        View row = (View) Screens.withText(schedules.getWindow().getDecorView(), "经济法基础体验课课表").getParent();
        // Two downloaded lessons counted for this schedule.
        assertEquals("已下载2", ((TextView) row.findViewById(R.id.tv_download_count)).getText().toString());
        // The expected text is made by the same FormatUtils.formatFileSize, so only the summed
        // byte count is under test.
        assertEquals(FormatUtils.formatFileSize(size), ((TextView) row.findViewById(R.id.tv_total_size)).getText().toString());
    }

    /** The only downloaded lesson of the schedule, its file gone: 重新下载 takes it off the list and the emptied list closes. */
    @Test
    public void redownloadingTheOnlyLessonWhoseFileIsGoneClosesItsList() {
        network(ConnectivityManager.TYPE_WIFI, 0);
        // the lessons earlier cases downloaded (the database stays open across cases)
        com.umeng.pro.DatabaseManager.getInstance().getDBScheduleLessonDao().deleteAll();
        Activity download = startDownload("直播串讲回放");
        File file = new File(task("/media/30081.mp4").filePath);
        // Deleting the file by hand leaves the lesson listed while its file is missing.
        assertTrue(file.delete());

        tap(download.findViewById(R.id.title_bar), "下载管理");
        Activity downloads = Screens.next(download);
        Screens.settle(1500);
        tap(downloads.getWindow().getDecorView(), "经济法基础体验课");
        Activity schedules = Screens.next(downloads);
        Screens.settle(1500);
        tap(schedules.getWindow().getDecorView(), "经济法基础体验课课表");
        Activity lessons = Screens.next(schedules);
        Screens.settle(1500);
        // Tapping the listed lesson with its file missing raises the dialog that is answered next.
        Screens.tap(Screens.withText(lessons.findViewById(R.id.list_view), "直播串讲回放"));
        // 本地视频可能已被误删 -> 重新下载
        Screens.tap(Screens.latestDialog().findViewById(com.lorlanex.android.platform.R.id.comment_dialog_right_button));
        // isFinishing is true once the emptied list's activity has called finish.
        assertTrue(lessons.isFinishing());
    }
}

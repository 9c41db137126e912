/*
 * Checks deletion on the downloaded-videos screen of a CS Pro goods. setUp puts the device on
 * Wi-Fi so downloads can run. A helper queues the day's two videos from the study-of-the-day
 * screen, and the list screen is then opened for the same goods. After one picked video is
 * deleted, a second delete with nothing picked must leave the other video in place.
 */
package com.zaltenex.newclass.download.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.cspro.activity.CSProTodayStudyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

/** A CS Pro goods' downloaded videos (我的下载 -> the goods): listed, picked and deleted. */
@RunWith(RobolectricTestRunner.class)
public class CSProDownloadActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logIn();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network, so downloads queued by the helper start rather than wait.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The day's two videos (cspro.json, subject 111), downloaded from the study of the day's 下载. */
    private void downloadTheDaysVideos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSProTodayStudyActivity.class);
        intent.putExtra("category_id", 111);
        intent.putExtra("second_category_id", 11);
        intent.putExtra("goods_id", 1005);
        intent.putExtra("goods_name", "中级会计三科联报VIP");
        Activity today = Screens.start(intent);
        Screens.settle(2000);
        // The id is written as tv_downlaod in the layout and is used as it stands.
        today.findViewById(R.id.tv_downlaod).performClick();
        // The add-download screen is the next activity the study screen starts.
        Activity add = Screens.next(today);
        Screens.settle(1000);
        // The select-all checkbox picks every video listed before the download starts.
        add.findViewById(R.id.course_record_download_select_total_cbx).performClick();
        add.findViewById(R.id.course_record_download_start_view).performClick();
        // A long settle so both downloads are registered before the list screen reads them.
        Screens.settle(3000);
    }

    @Test
    public void afterDeletingOneVideoAnotherDeleteKeepsTheOneNotPicked() {
        downloadTheDaysVideos();
        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CSProDownloadActivity.class)
                .putExtra("goods_id", 1005).putExtra("goods_name", "中级会计三科联报VIP")
                .putExtra("goods_expire_time", Long.MAX_VALUE));
        Screens.settle(1500);
        View root = list.getWindow().getDecorView();
        Screens.tap(Screens.withText(list.findViewById(R.id.title_bar), "管理"));
        Screens.tap(Screens.withText(root, "会计信息质量要求"));
        // Only the video picked above is selected when delete is tapped.
        Screens.tap(list.findViewById(R.id.tv_delete));
        Screens.settle(1500);
        assertNull(Screens.withText(root, "会计信息质量要求"));

        // nothing is picked now, so 删除 removes nothing
        Screens.tap(list.findViewById(R.id.tv_delete));
        Screens.settle(1500);
        // The video that was never picked must still be listed after the empty delete.
        assertNotNull(Screens.withText(root, "会计要素计量属性"));
    }
}

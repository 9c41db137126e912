/*
 * Checks that a download queued from a study phase reaches the download manager and completes. The
 * network is set to Wi-Fi, the phase page is opened and its edit mode is used to select everything
 * and download. The test then looks the task up in the manager by its URL on the server and polls
 * it until it succeeds or the wait runs out. Finally it checks that the file on disk is not empty.
 */
package com.zaltenex.newclass.download;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cs.crazyschool.R;
import com.garledor.android.download.DownloadManager;
import com.garledor.android.download.DownloadStatus;
import com.garledor.android.download.DownloadTask;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.cloudschool.CSPhaseDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import stubserver.StubServer;

/** A download queued from a screen through the app's download manager fetches its file from the server. */
@RunWith(RobolectricTestRunner.class)
public class CheckPointDownloadTest {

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
    public void aCheckPointQueuedFromItsPhaseIsFetched() {
        // on Wi-Fi (on mobile data the app downloads only when its setting allows it)
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network with subtype 0, set on the shadow so the app's connectivity
        // checks see it.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSPhaseDetailActivity.class);
        intent.putExtra("phase_id", 301);
        intent.putExtra("title", "基础阶段");
        Activity phase = Screens.start(intent);
        Screens.settle(2000);

        // the title bar's right button ("下载") enters edit mode; select all, then download
        TitleBar titleBar = phase.findViewById(R.id.title_bar);
        // Child index 3 of the TitleBar is taken as its right button; a change in the bar's child
        // order would click something else.
        titleBar.getChildAt(3).performClick();
        phase.findViewById(R.id.btn_option_1).performClick();
        phase.findViewById(R.id.btn_option_2).performClick();
        Screens.settle(1000);

        // the download manager fetches the resource pack from the server
        DownloadTask task = DownloadManager.getInstance(phase).getTaskByUrl(server.baseUrl() + "/files/t601.zip");
        // At most 50 rounds of 100 ms settling, about 5 s; each round fetches the task again by id
        // so the status checked is the manager's current one.
        for (int wait = 0; wait < 50 && !DownloadStatus.isSuccessful(task.status); wait++) {
            Screens.settle(100);
            task = DownloadManager.getInstance(phase).getTask(task.downloadId);
        }
        assertTrue(DownloadStatus.isSuccessful(task.status));
        // Success alone is not enough: the file at the task's path must hold at least one byte.
        assertTrue(new File(task.filePath).length() > 0);
    }
}

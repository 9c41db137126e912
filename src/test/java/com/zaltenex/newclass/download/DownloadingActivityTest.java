/*
 * Checks that a download waiting on mobile data can be chosen and deleted from the in-progress
 * screen. setUp clears the download manager's static instance, so the engine is built fresh on the
 * network this test sets. The test creates a task directly through the engine and opens the
 * screen. It enters manage mode, picks the row by its title and deletes it, then confirms the
 * dialog. The engine must then no longer return the task.
 */
package com.zaltenex.newclass.download;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;

import com.cs.crazyschool.R;
import com.garledor.android.download.DownloadManager;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** 正在下载: the unfinished downloads, managed (chosen and deleted) by touch. */
@RunWith(RobolectricTestRunner.class)
public class DownloadingActivityTest {

    /**
     * Set in setUp and stopped in tearDown, so each test gets its own server.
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

    @Test
    public void aWaitingDownloadIsChosenAndDeletedUnderManage() {
        // on mobile data a download waits for Wi-Fi
        Application app = RuntimeEnvironment.getApplication();
        // A connected mobile network of UMTS type, so a new task does not start downloading but
        // waits.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true,
                NetworkInfo.State.CONNECTED));
        DownloadManager engine = DownloadManager.getInstance(app);
        // The title passed here, 会计的概念, is the text the screen's row is later tapped by.
        long id = engine.createTask(server.baseUrl() + "/media/k1.mp4", "video/weike", "k1.mp4", null, "会计的概念",
                DownloadingActivity.class.getName());
        Activity screen = Screens.start(new Intent(app, DownloadingActivity.class));
        Screens.settle(1000);

        View root = screen.getWindow().getDecorView();
        // 管理 is looked up by text inside the title bar.
        Screens.tap(Screens.withText(screen.findViewById(R.id.title_bar), "管理"));
        Screens.tap(Screens.withText(root, "会计的概念"));
        // btn_option_2 is the delete action; the dialog that follows asks for confirmation.
        Screens.tap(screen.findViewById(R.id.btn_option_2));
        Screens.tap(Screens.latestDialog().findViewById(R.id.comment_dialog_right_button));
        Screens.settle(1000);
        // The engine no longer knows the task's id once the confirmation has settled.
        assertNull(engine.getTask(id));
    }
}

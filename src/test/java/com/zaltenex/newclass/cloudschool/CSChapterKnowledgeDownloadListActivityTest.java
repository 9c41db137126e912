/*
 * Tests the download list for one WeiKe course, with a logged-in user and Wi-Fi reported as
 * connected. The test opens course 801 with phase 301 and category 101, then goes from the
 * course's download button to the list screen. It checks the chapter and task titles from the
 * server's plan data, switches to download mode and picks two tasks. It confirms the choice, then
 * reads back the queued "video/weike" tasks by file name.
 */
package com.zaltenex.newclass.cloudschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.garledor.android.download.DownloadManager;
import com.garledor.android.download.DownloadTask;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** A WeiKe course's 知识点下载: its chapters with their knowledge tasks, two of them chosen and queued. */
@RunWith(RobolectricTestRunner.class)
public class CSChapterKnowledgeDownloadListActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logIn();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set to connected Wi-Fi, so the screen sees a network when it
        // checks before queuing downloads.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The shown view whose text is exactly {@code text}, or its clickable parent. */
    private static View exactly(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            while (!root.isClickable()) {
                root = (View) root.getParent();
            }
            return root;
        }
        // The ViewGroup check sits in the loop condition, so a leaf view that does not match ends
        // the search at once with null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = exactly(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void chaptersListTheirTasksAndTwoChosenAreQueued() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSWeiKeCourseActivity.class);
        intent.putExtra("extra_weike_id", 801);
        intent.putExtra("extra_phase_id", 301);
        intent.putExtra("extra_category_id", 101);
        Activity course = Screens.start(intent);
        Screens.settle(2000);
        course.findViewById(R.id.cs_weike_act_download_view).performClick();
        Activity list = Screens.next(course);
        Screens.settle(2000);

        // plan.json: chapter 811's part 701 and its two knowledge tasks
        View root = list.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "第一章 会计概述"));
        assertNotNull(Screens.withText(root, "会计的职能"));
        // The title bar's "下载" action switches the list into selection mode; the two tasks are
        // then ticked and btn_option_2 confirms them.
        exactly(list.findViewById(R.id.title_bar), "下载").performClick();
        exactly(root, "会计的概念").performClick();
        exactly(root, "会计的职能").performClick();
        list.findViewById(R.id.btn_option_2).performClick();
        Screens.settle(3000);

        List<String> urls = new ArrayList<>();
        for (DownloadTask task : DownloadManager.getInstance(list).getTasksByType("video/weike")) {
            // Only the last path segment of each URL is kept, so the check does not depend on the
            // server's host or port.
            urls.add(task.url.substring(task.url.lastIndexOf('/') + 1));
        }
        // The names are sorted because the order of tasks from getTasksByType is not relied on.
        // After sorting, the list has to be exactly k1.mp4 and k2.mp4.
        urls.sort(null);
        assertEquals("[k1.mp4, k2.mp4]", urls.toString());
    }
}

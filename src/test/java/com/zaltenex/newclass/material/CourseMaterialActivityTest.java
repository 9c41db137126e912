/*
 * Checks a course's material groups and a group's file list with a logged-in user, then downloads
 * a file and follows it into the PDF view. setUp also gives the app a connected Wi-Fi network, so
 * the screens see an active connection. The group list and the file list are opened separately,
 * the second one straight through MaterialDetailListActivity.start.
 */
package com.zaltenex.newclass.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;

import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.ui.material.MaterialDetailListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** A course's material groups, a group's files, and a downloaded file handed to the PDF view. */
@RunWith(RobolectricTestRunner.class)
public class CourseMaterialActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logIn();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network info is CONNECTED in both its detailed and its plain state, of type Wi-Fi,
        // subtype 0, and marked available.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aGroupsFileDownloadsAndOpensInThePdfView() throws Exception {
        // Goods 1004's groups must include 经济法基础历年真题 once loaded.
        Intent course = new Intent(RuntimeEnvironment.getApplication(), CourseMaterialActivity.class).putExtra("goodsId", 1004);
        Activity groups = Screens.start(course);
        Screens.settle(1500);
        // study.json: the goods' material groups, by subject
        assertNotNull(Screens.withText(groups.getWindow().getDecorView(), "经济法基础历年真题"));

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The file list for group 902 is opened directly from a plain activity, not by tapping a
        // row on the groups screen.
        MaterialDetailListActivity.start(from, 902, 0);
        Activity files = Screens.next(from);
        Screens.settle(1500);
        View root = files.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "2024经济法基础真题.pdf"));

        // the file's 下载, then its 查看
        View func = files.findViewById(R.id.item_material_detail_download_func_view);
        func.performClick();
        Screens.settle(3000);
        // After the download the same control reads 查看, and the next click opens the file instead
        // of downloading it again.
        assertEquals("查看", ((TextView) func).getText().toString());
        func.performClick();
        // The PDF view's intent is read without being run, and "extra_file_path" must name the
        // downloaded file on disk.
        Intent pdf = shadowOf(files).getNextStartedActivity();
        byte[] file = Files.readAllBytes(new File(pdf.getStringExtra("extra_file_path")).toPath());
        // The first four bytes, read as ISO-8859-1, must be %PDF, the header of a PDF file, so the
        // saved file is the served PDF and not some other body.
        assertEquals("%PDF", new String(file, 0, 4, "ISO-8859-1"));
    }
}

package com.zaltenex.newclass.ui.material;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.storage.QaPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

/** Two materials downloaded as a batch show in the download manager's finished tab; one is deleted. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MaterialBatchDownloadTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logIn();
        // Every test starts on a connected Wi-Fi network; the mobile-data test replaces it with
        // LTE.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Finds the view showing the text, walks up parents until one is clickable, clicks it and
     * settles 500 ms. If no ancestor is clickable, the walk runs past the view tree and the test
     * fails with an exception.
     */
    private static void tap(View root, String text) {
        View v = Screens.withText(root, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Screens.settle(500);
    }

    @Test
    public void aBatchOfTwoDownloadsAndOneIsDeleted() {
        // MaterialDetailListActivity.start launches from an existing activity, so a bare one is
        // built and taken through setup to the resumed state.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialDetailListActivity.start(from, 901, 0);
        Activity files = Screens.next(from);
        Screens.settle(1500);
        View root = files.getWindow().getDecorView();
        tap(root, "批量下载");
        tap(root, "第一章 会计概述讲义");
        tap(root, "第二章 会计要素讲义");
        // The button label carries the count of chosen rows, so "下载(2)" only exists once both
        // files were selected.
        tap(root, "下载(2)");
        // 3000 ms for both files to download from the stub server before the manager opens.
        Screens.settle(3000);

        Activity manager = Screens.start(new Intent(files, MaterialDownloadManagerListActivity.class));
        ViewPager pages = manager.findViewById(R.id.material_download_man_view_pager);
        // The finished tab is page 1, and its view is then taken as the pager's child at index 1.
        pages.setCurrentItem(1);
        Screens.settle(1000);
        View done = pages.getChildAt(1);
        assertNotNull(Screens.withText(done, "第一章 会计概述讲义.pdf"));
        assertNotNull(Screens.withText(done, "第二章 会计要素讲义.pdf"));

        // Edit mode is switched on from the title bar; the delete button then shows how many rows
        // are chosen, here 删除(1).
        tap(manager.findViewById(R.id.title_bar), "编辑");
        tap(done, "第一章 会计概述讲义");
        tap(done, "删除(1)");
        // Deleting waits on a confirmation dialog; tapping 确定 in the latest dialog commits it.
        tap(Screens.latestDialog().getWindow().getDecorView(), "确定");
        Screens.settle(1000);
        // The same page view is searched again: the deleted file is gone and the other stays, so
        // only the selected row was removed.
        assertNull(Screens.withText(done, "第一章 会计概述讲义.pdf"));
        assertNotNull(Screens.withText(done, "第二章 会计要素讲义.pdf"));
    }

    @Test
    public void onMobileDataTheNoticeSaysHowManyAreChosen() {
        // Mobile LTE replaces the Wi-Fi network set in setUp for this test only.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // 设置's 允许使用移动网络下载 is on
        QaPreferences.getInstance().setDownloadType(true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialDetailListActivity.start(from, 901, 0);
        View root = Screens.next(from).getWindow().getDecorView();
        Screens.settle(1500);
        // 第二章's may be downloaded already (the batch above); 第一章's is not
        for (String text : new String[] {"批量下载", "第一章 会计概述讲义", "下载(1)"}) {
            // Only 第一章 is chosen, so the button reads 下载(1).
            Screens.tap(Screens.withText(root, text));
        }
        // The first dialog is confirmed; the notice checked next is a newer dialog that gives the
        // count and total size of the chosen files.
        Screens.tap(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "确定"));
        Screens.settle(1000);
        assertNotNull(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "下载1份资料（200KB）"));
    }

    @Test
    public void selectAllCountsOnlyTheMaterialsNotYetDownloaded() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialDetailListActivity.start(from, 901, 0);
        View root = Screens.next(from).getWindow().getDecorView();
        Screens.settle(1500);
        // 第二章's is downloaded (by the batch above, or here); 第一章's is not
        View row = Screens.withText(root, "第二章 会计要素讲义.pdf");
        // Climbs from the file name to the row that holds the download control, so the 下载 check
        // below looks inside this row only.
        while (row.findViewById(R.id.item_material_detail_download_func_view) == null) {
            row = (View) row.getParent();
        }
        // 第二章 is downloaded here only if its row still offers 下载, so the test holds whether or not
        // an earlier test fetched it.
        if (Screens.withText(row, "下载") != null) {
            Screens.tap(Screens.withText(row, "下载"));
            Screens.settle(3000);
        }
        tap(root, "批量下载");
        tap(root, "全选");
        // With one of the two files already downloaded, select-all must count just one; on failure
        // the visible texts become the message.
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "下载(1)"));
    }
}

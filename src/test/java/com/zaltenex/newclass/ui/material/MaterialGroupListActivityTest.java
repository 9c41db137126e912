/*
 * Opens MaterialGroupListActivity logged in against the stub server and checks the group names it
 * shows, first in the whole window, then tab by tab. The tab helper switches the ViewPager and
 * finds that page's fragment by the tag FragmentPagerAdapter gives it, so each page's view is
 * searched on its own. The e-book test also runs the application's deferred SDK setup and sets a
 * Wi-Fi network. It then downloads a file from one group and opens it in the reader.
 */
package com.zaltenex.newclass.ui.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.HqApp;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.ebook.reading.BookReadingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The user's course material groups (handouts, past papers). */
@RunWith(RobolectricTestRunner.class)
public class MaterialGroupListActivityTest {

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

    /** The page of the tab at {@code position}, once that tab is chosen. */
    private static View tab(Activity screen, int position) {
        ViewPager pages = screen.findViewById(R.id.material_group_view_pager);
        pages.setCurrentItem(position);
        // 1500 ms lets the newly chosen page load its groups before its view is returned.
        Screens.settle(1500);
        // Uses the tag "android:switcher:<pager id>:<position>" that FragmentPagerAdapter gives
        // its fragments; if that page was never created, the lookup is null and getView throws.
        return ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pages.getId() + ":" + position).getView();
    }

    @Test
    public void listsTheMaterialGroups() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MaterialGroupListActivity.class));
        Screens.settle(1500);
        View root = screen.getWindow().getDecorView();
        // Searches the whole window, so it proves both groups were loaded but not which tab holds
        // them; on failure the visible texts become the message.
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "初级会计实务讲义"));
        assertNotNull(Screens.withText(root, "经济法基础历年真题"));
    }

    @Test
    public void eachTabListsItsOwnGroups() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MaterialGroupListActivity.class));
        Screens.settle(1500);
        // study.json: group 901 is 讲义, 902 其他
        View handouts = tab(screen, 1);
        assertNotNull(Screens.withText(handouts, "初级会计实务讲义"));
        assertNull(Screens.withText(handouts, "经济法基础历年真题"));
        View others = tab(screen, 2);
        assertNotNull(Screens.withText(others, "经济法基础历年真题"));
        assertNull(Screens.withText(others, "初级会计实务讲义"));
    }

    @Test
    public void aGroupsEbookDownloadsAndOpensInTheReader() {
        // as the launcher does once the policy is agreed: the deferred SDKs, the e-book engine stand-in among them
        ((HqApp) RuntimeEnvironment.getApplication()).initDeferredSdks();
        // A connected Wi-Fi network for the download that follows.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MaterialGroupListActivity.class));
        Screens.settle(1500);
        View group = Screens.withText(tab(screen, 2), "经济法基础历年真题");
        // Walks up from the group name to its clickable row.
        while (!group.isClickable()) {
            group = (View) group.getParent();
        }
        group.performClick();
        Activity files = Screens.next(screen);
        Screens.settle(1500);

        // the e-book's row (study.json material 9104): 下载, then 查看
        View row = Screens.withText(files.getWindow().getDecorView(), "经济法基础电子教材.epub");
        // The row is the nearest ancestor holding the download control; that same control
        // downloads on the first click and opens the file on the second.
        while (row.findViewById(R.id.item_material_detail_download_func_view) == null) {
            row = (View) row.getParent();
        }
        View func = row.findViewById(R.id.item_material_detail_download_func_view);
        func.performClick();
        // 3000 ms for the download to finish, so the second click finds the file and starts the
        // reader.
        Screens.settle(3000);
        func.performClick();
        Activity reader = Screens.next(files);
        // The reader opens even though the engine is unavailable, and it reports that through a
        // toast with exactly this text.
        assertEquals(BookReadingActivity.class, reader.getClass());
        // the e-book engine's stand-in answers that it is not available; the reader says so
        assertEquals("native sdk is not available", ShadowToast.getTextOfLatestToast());
    }
}

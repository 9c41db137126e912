/*
 * Exercises the home course tab with the StubServer and no login. The first test sets the policy,
 * first-open and exam 11 preferences, starts the app's launch intent, follows it to the home
 * screen, checks the exam label and opens a special topic's goods. The second starts from exam 10,
 * picks a second exam in the exam choice screen and checks where the category list lands after a
 * group is clicked. The third checks the refresh spinner has stopped. Preferences are always set
 * before the activity starts.
 */
package com.zaltenex.newclass.ui.home.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.flowlayout.TagFlowLayout;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.mall.specialgoodslist.SpecialGoodsListActivity;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.zaltenex.newclass.ui.home.category.CategoryListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.StubServer;

/** The home course tab of an exam with special topics (中级会计职称, 11), from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeCourseFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheExamLabelAndASpecialTopicOpensItsGoods() {
        // These preferences are stored before launch, so the launcher starts with the policy
        // accepted, the first-open flag consumed and exam 11 chosen.
        CommonPreferences.getInstance().setAcceptPolicy(true);
        CommonPreferences.getInstance().consumeFlag("TAG_FIRST_OPEN");
        CommonPreferences.getInstance().setIntentExamIds(Collections.singleton("11"));
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric reports these permissions as granted to any check the app makes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The package's launch intent resolves to the manifest's launcher activity, so the test
        // starts the way the system would.
        Activity start = Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Screens.settle(4000);
        Activity home = Screens.next(start);
        Screens.settle(2000);
        // the label comes from the local category table that the launcher seeds
        assertEquals("中级会计职称", ((TextView) home.findViewById(R.id.tv_intent_exam)).getText().toString());

        // R.id.recycler_view names the SwipeRefreshLayout (see the last test), so the list is
        // found as the first RecyclerView inside it.
        RecyclerView list = (RecyclerView) Screens.first(home.findViewById(R.id.recycler_view), RecyclerView.class);
        RecyclerView topics = null;
        // RecyclerView only lays out rows near the screen, so the test scrolls one position at a
        // time until the special-topic row's inner list exists; it ends at the first hit or the
        // adapter's end.
        for (int i = 0; topics == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.settle(200);
            topics = home.findViewById(R.id.special_topic_recycler_view);
        }
        assertNotNull("no special-topic row", topics);
        // The first laid-out card in the topic row.
        View card = topics.getChildAt(0);
        card.performClick();
        // The start is read from the application's shadow, not the activity's.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SpecialGoodsListActivity.class.getName(), opened.getComponent().getClassName());
        // The default 0 makes a missing extra fail the check.
        assertEquals(33, opened.getIntExtra("extra_special_id", 0));
    }

    @Test
    public void afterASecondExamIsChosenACategoryGroupScrollsToItsHeader() {
        CommonPreferences.getInstance().setAcceptPolicy(true);
        CommonPreferences.getInstance().setIntentExamIds(Collections.singleton("10"));
        Activity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // the exam label opens the exam choice: a second exam of the same group, then OK
        home.findViewById(R.id.tv_intent_exam).performClick();
        Activity choice = Screens.next(home);
        Screens.settle(1000);
        ((ViewGroup) Screens.first(choice.getWindow().getDecorView(), TagFlowLayout.class)).getChildAt(1).performClick();
        choice.findViewById(R.id.btn_ok).performClick();
        Screens.settle(1000);

        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        Screens.settle(500);
        View page = null;
        // The view of the last CategoryListFragment found is kept; it stays null if none is
        // attached.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryListFragment) {
                page = f.getView();
            }
        }
        ((View) Screens.withText(page, "建筑类").getParent()).performClick();
        Screens.settle(500);
        RecyclerView grid = page.findViewById(R.id.category_list);
        // 我的分类 with its two exams, 财会类 with three, then 建筑类's header at the top
        assertEquals(7, ((GridLayoutManager) grid.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
    }

    @Test
    public void theSpinnerStopsOnceTheHomeDataShows() {
        CommonPreferences.getInstance().setAcceptPolicy(true);
        CommonPreferences.getInstance().setIntentExamIds(Collections.singleton("10"));
        Activity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        Screens.settle(2000);
        // After the home data loads, the SwipeRefreshLayout must no longer be refreshing.
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.recycler_view)).isRefreshing());
    }
}

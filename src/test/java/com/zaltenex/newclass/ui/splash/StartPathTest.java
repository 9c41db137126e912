/*
 * Starts the app through the package's launcher intent and follows the first-start and later-start
 * paths against the stub server, with storage permissions granted first. The first-start test
 * agrees to the policy dialog, passes the intro and picks the first exam, then expects exam id 10
 * to be stored. The later-start test sets the policy, the first-open flag and the exam ids in
 * CommonPreferences beforehand. It then checks each home tab for a text from the server and
 * scrolls the first tab's list to find the live row.
 */
package com.zaltenex.newclass.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.flowlayout.TagFlowLayout;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.ui.guide.IntroActivity;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.zaltenex.newclass.ui.selectcategory.SelectIntentExamActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.StubServer;

/** The program from its launcher, with HqApp and the server stand-in, as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity launch() {
        // Resolves the launcher activity from the manifest, so the test follows whatever activity
        // is declared there.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Screens.start(launcher);
    }

    @Test
    public void firstStartGoesThroughPolicyIntroAndExamChoiceToHome() {
        Activity start = launch();
        Dialog policy = Screens.latestDialog();
        assertTrue(policy.isShowing());
        policy.findViewById(R.id.btn_policy_agree).performClick();
        // 4000 ms covers the work after agreeing, before the intro is read; isAcceptPolicy shows
        // the choice was stored.
        Screens.settle(4000);
        assertTrue(CommonPreferences.getInstance().isAcceptPolicy());

        Activity intro = Screens.next(start);
        assertEquals(IntroActivity.class, intro.getClass());
        intro.findViewById(R.id.btn_experience).performClick();

        Activity choice = Screens.next(intro);
        assertEquals(SelectIntentExamActivity.class, choice.getClass());
        Screens.settle(3000);
        View root = choice.getWindow().getDecorView();
        // the exam groups come from the server stand-in (home.json, categories)
        assertNotNull(Screens.withText(root, "初级会计职称"));
        TagFlowLayout group = (TagFlowLayout) Screens.first(root, TagFlowLayout.class);
        // The first tag of the first exam group is picked; the stored id 10 depends on that tag
        // coming first in the server's data.
        group.getChildAt(0).performClick();
        choice.findViewById(R.id.btn_ok).performClick();
        Screens.settle(2000);

        assertEquals(HomeActivity.class, Screens.next(choice).getClass());
        // The ids are kept as a set of strings, so the expected value is the singleton "10", not a
        // number.
        assertEquals(Collections.singleton("10"), CommonPreferences.getInstance().getIntentExamIds());
    }

    @Test
    public void laterStartOpensHomeWhoseTabsShowTheServersData() {
        CommonPreferences.getInstance().setAcceptPolicy(true);
        // Consuming TAG_FIRST_OPEN makes this a later start, so home is expected straight after
        // launch.
        CommonPreferences.getInstance().consumeFlag("TAG_FIRST_OPEN");
        CommonPreferences.getInstance().setIntentExamIds(Collections.singleton("10"));
        Activity start = launch();
        Screens.settle(4000);
        Activity home = Screens.next(start);
        assertEquals(HomeActivity.class, home.getClass());

        ViewPager pager = home.findViewById(R.id.viewpager);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        // One expected text per tab, in pager order; no one is logged in here, so the third tab
        // shows its login prompt.
        String[] expected = {"中级会计", "初级会计职称", "登录查看课程", "积分"};
        for (int tab = 0; tab < expected.length; tab++) {
            pager.setCurrentItem(tab);
            Screens.settle(2000);
            Fragment page = tabs.getItem(tab);
            assertNotNull("tab " + tab + " shows " + expected[tab],
                    Screens.withText(page.getView(), expected[tab]));
        }
        // the home's live row shows its category alias whole, 】 and all (the row keeps 4 characters of it)
        pager.setCurrentItem(0);
        Screens.settle(500);
        RecyclerView list = (RecyclerView) Screens.first(home.findViewById(R.id.recycler_view), RecyclerView.class);
        View live = null;
        // RecyclerView only binds rows near the screen, so the list is scrolled one position at a
        // time until the live row's text appears; if none matches, live stays null and the final
        // check throws.
        for (int i = 0; live == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.settle(200);
            live = Screens.withText(list, "诉讼时效专题");
        }
        assertTrue(((TextView) live).getText().toString().contains("】诉讼时效专题"));
    }
}

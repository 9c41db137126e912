package com.zaltenex.newclass.ui.material;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        Screens.settle(1500);
        return ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pages.getId() + ":" + position).getView();
    }

    @Test
    public void listsTheMaterialGroups() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MaterialGroupListActivity.class));
        Screens.settle(1500);
        View root = screen.getWindow().getDecorView();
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
}

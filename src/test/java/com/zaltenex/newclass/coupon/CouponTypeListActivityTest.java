/*
 * Tests the coupon list screen against a per-test stub server. The tests cover the texts it shows,
 * a German locale, its rebuild after the screen turns, and its title bar's back. Each test reads
 * texts from the whole decor view. The rebuild test drives the activity through an
 * ActivityController so it can recreate it and then pick the used tab.
 */
package com.zaltenex.newclass.coupon;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The logged-in user's coupons, by state. */
@RunWith(RobolectricTestRunner.class)
public class CouponTypeListActivityTest {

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
    public void showsTheUsersCouponsWithValueAndRule() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CouponTypeListActivity.class));
        Screens.settle(1500);
        View root = screen.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "满500可用"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void aDiscountCouponShowsItsRateOnAPhoneSetToGerman() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CouponTypeListActivity.class));
        Screens.settle(1500);
        View root = screen.getWindow().getDecorView();
        // The visible texts are the failure message, so a miss shows what was shown instead.
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "9折"));
    }

    @Test
    public void turnedAroundItsUsedTabStillListsTheUsedCoupons() {
        // setup runs the activity through create, start and resume. The controller is kept so the
        // same activity can be recreated below.
        ActivityController<CouponTypeListActivity> controller = Robolectric.buildActivity(CouponTypeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponTypeListActivity.class)).setup();
        Screens.settle(1500);
        // the screen turned: made again from its saved state, its tabs restored
        controller.recreate();
        Screens.settle(1500);
        // After recreate, controller.get() gives the new activity; the one from before would be
        // the destroyed instance.
        Activity screen = controller.get();
        ((ViewPager) screen.findViewById(R.id.coupon_group_view_pager)).setCurrentItem(1, false);
        Screens.settle(500);
        // coupon 613 of mall.json, used: its condition, on the used tab
        assertNotNull(Screens.withText(screen.getWindow().getDecorView(), "满100可用"));
    }

    @Test
    public void itsTitleBarsBackClosesIt() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CouponTypeListActivity.class));
        TitleBar bar = (TitleBar) Screens.first(screen.getWindow().getDecorView(), TitleBar.class);
        // The bar is found by its type, and its title text confirms it is the coupon screen's own
        // bar.
        assertNotNull(Screens.withText(bar, "我的优惠券"));
        bar.getChildAt(1).performClick(); // its left view, back
        // isFinishing is true once the back view's click has called finish on the screen.
        assertTrue(screen.isFinishing());
    }
}

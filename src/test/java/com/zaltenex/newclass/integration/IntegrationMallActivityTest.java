/*
 * Checks that the points mall shows the user's balance of 1260 and the coupon prize 满500减50优惠券,
 * both loaded from the stub server.
 */
package com.zaltenex.newclass.integration;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The points mall: the user's balance and the coupons it buys. */
@RunWith(RobolectricTestRunner.class)
public class IntegrationMallActivityTest {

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
    public void showsTheBalanceAndTheCouponPrizes() {
        // The mall opens with no extras, for the user logged in by setUp.
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), IntegrationMallActivity.class));
        Screens.settle(1500);
        View root = screen.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "1260"));
        // The texts visible on screen are the assertion's message, so a failure shows what the
        // mall drew.
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "满500减50优惠券"));
    }
}

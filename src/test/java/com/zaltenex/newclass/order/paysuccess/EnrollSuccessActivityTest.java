/*
 * Starts EnrollSuccessActivity for order 9002 with its pay money and order code, then waits 3000
 * for the screen's order check against the StubServer. The latest dialog must report 订单状态同步失败
 * (order status sync failed). The screen must not show the enroll-success notice string.
 */
package com.zaltenex.newclass.order.paysuccess;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The pay-success page asks the server for the order; the stand-in's order 9002 is unpaid, so no success shows. */
@RunWith(RobolectricTestRunner.class)
public class EnrollSuccessActivityTest {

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
    public void anUnpaidOrderIsNotShownAsEnrolled() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnrollSuccessActivity.class);
        intent.putExtra("extra_pay_money", 880.0);
        intent.putExtra("extra_order_id", 9002L);
        intent.putExtra("extra_order_code", "HQ202503150002");
        Activity screen = Screens.start(intent);
        Screens.settle(3000);
        // The dialog is taken from Screens.latestDialog, and its visible texts are the failure
        // message.
        View dialog = Screens.latestDialog().getWindow().getDecorView();
        assertNotNull(Screens.visibleTexts(dialog).toString(), Screens.withText(dialog, "订单状态同步失败"));
        // The notice text is looked up from the app's own string resource, so the check follows
        // any change to its wording.
        assertNull(Screens.withText(screen.getWindow().getDecorView(), screen.getString(R.string.enroll_success_notice_string)));
    }
}

/*
 * Opens OrderGroupListActivity against the StubServer. One test checks that an order is listed and
 * that the 去支付 (go pay) button opens PayActivity. The other first cancels order 9002 from its
 * detail screen, then opens the list and expects that order's name gone while another order
 * remains. Each test starts its own server and logs in.
 */
package com.zaltenex.newclass.order.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.order.activity.OrderDetailActivity;
import com.zaltenex.newclass.order.activity.PayActivity;
import com.zaltenex.newclass.order.widget.OrderPriceInfoLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The user's orders; an unpaid one offers its payment. */
@RunWith(RobolectricTestRunner.class)
public class OrderGroupListActivityTest {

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
    public void listsTheOrdersAndAnUnpaidOneOpensItsPayment() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), OrderGroupListActivity.class));
        Screens.settle(1500);
        View root = screen.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "经济法基础·免费体验课"));
        // The test only needs some unpaid order to offer 去支付, so it clicks the one withText finds.
        Screens.withText(root, "去支付").performClick();
        Screens.settle(500);
        assertEquals(PayActivity.class, Screens.next(screen).getClass());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCancelledOrderLeavesTheList() {
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        detail.putExtra("extra_order_id", 9002L);
        OrderDetailActivity order = Screens.start(detail);
        Screens.settle(1000);
        // The cancel is tapped on the detail screen, and the list started next loads its orders
        // from the server after that cancel.
        Screens.tap(((OrderPriceInfoLayout) order.findViewById(R.id.order_price_info_layout)).getCancelBtn());
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), OrderGroupListActivity.class));
        Screens.settle(1500);
        View root = screen.getWindow().getDecorView();
        // A remaining order's name proves the list did load, so the null check below cannot pass
        // just because the screen is empty.
        assertNotNull(Screens.withText(root, "经济法基础·免费体验课"));
        // mall.json: order 9002 (unpaid) was the only one of this name
        assertNull(Screens.withText(root, "2025初级会计职称·零基础全程班"));
    }
}

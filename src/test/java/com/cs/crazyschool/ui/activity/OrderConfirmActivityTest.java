/*
 * Starts the order-confirm screen for course 201 as a logged-in user. One test creates the order
 * and tries to pay it; the other applies a valid and then an unknown coupon code.
 */
package com.cs.crazyschool.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cs.crazyschool.OldShell;
import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Buying a course: the order is created, then paid through the pay screen (the pay stand-in leaves it unpaid). */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

    private StubServer server;
    private Activity confirm;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        OldShell.logIn();
        // Course 201 is passed as extra_course_id, and the wait lets its price load before the
        // tests read it.
        confirm = Screens.start(new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class).putExtra("extra_course_id", 201));
        Screens.settle(1000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anOrderIsCreatedAndItsPaymentAnswersUnpaid() throws Exception {
        assertEquals("￥199.0", ((TextView) confirm.findViewById(R.id.tv_price)).getText().toString());
        confirm.findViewById(R.id.btn_confirm).performClick();
        Screens.settle(1500);
        // The server's unpaid-order listing is read to confirm the created order carries course id
        // 201.
        assertTrue(OldShell.read("/user/api/usercenter/orders/unPaid/1/99").contains("\"ids\":201"));

        Activity pay = Screens.next(confirm);
        assertEquals(PayActivity.class, pay.getClass());
        ((RadioButton) pay.findViewById(R.id.rb_alipay)).setChecked(true);
        pay.findViewById(R.id.btn_pay).performClick();
        Screens.settle(1500);
        assertEquals("支付失败", OldShell.toast());
        // A failed payment shows its toast and starts no further screen.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void aCouponLowersThePriceAndAnUnknownOneIsRefused() {
        EditText code = confirm.findViewById(R.id.et_code);
        code.setText("NEW50");
        confirm.findViewById(R.id.btn_confirm_code).performClick();
        Screens.settle(1000);
        // NEW50 takes the shown price from 199.0 to 149.0, 50 lower.
        assertTrue(Screens.visibleTexts(confirm.getWindow().getDecorView()).contains("￥149.0"));

        // The same field is reused; only the refusal toast is checked, not the price after it.
        code.setText("WRONG");
        confirm.findViewById(R.id.btn_confirm_code).performClick();
        Screens.settle(1000);
        assertEquals("优惠码无效", OldShell.toast());
    }
}

/*
 * Runs OrderDetailActivity on orders from the StubServer. For order 9002 the cancel button of the
 * price-info block is clicked, and the status text must change in place and a toast confirm it.
 * For order 9003 the invoice button opens the receipt form. Submitting that form changes the
 * button's text the next time the detail screen opens. Each test starts its own server and logs in
 * first.
 */
package com.zaltenex.newclass.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.order.widget.OrderPriceInfoLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** An unpaid order's detail, from which the order is cancelled; a paid order's invoice, applied for once. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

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
    public void anUnpaidOrderIsCancelled() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("extra_order_id", 9002L);
        OrderDetailActivity screen = Screens.start(intent);
        Screens.settle(1000);
        // The status view is kept and read again after cancelling, which proves that the same
        // screen updated without being reopened.
        TextView status = screen.findViewById(R.id.tv_pay_status);
        assertEquals("待付款", status.getText().toString());

        ((OrderPriceInfoLayout) screen.findViewById(R.id.order_price_info_layout)).getCancelBtn().performClick();
        Screens.settle(1000);
        assertEquals("已取消", status.getText().toString());
        // The confirmation text sits in the toast's custom view under tv_toast_msg, not in a plain
        // toast text.
        assertEquals("订单已取消", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.tv_toast_msg)).getText().toString());
    }

    @Test
    public void anInvoiceAppliedForIsNotOfferedAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("extra_order_id", 9003L);
        OrderDetailActivity screen = Screens.start(intent);
        Screens.settle(1000);
        TextView invoice = ((OrderPriceInfoLayout) screen.findViewById(R.id.order_price_info_layout)).getInvoiceBtn();
        assertEquals("申请发票", invoice.getText().toString());
        invoice.performClick();
        // Screens.next returns the invoice form opened by the button. The personal type is tapped
        // before the name and mail are entered.
        Activity form = Screens.next(screen);
        Screens.tap(form.findViewById(R.id.make_receipt_person_type));
        ((EditText) form.findViewById(R.id.make_receipt_user_name_edit_view)).setText("王同学");
        ((EditText) form.findViewById(R.id.make_receipt_mail_edit_view)).setText("student@example.com");
        Screens.tap(form.findViewById(R.id.make_receipt_submit_view));
        Screens.settle(1500);
        // The form finishes itself after a successful submit.
        assertTrue(form.isFinishing());

        // The same intent starts a new detail screen that loads order 9003 again. So 发票已申请
        // (invoice applied for) comes from the server's updated order and not from the old screen.
        OrderDetailActivity again = Screens.start(intent);
        Screens.settle(1000);
        assertEquals("发票已申请", ((OrderPriceInfoLayout) again.findViewById(R.id.order_price_info_layout))
                .getInvoiceBtn().getText().toString());
    }
}

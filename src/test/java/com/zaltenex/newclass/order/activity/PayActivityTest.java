/*
 * Opens PayActivity for order 9002 in setUp, with its order code and the amount 880.0, then checks
 * three ways of paying against the StubServer: the preselected rb_wechat_pay option, the rb_alipay
 * option, and paying in parts. The first test reads the order back from the server to confirm that
 * the chosen channel was recorded while the state stayed 0. The first two tests expect nothing to
 * be started from the pay screen.
 */
package com.zaltenex.newclass.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Paying unpaid order 9002; the pay stand-in answers unpaid, so no enrolment follows. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private StubServer server;
    /**
     * The pay screen under test, started and loaded in setUp so that each test begins from the
     * opened page.
     */
    private PayActivity screen;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        intent.putExtra("extra_order_id", 9002L);
        intent.putExtra("extra_order_code", "HQ202503150002");
        // The amount is passed as a double extra, and the first test finds it shown as 880.
        intent.putExtra("extra_pay_price", 880.0);
        screen = Screens.start(intent);
        Screens.settle(1500);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wechatPayOfAnUnpaidOrderEnrolsNothing() throws Exception {
        // The visible texts are the failure message, so a missing amount shows what the screen
        // showed instead.
        assertNotNull(Screens.visibleTexts(screen.getWindow().getDecorView()).toString(),
                Screens.withText(screen.getWindow().getDecorView(), "880"));
        // WeChat is the way chosen when the screen opens
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_wechat_pay)).isChecked());
        screen.findViewById(R.id.btn_pay).performClick();
        Screens.settle(2000);
        // getNextStartedActivity is null, so nothing was started from this screen after paying.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The order is fetched straight from the server's order detail path. Its JSON must name
        // payChannel Weixin, which shows the choice reached the server, and must keep state 0. The
        // JSON itself is the assertion message, and try-with-resources closes the stream.
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + "/uc/order/orderDetail?orderId=9002").openStream()) {
            String order = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(order, order.contains("\"payChannel\":\"Weixin\"") && order.contains("\"state\":0"));
        }
    }

    @Test
    public void alipayGetsTheOrderFromItsPayLinkAndShowsItUnpaid() throws Exception {
        // Selecting rb_alipay before paying switches away from the preselected option.
        screen.findViewById(R.id.rb_alipay).performClick();
        screen.findViewById(R.id.btn_pay).performClick();
        Screens.settle(2000);
        // the stand-in's edu24app://aliPay link reached the Alipay SDK, which answers unpaid
        android.widget.Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        // 支付失败 (payment failed) is read from the toast's custom tv_toast_msg view.
        assertEquals("支付失败", ((android.widget.TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Order 9002 may be paid in parts: an amount under one yuan, such as 0.5, can be paid. */
    @Test
    public void aPartPaymentUnderOneYuanCanBePaid() throws Exception {
        // The 多次支付 (pay several times) text opens a separate part-payment screen with its own
        // btn_pay.
        Screens.tap(Screens.withText(screen.getWindow().getDecorView(), "多次支付"));
        android.app.Activity parts = Screens.next(screen);
        Screens.settle(1500);
        android.widget.EditText money = parts.findViewById(R.id.et_pay_money);
        money.setText("0.5");
        // After typing 0.5, the screen gets 4000 to react to the input. The text must still read
        // 0.5 and the pay button must be enabled, so the amount was neither rewritten nor refused.
        Screens.settle(4000);
        assertEquals("0.5", money.getText().toString());
        assertTrue(parts.findViewById(R.id.btn_pay).isEnabled());
    }
}

/*
 * Checks the order list screen with the StubServer, logged in by setUp. It covers the existing
 * account's orders with course and state, an order placed through the confirm screen for course
 * 202 showing up with its price, and a newly registered account seeing only its own order. Each
 * test places any order it needs first and only then starts a fresh OrderActivity, so the list is
 * always fetched after the order exists.
 */
package com.cs.crazyschool.ui.order;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.cs.crazyschool.OldShell;
import com.cs.crazyschool.R;
import com.cs.crazyschool.ui.activity.OrderConfirmActivity;
import com.cs.crazyschool.ui.activity.RegisterActivity;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** The user's orders, by tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        OldShell.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ordersAreListed() {
        OrderActivity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        Screens.settle(1500);
        List<String> texts = Screens.visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("教师资格证录播课"));
        // The existing order must also show its unpaid state.
        assertTrue(texts.toString(), texts.contains("未支付"));
    }

    @Test
    public void aJustPlacedOrderShowsItsCourse() {
        OrderConfirmActivity confirm = Screens.start(new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                .putExtra("extra_course_id", 202));
        Screens.settle(1000);
        confirm.findViewById(R.id.btn_confirm).performClick();
        // This settle lets the confirm request finish before the order list is opened; without it
        // the new order may not exist yet.
        Screens.settle(1500);

        OrderActivity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        Screens.settle(1500);
        List<String> texts = Screens.visibleTexts(screen.getWindow().getDecorView());
        // The price must match the list's exact format, a yuan sign and one decimal place, as in
        // 599.0 for course 202.
        assertTrue(texts.toString(), texts.contains("会计实务全程套餐") && texts.contains("￥599.0"));
    }

    @Test
    public void aNewAccountSeesOnlyTheOrderItPlaces() {
        // Logs out the account from setUp, then registers 13766660000 through the form;
        // registering leaves the new account logged in for the order that follows.
        OldShell.logOut();
        RegisterActivity register = Screens.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        ((EditText) register.findViewById(R.id.et_mobile)).setText("13766660000");
        ((EditText) register.findViewById(R.id.et_image_code)).setText("a1b2");
        ((EditText) register.findViewById(R.id.et_sms_code)).setText("123456");
        ((EditText) register.findViewById(R.id.et_password_1)).setText("newpass123");
        ((EditText) register.findViewById(R.id.et_password_2)).setText("newpass123");
        register.findViewById(R.id.btn_register).performClick();
        Screens.settle(1500);
        OrderConfirmActivity confirm = Screens.start(new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                .putExtra("extra_course_id", 202));
        Screens.settle(1000);
        confirm.findViewById(R.id.btn_confirm).performClick();
        Screens.settle(1500);

        OrderActivity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        Screens.settle(1500);
        List<String> texts = Screens.visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("会计实务全程套餐"));
        // Neither course that belongs to the existing account's orders may appear.
        assertFalse(texts.toString(), texts.contains("教师资格证录播课") || texts.contains("一级建造师直播精讲班"));
    }
}

/*
 * Drives OrderConfirmActivity against a StubServer under Robolectric. Each test first adds goods
 * to the cart with a plain HTTP request to the server, then starts the screen with a group id and
 * a goods id and waits for it to load. The tests check four things: the loaded receiver and price,
 * and that confirming opens PayActivity with a positive order id; the save rule of the proxy
 * sign-up form for goods 1007 in group 106; the goods row price once an exam area is chosen; and
 * which coupons the coupon popup lists as usable or unusable. setUp starts the server and logs in
 * before every test, and tearDown stops it.
 */
package com.zaltenex.newclass.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** Confirming an order of goods group 101 opens its payment, where the stand-in leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

    /**
     * A new server is created in setUp for each test, and the screens under test load their data
     * from it.
     */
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
    public void confirmingCreatesTheOrderAndOpensItsPayment() throws Exception {
        // the goods detail's buy puts the goods in the cart first
        new java.net.URL(server.baseUrl() + "/mobile/v2/cart/addToCart?goodsid=1001").openStream().close();
        // The intent names the same goods id as the cart request above, with group 101 under
        // extra_group_id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class);
        intent.putExtra("extra_group_id", 101);
        intent.putExtra("extra_goods_id", "1001");
        // Each start, and each click that loads from the server, is followed by Screens.settle
        // before any assertion reads the result.
        Activity confirm = Screens.start(intent);
        Screens.settle(1500);
        View root = confirm.getWindow().getDecorView();
        // The list of visible texts is the assertion message, so a failure shows what the screen
        // did show instead of the expected receiver name.
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "王同学"));
        // ¥880 is the price the screen shows for goods 1001.
        assertNotNull(Screens.withText(root, "¥880"));

        // Confirming submits the order, and the checks below need the server's reply, hence the
        // second settle.
        confirm.findViewById(R.id.btn_confirm).performClick();
        Screens.settle(1500);
        // Screens.next returns the screen opened from confirm, which must be PayActivity.
        Activity pay = Screens.next(confirm);
        assertEquals(PayActivity.class, pay.getClass());
        // getLongExtra falls back to 0 when the extra is missing, so a value above 0 proves the
        // created order's id was passed on.
        assertTrue(pay.getIntent().getLongExtra("extra_order_id", 0) > 0);
        // The confirm screen finishes itself once payment opens, so going back does not return to
        // it.
        assertTrue(confirm.isFinishing());
    }

    /** Goods 1007 is signed up for its exam by proxy: the area is picked, the details filled and saved, then the order is paid. */
    @Test
    public void aProxySignUpIsSavedBeforeTheOrderIsSubmitted() throws Exception {
        // Goods 1007 goes into the cart with group 106, the same group the intent below names;
        // this goods shows the proxy sign-up form.
        new java.net.URL(server.baseUrl() + "/mobile/v2/cart/addToCart?goodsid=1007&group_id=106").openStream().close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class);
        intent.putExtra("extra_group_id", 106);
        intent.putExtra("extra_goods_id", "1007");
        Activity confirm = Screens.start(intent);
        Screens.settle(1500);
        // The form sits two levels below a scrolling container, and scrolling that container to
        // the form's top brings the form into view before its rows are tapped.
        View form = confirm.findViewById(R.id.order_alone_proxy_sign_layout);
        ((View) form.getParent().getParent()).scrollTo(0, form.getTop());
        Screens.settle(300);
        // Tapping the area row opens a picker dialog. Confirming it with tv_sure, without choosing
        // anything, keeps the picker's preselected area, which the check below reads as 北京-北京.
        Screens.tap(confirm.findViewById(R.id.rl_enroll_area));
        Screens.tap(Screens.latestDialog().findViewById(R.id.tv_sure));
        ((android.widget.EditText) confirm.findViewById(R.id.et_name)).setText("王同学");
        ((android.widget.EditText) confirm.findViewById(R.id.et_phone)).setText("13800000000");
        ((android.widget.EditText) confirm.findViewById(R.id.et_email)).setText("wang@example.com");
        // The agreement box is ticked before saving, after the name, phone and mail have been
        // typed.
        Screens.tap(confirm.findViewById(R.id.fl_agreement));
        Screens.tap(confirm.findViewById(R.id.tv_save_or_edit));
        Screens.settle(1000);
        // After saving, the form shows the chosen area and its button reads 编辑 (edit), which shows
        // the sign-up was taken as saved.
        assertNotNull(Screens.withText(form, "北京-北京"));
        assertNotNull(Screens.withText(form, "编辑"));

        // With the sign-up saved, confirming goes on to PayActivity.
        Screens.tap(confirm.findViewById(R.id.btn_confirm));
        Screens.settle(1500);
        assertEquals(PayActivity.class, Screens.next(confirm).getClass());
    }

    /** Without an exam area (and so no exam date) the sign-up is not saved, and the form stays open. */
    @Test
    public void aProxySignUpWithoutAnExamAreaIsNotSaved() throws Exception {
        new java.net.URL(server.baseUrl() + "/mobile/v2/cart/addToCart?goodsid=1007&group_id=106").openStream().close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class);
        intent.putExtra("extra_group_id", 106);
        intent.putExtra("extra_goods_id", "1007");
        Activity confirm = Screens.start(intent);
        Screens.settle(1500);
        // The steps match the saved case except that the exam area row is never tapped, so any
        // difference in the outcome comes from the missing area.
        View form = confirm.findViewById(R.id.order_alone_proxy_sign_layout);
        ((View) form.getParent().getParent()).scrollTo(0, form.getTop());
        Screens.settle(300);
        ((android.widget.EditText) confirm.findViewById(R.id.et_name)).setText("王同学");
        ((android.widget.EditText) confirm.findViewById(R.id.et_phone)).setText("13800000000");
        ((android.widget.EditText) confirm.findViewById(R.id.et_email)).setText("wang@example.com");
        Screens.tap(confirm.findViewById(R.id.fl_agreement));
        Screens.tap(confirm.findViewById(R.id.tv_save_or_edit));
        Screens.settle(1000);
        // No 编辑 appears and the button still reads 保存报名信息 (save sign-up details), so the form did
        // not switch to its saved state.
        assertNull(Screens.withText(form, "编辑"));
        assertNotNull(Screens.withText(form, "保存报名信息"));
    }

    /** The chosen area's exam date hands its price to the goods row, which keeps showing what goods 1007 costs. */
    @Test
    public void theGoodsRowKeepsItsPriceOnceAnExamAreaIsChosen() throws Exception {
        new java.net.URL(server.baseUrl() + "/mobile/v2/cart/addToCart?goodsid=1007&group_id=106").openStream().close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class);
        intent.putExtra("extra_group_id", 106);
        intent.putExtra("extra_goods_id", "1007");
        Activity confirm = Screens.start(intent);
        Screens.settle(1500);
        View form = confirm.findViewById(R.id.order_alone_proxy_sign_layout);
        ((View) form.getParent().getParent()).scrollTo(0, form.getTop());
        Screens.settle(300);
        // Only the area is picked here, with the picker's preselected choice; nothing is typed or
        // saved before the price is read.
        Screens.tap(confirm.findViewById(R.id.rl_enroll_area));
        Screens.tap(Screens.latestDialog().findViewById(R.id.tv_sure));
        // ¥499 is what the goods row must still show for goods 1007 after the area's date has
        // handed over its price.
        assertEquals("¥499", ((android.widget.TextView) confirm.findViewById(R.id.tv_goods_price)).getText().toString());
    }

    @Test
    public void onlyTheCouponsWhoseRuleTheAmountMeetsAreOffered() throws Exception {
        // goods 1003 costs ¥299: the 9折 coupon applies, 满500减50 does not
        new java.net.URL(server.baseUrl() + "/mobile/v2/cart/addToCart?goodsid=1003").openStream().close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class);
        intent.putExtra("extra_group_id", 102);
        intent.putExtra("extra_goods_id", "1003");
        Activity confirm = Screens.start(intent);
        Screens.settle(1500);
        // Tapping the coupon label opens a PopupWindow. Robolectric's shadow of the application
        // keeps the latest popup, and its content view is searched below.
        confirm.findViewById(R.id.tv_coupon_label).performClick();
        Screens.settle(500);

        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The count in each tab label is the number of coupons in that list: for ¥299 there is one
        // usable and one unusable.
        assertEquals("可用优惠券(1)", ((android.widget.TextView) window.findViewById(R.id.rb_coupon_usable)).getText().toString());
        assertNotNull(Screens.withText(window, "9折"));
        // Switching to the unusable tab lists the other coupon, shown with its rule text 满500可用.
        window.findViewById(R.id.rb_coupon_unusable).performClick();
        Screens.settle(500);
        assertEquals("不可用优惠券(1)", ((android.widget.TextView) window.findViewById(R.id.rb_coupon_unusable)).getText().toString());
        assertNotNull(Screens.withText(window, "满500可用"));
    }

    @Test
    public void aCouponForOtherGoodsIsNotOffered() throws Exception {
        // goods 1006 (一级建造师, ¥1080): 满500减50 is for it, 9折 only for 初级会计 goods
        new java.net.URL(server.baseUrl() + "/mobile/v2/cart/addToCart?goodsid=1006").openStream().close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class);
        intent.putExtra("extra_group_id", 105);
        intent.putExtra("extra_goods_id", "1006");
        Activity confirm = Screens.start(intent);
        Screens.settle(1500);
        confirm.findViewById(R.id.tv_coupon_label).performClick();
        Screens.settle(500);
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The usable tab holds only the 满500 coupon, and 9折 appears only after switching to the
        // unusable tab. The goods, and not only the amount, decide which list a coupon lands in.
        assertEquals("可用优惠券(1)", ((android.widget.TextView) window.findViewById(R.id.rb_coupon_usable)).getText().toString());
        assertNotNull(Screens.withText(window, "满500可用"));
        assertNull(Screens.withText(window, "9折"));
        window.findViewById(R.id.rb_coupon_unusable).performClick();
        Screens.settle(500);
        assertNotNull(Screens.withText(window, "9折"));
    }
}

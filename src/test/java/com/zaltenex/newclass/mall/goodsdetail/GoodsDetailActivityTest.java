/*
 * Drives the goods group detail screen against a local server that is started before each test and
 * stopped after it. Each screen loads its group from the "extra_group_id" extra, and taps lead on
 * to the schedule list, the evaluation list, the order confirm screen, the pay screen and a web
 * page. Some tests then read the server back over plain HTTP to check what the order or the user's
 * coupons hold, not only what the screens showed. Tests that buy or take coupons log in first, and
 * the others run without a user. Every step that loads data is followed by Screens.settle, so the
 * views the assertions look for exist.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cs.crazyschool.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.order.activity.OrderConfirmActivity;
import com.zaltenex.newclass.order.activity.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** A goods group's detail page shows its name and starting price from the store API; its goods can be bought. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    /**
     * The server is replaced in every setUp and stopped in tearDown, and its baseUrl is where the
     * HTTP checks below send their requests.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheGoodsGroupsNameAndStartingPrice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("extra_group_id", 101);
        Activity screen = Screens.start(intent);
        Screens.settle(1500);
        View root = screen.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "2025初级会计职称·零基础全程班"));
        // The price is matched together with its 起 suffix as one text, so a layout that split the
        // two into separate views would fail here.
        assertNotNull(Screens.withText(root, "880起"));
    }

    @Test
    public void theScheduleTabShowsEachLessonRowsTextsApart() {
        Activity detail = Screens.start(detailOf(101));
        Screens.settle(1500);
        View root = detail.getWindow().getDecorView();
        // The click switches the page to the schedule, and the one-second settle lets its rows lay
        // out before their edges are compared.
        Screens.withText(root, "课表").performClick();
        Screens.settle(1000);
        View name = Screens.withText(root, "第一章 会计概述");
        // The lesson name's direct parent is taken as the row, and the lookups by id below return
        // null if the name sits deeper than that.
        View row = (View) name.getParent();
        // The three checks compare pixel edges: the index ends left of the name, the type starts
        // below the name, and the type ends before the extend info, so no two texts overlap.
        assertTrue(row.findViewById(R.id.index).getRight() <= name.getLeft());
        View type = row.findViewById(R.id.lesson_type);
        assertTrue(name.getBottom() <= type.getTop());
        assertTrue(type.getRight() <= row.findViewById(R.id.lesson_extend_info).getLeft());
    }

    /** Group 101 holds two schedules (admin.json): the 课表 section's 查看全部 opens them all, a tab per goods. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theScheduleSectionsSeeAllOpensEverySchedule() {
        Activity detail = Screens.start(detailOf(101));
        Screens.settle(1500);
        Screens.tap(Screens.withText(detail.getWindow().getDecorView(), "课表"));
        Screens.tap(Screens.withText(detail.getWindow().getDecorView(), "查看全部"));
        // The activity that 查看全部 started is picked up with Screens.next(detail) and then settled
        // before its tabs are tapped.
        Activity all = Screens.next(detail);
        Screens.settle(1500);
        // The stage 经济法精讲阶段 belongs to the 双科联报 tab, so finding it shows that the list holds more
        // than one goods' schedule.
        Screens.tap(Screens.withText(all.getWindow().getDecorView(), "双科联报"));
        assertNotNull(Screens.withText(all.getWindow().getDecorView(), "经济法精讲阶段"));
    }

    /** Group 101 holds four evaluations (mall.json): 评价's 查看全部 lists them all on a list that has the screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theEvaluationsSeeAllListsThemOnTheWholeScreen() {
        Activity detail = Screens.start(detailOf(101));
        Screens.settle(1500);
        View root = detail.getWindow().getDecorView();
        Screens.tap(Screens.withText(root, "评价"));
        Screens.settle(1000);
        // on past the first three, to the section's 查看全部 (the schedules' one is scrolled away)
        View list = Screens.withText(root, "在职备考");
        // The loop climbs from a row's text to the nearest RecyclerView ancestor. If there is
        // none, the walk leaves the view tree and the cast fails.
        while (!(list instanceof androidx.recyclerview.widget.RecyclerView)) {
            list = (View) list.getParent();
        }
        list.scrollBy(0, list.getHeight() / 2);
        Screens.tap(Screens.withText(root, "查看全部"));
        Activity all = Screens.next(detail);
        Screens.settle(1500);
        assertNotNull(Screens.withText(all.getWindow().getDecorView(), "财会学生"));
        // the status view shows only for an empty list; the list has the screen
        assertEquals(View.GONE, all.findViewById(R.id.tab_total_evaluate_list_act_loading_status).getVisibility());
        View evaluations = all.findViewById(R.id.tab_total_evaluate_list_recycler_view);
        // The list's height equals its parent's height, so it fills its container and does not
        // shrink to its rows.
        assertEquals(((View) evaluations.getParent()).getHeight(), evaluations.getHeight());
    }

    @Test
    public void buyingConfirmsTheGoodsAndPaysItsOwnAmountWithTheChosenWay() throws Exception {
        // Buying needs a user, so this test logs in before it opens the detail, unlike the display
        // tests above.
        Screens.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("extra_group_id", 102);
        Activity detail = Screens.start(intent);
        Screens.settle(1500);
        // 获取数据异常 is the screen's error text, and checking that it is absent makes a failed load
        // show up here rather than as a missing buy button.
        assertNull(Screens.withText(detail.getWindow().getDecorView(), "获取数据异常"));
        detail.findViewById(R.id.parent_view_pin_tuan_normal_buy).performClick();
        Screens.settle(1500);

        Activity confirm = Screens.next(detail);
        assertEquals(OrderConfirmActivity.class, confirm.getClass());
        Screens.settle(1500);
        View root = confirm.getWindow().getDecorView();
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "初级会计·考前冲刺密训班"));
        // The confirm screen must show group 102's goods by name and at ¥299 before the order is
        // submitted.
        assertNotNull(Screens.withText(root, "¥299"));
        confirm.findViewById(R.id.btn_confirm).performClick();
        Screens.settle(1500);

        Activity pay = Screens.next(confirm);
        assertEquals(PayActivity.class, pay.getClass());
        Screens.settle(1500);
        assertNotNull(Screens.withText(pay.getWindow().getDecorView(), "¥299"));
        // The pay way is chosen before the pay button is clicked, and the order check below
        // expects that choice as payChannel "Zfb".
        pay.findViewById(R.id.rb_alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        Screens.settle(1500);

        // the stand-in got the pay request for the order's own amount and left the order unpaid
        JsonObject order;
        // The order id comes from the pay screen's "extra_order_id" extra. If the extra is absent,
        // getLongExtra returns 0 and the request asks for orderId=0.
        try (InputStream in = new URL(server.baseUrl() + "/uc/order/orderDetail?orderId="
                + pay.getIntent().getLongExtra("extra_order_id", 0)).openStream()) {
            // The body is read as UTF-8 JSON, and its "data" object holds the order's fields.
            order = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
        }
        assertEquals("Zfb", order.get("payChannel").getAsString());
        // A delta of 0 demands exact equality, which holds for whole amounts such as 299 read as
        // doubles.
        assertEquals(299.0, order.get("payMoney").getAsDouble(), 0);
        assertEquals(299.0, order.get("money").getAsDouble(), 0);
        assertEquals(0, order.get("state").getAsInt());
    }

    @Test
    public void aGroupOfTwoGoodsIsBoughtByChoosingOneInItsWindow() throws Exception {
        Screens.logIn();
        Activity detail = Screens.start(detailOf(101));
        Screens.settle(1500);
        // For group 101 the buy view opens a popup rather than a new screen, and the popup is read
        // back as the application's latest popup window.
        detail.findViewById(R.id.category_course_detail_buy_view).performClick();
        Screens.settle(1000);
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // each goods of the group is a chip to choose (the adapters cast the chip to a TextView)
        Screens.withText(window, "双科联报").performClick();
        Screens.settle(500);
        // the sale price, which the order charges
        assertNotNull(Screens.withText(window, "1780"));
        Screens.withText(window, "立即报名").performClick();
        Screens.settle(1500);

        Activity confirm = Screens.next(detail);
        assertEquals(OrderConfirmActivity.class, confirm.getClass());
        // The goods id reaches the confirm screen as the string "1002", so it is read with
        // getStringExtra.
        assertEquals("1002", confirm.getIntent().getStringExtra("extra_goods_id"));
    }

    @Test
    public void aGroupBuyTheUserIsNotInStartsAGroupAtTheGroupBuyPrice() throws Exception {
        Screens.logIn();
        Activity detail = Screens.start(detailOf(104));
        Screens.settle(1500);
        View start = detail.findViewById(R.id.parent_view_pin_tuan_buy);
        // The text is searched only inside the group-buy button, so 三人成团 must be part of that
        // button.
        assertNotNull(Screens.withText(start, "三人成团"));
        start.performClick();
        Screens.settle(1500);

        Activity confirm = Screens.next(detail);
        assertEquals(OrderConfirmActivity.class, confirm.getClass());
        assertTrue(confirm.getIntent().getBooleanExtra("extra_pintuan", false));
        // The default of -1 tells an absent extra apart from the 0 that a new group carries, since
        // this test starts a group and does not join one.
        assertEquals(0, confirm.getIntent().getLongExtra("extra_cantuan_id", -1));
        Screens.settle(1500);
        // the goods the detail put in the cart for the group buy cost its group-buy price, not the sale price (¥4680)
        assertNotNull(Screens.withText(confirm.getWindow().getDecorView(), "¥3980"));
        confirm.findViewById(R.id.btn_confirm).performClick();
        Screens.settle(1500);
        Activity pay = Screens.next(confirm);
        Screens.settle(1500);
        // The pay screen carries the same group-buy amount as the confirm screen, so the price
        // survives order creation.
        assertNotNull(Screens.withText(pay.getWindow().getDecorView(), "¥3980"));
    }

    @Test
    public void aGroupBuysSingleBuyShowsWhatItsOrderCharges() throws Exception {
        Screens.logIn();
        Activity detail = Screens.start(detailOf(104));
        Screens.settle(1500);
        View single = detail.findViewById(R.id.parent_view_pin_tuan_normal_buy);
        // The button's visible texts must be exactly ¥, 4680 and 单独购买, in that order and as three
        // views. Any added or reordered text breaks the string match.
        assertEquals("[¥, 4680, 单独购买]", Screens.visibleTexts(single).toString());
        single.performClick();
        Screens.settle(1500);
        Activity confirm = Screens.next(detail);
        Screens.settle(1500);
        // The confirm screen's texts must end with the paid label, ¥4680 and the submit button,
        // which is the same amount the single-buy button showed.
        assertTrue(Screens.visibleTexts(confirm.getWindow().getDecorView()).toString().endsWith("实付：, ¥4680, 提交订单]"));
    }

    @Test
    public void aCouponIsReceivedOnce() throws Exception {
        Screens.logIn();
        Activity detail = Screens.start(detailOf(104));
        Screens.settle(1500);
        detail.findViewById(R.id.view_coupon_content).performClick();
        Screens.settle(1000);
        // The coupon list is the latest dialog that Robolectric recorded after the click on
        // view_coupon_content.
        android.app.Dialog coupons = ShadowDialog.getLatestDialog();
        coupons.findViewById(R.id.text_take_coupon).performClick();
        Screens.settle(1500);
        // The take button is clicked a second time on purpose, and the count below shows whether
        // that second click added another coupon.
        coupons.findViewById(R.id.text_take_coupon).performClick();
        Screens.settle(1500);
        int held = 0;
        // The held coupons (state=1) are read with token stub-token-88001, and only coupon 604 is
        // counted.
        try (InputStream in = new URL(server.baseUrl() + "/mobile/v2/goods/getUserCouponList?state=1&zaltenex_token=stub-token-88001").openStream()) {
            for (com.google.gson.JsonElement c : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("couponInsts")) {
                JsonObject coupon = c.getAsJsonObject();
                if (coupon.get("coupon_id").getAsInt() == 604) {
                    held++;
                    // kept with its rule
                    assertEquals("3000", coupon.getAsJsonObject("couponRuleCondition").get("cond_value1").getAsString());
                    assertEquals(300, coupon.getAsJsonObject("couponRuleCondition").get("value").getAsInt());
                }
            }
        }
        // Exactly one is required: 0 means the take failed, and 2 means the repeated click was
        // accepted.
        assertEquals(1, held);
    }

    @Test
    public void aCouponTheUserHoldsShowsItsTakenMarkInsteadOfReceive() throws Exception {
        Screens.logIn();
        Activity detail = Screens.start(detailOf(101));
        Screens.settle(1500);
        Screens.tap(detail.findViewById(R.id.view_coupon_content));
        Screens.settle(1000);
        // Group 101's coupon is already held, so the dialog shows the status image with a drawable
        // and hides the take button.
        android.widget.ImageView taken = ShadowDialog.getLatestDialog().findViewById(R.id.item_coupon_status_view);
        assertTrue(taken.isShown());
        assertNotNull(taken.getDrawable());
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.text_take_coupon).isShown());
    }

    @Test
    public void aGroupBuysDetailsPageIsTheServers() throws Exception {
        Screens.logIn();
        Activity detail = Screens.start(detailOf(102));
        Screens.settle(1500);
        detail.findViewById(R.id.parent_view_pin_tuan_buy).performClick();
        // The click starts a web screen, and its "extra_url" is read from the next started intent
        // without running that screen.
        String url = shadowOf(detail).getNextStartedActivity().getStringExtra("extra_url");
        assertEquals(server.baseUrl() + "/pintuan?id=51", url);
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new URL(url).openConnection();
        // The request asks for HTML, as a web view would, and the body must contain 拼团详情.
        page.setRequestProperty("Accept", "text/html");
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("拼团详情"));
        }
    }

    @Test
    public void theGiftListShowsEachGiftsNameWhole() {
        Activity detail = Screens.start(detailOf(101));
        Screens.settle(1500);
        Screens.tap(detail.findViewById(R.id.view_present_content));

        // mall.json: goods 101 gives 配套教材, on one line
        android.widget.TextView name = (android.widget.TextView) Screens.withText(
                Screens.latestDialog().getWindow().getDecorView(), "配套教材");
        // The name must fit on one line, and its measured text width must not exceed the view's
        // width, so it is neither wrapped nor cut.
        assertEquals(1, name.getLineCount());
        assertTrue(name.getPaint().measureText("配套教材") <= name.getWidth());
    }

    /**
     * Builds the same intent that the first test builds by hand: the detail activity with the
     * group id under "extra_group_id".
     */
    private static Intent detailOf(int groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("extra_group_id", groupId);
        return intent;
    }
}

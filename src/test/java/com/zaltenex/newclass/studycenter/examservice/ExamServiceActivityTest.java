/*
 * Drives the exam service page of bought goods, and one study report, against a local server.
 * Goods 1001 shows its name and study group number; goods 1005 opens its proxy sign-up steps;
 * goods 1004, through servicesOf1004, covers refund, a pending restudy and a load retried after
 * the server was down. The restudy test files its application directly with the server before the
 * page opens, so the page loads an existing application. Each test starts the server and logs in
 * first, and the server is stopped after each test.
 */
package com.zaltenex.newclass.studycenter.examservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.studycenter.refund.RefundRequestActivity;
import com.zaltenex.newclass.studycenter.studyreport.StudyReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** The exam services of bought goods: their exam, the study group's QQ number, refund and restudy. */
@RunWith(RobolectricTestRunner.class)
public class ExamServiceActivityTest {

    /**
     * A fresh server for each test; aFailedLoadRetriedShowsTheServices stops and restarts it
     * itself, and tearDown stops it at the end.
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
    public void showsTheGoodsServices() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamServiceActivity.class);
        intent.putExtra("extra_goods_id", 1001);
        intent.putExtra("extra_goods_name", "初级会计全程班·单科（实务）");
        intent.putExtra("extra_secondcategory_id", 10);
        intent.putExtra("extra_goods_order_id", 9002L);
        Activity screen = Screens.start(intent);
        Screens.settle(1500);
        View root = screen.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "初级会计全程班·单科（实务）"));
        // The group number must appear among the loaded services; the visible texts are the
        // failure message.
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "800000001"));
    }

    /** Goods 1005's proxy sign-up is under review: 代报名进度 opens its steps with their times and the review note. */
    @Test
    public void theProxySignUpProgressShowsItsSteps() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamServiceActivity.class);
        intent.putExtra("extra_goods_id", 1005);
        intent.putExtra("extra_goods_name", "中级会计三科联报VIP");
        intent.putExtra("extra_secondcategory_id", 11);
        intent.putExtra("extra_goods_order_id", 9004L);
        Activity screen = Screens.start(intent);
        Screens.settle(1500);
        // Screens.next returns the progress page the tap started, and the settle lets its steps
        // load.
        Screens.tap(Screens.withText(screen.getWindow().getDecorView(), "代报名进度"));
        View progress = Screens.next(screen).getWindow().getDecorView();
        Screens.settle(1500);
        assertNotNull(Screens.visibleTexts(progress).toString(), Screens.withText(progress, "资料提交成功"));
        assertNotNull(Screens.withText(progress, "2024-06-21 10:30"));
        assertNotNull(Screens.withText(progress, "资料审核中，预计3个工作日内完成"));
    }

    /** Goods 1004 offers refund or restudy: a new refund opens the form. */
    @Test
    public void aRefundOpensTheForm() {
        Activity screen = Screens.start(servicesOf1004());
        Screens.settle(1500);
        // The tap goes to the row holding the 申请退费 text, then the confirm dialog's 确定 is tapped.
        Screens.tap((View) Screens.withText(screen.getWindow().getDecorView(), "申请退费").getParent());
        Screens.tap(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "确定"));
        // Only the started intent is checked; the refund form itself is never created.
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(RefundRequestActivity.class.getName(), form.getComponent().getClassName());
        // The order id must arrive as extra_order_id with the value given as extra_goods_order_id;
        // the default 0 would mean it was lost.
        assertEquals(9001L, form.getLongExtra("extra_order_id", 0));
    }

    /** A restudy the stand-in keeps shows as under review, and a refund is not let in beside it. */
    @Test
    public void aPendingRestudyShowsAndRefusesARefund() throws Exception {
        // A form-encoded POST for goods 1004 and order 9001, so the page opened below finds a
        // restudy already pending.
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "/web/goods/submitReStudyApply").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("goods_id=1004&buy_order_id=9001&score_image_url=x".getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code also sends the request, so the application exists before the
        // page starts.
        assertEquals(200, post.getResponseCode());

        Activity screen = Screens.start(servicesOf1004());
        Screens.settle(1500);
        View root = screen.getWindow().getDecorView();
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "审核中"));
        Screens.tap((View) Screens.withText(root, "申请退费").getParent());
        // No activity may start: the refund row must refuse while the restudy is pending and show
        // 无法申请 instead.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("无法申请", ((android.widget.TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(com.cs.crazyschool.R.id.tv_toast_msg)).getText().toString());
    }

    /** The services could not be loaded (no network); with the network back, a tap on the notice shows them in its place. */
    @Test
    public void aFailedLoadRetriedShowsTheServices() throws Exception {
        // Stopping the server before the page opens makes its first load fail, so the loading
        // status notice shows.
        server.stop();
        Activity screen = Screens.start(servicesOf1004());
        Screens.settle(1500);
        View notice = screen.findViewById(com.cs.crazyschool.R.id.exam_service_loading_status_view);
        assertEquals(View.VISIBLE, notice.getVisibility());

        // Restarts on the port of the app's server_base_url, so the app's requests reach the
        // server again.
        server.start(android.net.Uri.parse(screen.getString(com.cs.crazyschool.R.string.server_base_url)).getPort());
        Screens.tap(notice);
        Screens.settle(1500);
        // After the retry tap the notice must be gone and the refund row shown in its place.
        assertEquals(View.GONE, notice.getVisibility());
        assertNotNull(Screens.visibleTexts(screen.getWindow().getDecorView()).toString(),
                Screens.withText(screen.getWindow().getDecorView(), "申请退费"));
    }

    /** Goods 1004's study report, made again as on a rotation, shows its report once, still goods 1004's. */
    @Test
    public void aRecreatedStudyReportShowsItsReportOnce() {
        com.velrono.data.db.entity.DBUserGoods goods = new com.velrono.data.db.entity.DBUserGoods();
        goods.setGoodsId(1004);
        goods.setGoodsName("经济法基础体验课");
        goods.setEndTime(1893427200000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyReportActivity.class);
        intent.putExtra("extra_user_goods", goods);
        org.robolectric.android.controller.ActivityController<StudyReportActivity> report =
                org.robolectric.Robolectric.buildActivity(StudyReportActivity.class, intent).setup();
        Screens.settle(1500);
        // Rebuilds the activity as a rotation would; the report must still load afterwards.
        report.recreate();
        Screens.settle(1500);
        View root = report.get().getWindow().getDecorView();
        // The empty-record notice must be absent and the 累积学习时长 label present on the recreated
        // page.
        assertNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "当前暂无学习记录"));
        assertNotNull(Screens.withText(root, "累积学习时长"));
    }

    /**
     * The extras shared by the goods 1004 tests: goods id, name, second category 10 and order
     * 9001.
     */
    private static Intent servicesOf1004() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamServiceActivity.class);
        intent.putExtra("extra_goods_id", 1004);
        intent.putExtra("extra_goods_name", "经济法基础体验课");
        intent.putExtra("extra_secondcategory_id", 10);
        intent.putExtra("extra_goods_order_id", 9001L);
        return intent;
    }
}

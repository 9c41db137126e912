/*
 * Opens the course group list for goods 1004, with the category bean for subject 102 in the
 * intent, and checks that one of the subject's courses is shown once the server's answer has
 * arrived.
 */
package com.zaltenex.newclass.studycenter.productlist;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velrono.data.server.entity.StudyGoodsCategoryDataBean;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The courses of goods 1004's subject 102, grouped as the stand-in answers them. */
@RunWith(RobolectricTestRunner.class)
public class ProductGroupListActivityTest {

    /**
     * Started in setUp and stopped in tearDown, so every test runs against its own server.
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
    public void showsTheSubjectsCourses() {
        // Only the two category levels and the category id are set; the bean travels whole as an
        // intent extra.
        StudyGoodsCategoryDataBean.StudyGoodsCategoryBean category = new StudyGoodsCategoryDataBean.StudyGoodsCategoryBean();
        category.firstCategory = 1;
        category.secondCategory = 10;
        category.categoryId = 102;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductGroupListActivity.class);
        intent.putExtra("extra_study_category_bean", category);
        intent.putExtra("extra_study_goods_id", 1004);
        intent.putExtra("extra_category_name", "经济法基础");
        intent.putExtra("extra_order_id", 9001L);
        intent.putExtra("extra_buy_type", 0);
        Activity screen = Screens.start(intent);
        Screens.settle(1500);
        View root = screen.getWindow().getDecorView();
        // The visible texts are the failure message, so a missing course reports what did load.
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "经济法基础·基础精讲"));
    }
}

/*
 * Checks that the schedule list of goods 1001 loads from the local server and that clicking a
 * schedule opens the lesson detail page. The goods is built by hand and passed as the
 * extra_user_goods extra, just as the list receives it from elsewhere in the app. The single test
 * checks the goods name and the 全程班 text on the list, clicks the schedule row, and then expects a
 * CourseScheduleListDetailActivity showing the 基础精讲阶段 stage. The server is started and logged into
 * before each test and stopped after it.
 */
package com.zaltenex.newclass.studycenter.courseschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBUserGoods;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The schedules of the user's goods 1001 from the stand-in; one opens its lesson detail. */
@RunWith(RobolectricTestRunner.class)
public class StudyCenterCourseScheduleListActivityTest {

    /**
     * A fresh server for each test, stopped in tearDown.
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
    public void showsTheSchedulesAndOpensOne() {
        // Goods 1001 with order 9002; unlike the detail test's 1004 it uses buy type 1.
        DBUserGoods goods = new DBUserGoods();
        goods.setGoodsId(1001);
        goods.setBuyOrderId(9002L);
        goods.setBuyType(1);
        goods.setGoodsName("初级会计全程班·单科（实务）");
        goods.setSecondCategory(10);
        goods.setStatus(1);
        goods.setEndTime(1893427200000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyCenterCourseScheduleListActivity.class);
        intent.putExtra("extra_user_goods", goods);
        Activity screen = Screens.start(intent);
        Screens.settle(1500);
        View root = screen.getWindow().getDecorView();
        // The visible texts are the failure message, so a failing run shows what the page did
        // show.
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "初级会计全程班·单科（实务）"));
        assertTrue(Screens.visibleTexts(root).toString(), Screens.visibleTexts(root).contains("全程班"));

        // Clicking the schedule row is what should start the detail page; Screens.next picks up
        // that activity, and the settle lets its stages load.
        screen.findViewById(R.id.item_study_goods_root_view).performClick();
        Activity detail = Screens.next(screen);
        Screens.settle(1500);
        // The exact class is checked, so a different screen opened by the click fails here before
        // the text lookup.
        assertEquals(CourseScheduleListDetailActivity.class, detail.getClass());
        assertNotNull(Screens.visibleTexts(detail.getWindow().getDecorView()).toString(),
                Screens.withText(detail.getWindow().getDecorView(), "基础精讲阶段"));
    }
}

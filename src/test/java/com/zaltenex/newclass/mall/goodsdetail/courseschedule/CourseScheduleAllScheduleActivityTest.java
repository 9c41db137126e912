/*
 * Opens the all-schedules screen for goods 101 against a local server that is started before each
 * test and stopped after it, and checks that a goods tab, one of its stages and a lesson all show.
 */
package com.zaltenex.newclass.mall.goodsdetail.courseschedule;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The schedules of goods group 101: a tab per goods, its stages and their lessons. */
@RunWith(RobolectricTestRunner.class)
public class CourseScheduleAllScheduleActivityTest {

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
    public void showsEachGoodsStagesAndLessons() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseScheduleAllScheduleActivity.class);
        // The goods is passed under "goodsId", and 101 is the group whose schedules the detail
        // tests also open.
        intent.putExtra("goodsId", 101);
        Activity screen = Screens.start(intent);
        Screens.settle(1500);
        View root = screen.getWindow().getDecorView();
        // If 实务单科 is missing, the failure message lists the texts that did load.
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "实务单科"));
        assertNotNull(Screens.withText(root, "基础精讲阶段"));
        assertNotNull(Screens.withText(root, "第一章 会计概述"));
    }
}

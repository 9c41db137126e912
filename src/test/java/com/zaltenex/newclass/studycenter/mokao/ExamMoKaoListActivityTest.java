/*
 * Opens the paper and mock exam list for goods 1004 and subject 102 and checks both lists: the
 * papers shown first, then the mock exams after the 模考 tab is tapped.
 */
package com.zaltenex.newclass.studycenter.mokao;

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

/** Goods 1004's subject 经济法基础 (102): its papers, and its mock exams under way. */
@RunWith(RobolectricTestRunner.class)
public class ExamMoKaoListActivityTest {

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
    public void listsThePapersAndTheMockExamsUnderWay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamMoKaoListActivity.class);
        intent.putExtra("extra_goods_id", 1004);
        intent.putExtra("extra_category_id", 102);
        Activity screen = Screens.start(intent);
        Screens.settle(2000);
        View root = screen.getWindow().getDecorView();
        // The visible texts are the failure message, so a missing paper reports what the list did
        // show.
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "会计概述小测"));

        // Tapping the tab by its text switches the screen to the mock exams; 1000 ms is given for
        // that list to appear.
        Screens.withText(root, "模考").performClick();
        Screens.settle(1000);
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "初级会计模拟卷一"));
    }
}

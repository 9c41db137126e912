/*
 * Checks that a subscription to the exam news of second category 10 is kept between visits. open
 * starts the subscription page with second_categoryId 10 and waits for it to load. The test checks
 * that 全国 is offered, taps subscribe, finishes the page and opens a new one, which must then show
 * the 全国初级会计职称考试资讯 title.
 */
package com.zaltenex.newclass.studycenter.examservice;

import static org.junit.Assert.assertNotNull;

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

/** The exam news of 初级会计职称 (10): its area is offered, a subscription is kept and shows when the page opens again. */
@RunWith(RobolectricTestRunner.class)
public class ExamInfoSubscriptionActivityTest {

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

    /**
     * Opens the page and waits 1.5 s so its areas are loaded; the extra is a long, 10L.
     */
    private Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamInfoSubscriptionActivity.class);
        intent.putExtra("second_categoryId", 10L);
        Activity screen = Screens.start(intent);
        Screens.settle(1500);
        return screen;
    }

    @Test
    public void aSubscriptionIsKeptAndShownAgain() {
        Activity screen = open();
        View root = screen.getWindow().getDecorView();
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "全国"));
        // The settle after the tap lets the subscribe request finish before the page is closed.
        screen.findViewById(R.id.btn_subscription).performClick();
        Screens.settle(1500);
        Screens.finished(screen);

        // A newly started page, so the title can only come from the subscription kept by the first
        // visit.
        View again = open().getWindow().getDecorView();
        assertNotNull(Screens.visibleTexts(again).toString(), Screens.withText(again, "全国初级会计职称考试资讯"));
    }
}

package com.zaltenex.newclass.cspro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.yy.android.educommon.widget.GuideLayout;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The CS Pro goods' home as the study tab's course card opens it: its subjects, today's study, a subject's review questions. */
@RunWith(RobolectricTestRunner.class)
public class CSProHomeActivityTest {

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
    public void homeShowsItsSubjectsAndOpensTodaysStudy() {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        CSProHomeActivity.start(card, 1005, "中级会计三科联报VIP", 11, 1893427200000L, 9005, 0, 1);
        Activity home = Screens.next(card);
        Screens.settle(2000);

        View root = home.getWindow().getDecorView();
        // cspro.json: the goods' three subjects, the first subject's target and study status
        assertNotNull(Screens.withText(root, "财管"));
        assertNotNull(Screens.withText(root, "68%"));
        assertNotNull(Screens.withText(root, "中级实务直播精讲"));

        home.findViewById(R.id.viewpager).findViewById(R.id.btn_study).performClick();
        assertEquals(CSProTodayStudyActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reviewQuestionsHandedInAreNotOfferedAgain() {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        CSProHomeActivity.start(card, 1005, "中级会计三科联报VIP", 11, 1893427200000L, 9005, 0, 1);
        Activity home = Screens.next(card);
        Screens.settle(2000);

        // 财管 (subject 112) holds review questions 9001 and 9004 (cspro.json): its 开始学习 offers them first
        View start = Screens.withText(home.getWindow().getDecorView(), "开始学习");
        start.performClick();
        Activity review = Screens.next(home);
        Screens.settle(2000);
        View root = review.getWindow().getDecorView();
        ((View) Screens.withText(root, "核算与监督").getParent()).performClick();
        Screens.settle(500);
        ((ViewPager) Screens.first(root, ViewPager.class)).setCurrentItem(1);
        Screens.settle(500);
        ((View) Screens.withText(root, "有价证券").getParent()).performClick();
        Screens.settle(500);
        review.findViewById(R.id.bottom_bar_middle_text).performClick();
        Screens.settle(2000);
        Screens.finished(review);

        start.performClick();
        assertEquals(CSProTodayStudyActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** 学习日志's date opens the calendar of its month, whose arrows turn the month (nothing listened to the date). */
    @Test
    public void theStudyLogDateOpensItsCalendar() {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        CSProHomeActivity.start(card, 1005, "中级会计三科联报VIP", 11, 1893427200000L, 9005, 0, 1);
        Activity home = Screens.next(card);
        Screens.settle(2000);

        View date = home.findViewById(R.id.tv_study_log_date);
        date.requestRectangleOnScreen(new android.graphics.Rect(0, 0, date.getWidth(), date.getHeight() + 300), true);
        Screens.settle(300);
        Screens.tap(date);
        android.app.Dialog calendar = Screens.latestDialog();
        // cspro.json: the log's day is 2025-03-03
        assertEquals("2025-03", ((android.widget.TextView) calendar.findViewById(R.id.tv_year_month)).getText().toString());
        Screens.tap(calendar.findViewById(R.id.iv_pre_month));
        assertEquals("2025-02", ((android.widget.TextView) calendar.findViewById(R.id.tv_year_month)).getText().toString());
    }

    /** The guide's first 下一步 clears the shown highlight while the home scrolls to the next panel. */
    @Test
    public void theGuidesNextRedrawsItsClearedHighlight() {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        CSProHomeActivity.start(card, 1005, "中级会计三科联报VIP", 11, 1893427200000L, 9005, 0, 1);
        Screens.next(card);
        Screens.settle(2000);
        // the first open's notice; the step guide starts once it is closed
        Screens.tap(Screens.latestDialog().findViewById(R.id.btn_start));
        GuideLayout guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.guide_layout);
        shadowOf(guide).clearWasInvalidated();
        Screens.tap(guide.findViewById(R.id.btn_next));
        assertTrue(shadowOf(guide).wasInvalidated());
    }
}

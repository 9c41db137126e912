/*
 * Drives the CS Pro study plan screen from a bare host activity, against a StubServer that setUp
 * starts and logs in to and tearDown stops. The test taps tomorrow's cell in the calendar by
 * working out its touch point from the current date. It then adds that day's task to today through
 * a confirm dialog. Last, it opens today's study screen, which should now list the task.
 */
package com.zaltenex.newclass.cspro.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import stubserver.StubServer;

/** The CS Pro study plan (学习计划 on today's study): tomorrow's task added to today. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CSProStudyPlanActivityTest {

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
    public void tomorrowsTaskIsAddedToToday() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Category 111, second category 11 and goods 1005 are the ids whose plans cspro.json
        // holds, so the task asserted below comes from them.
        CSProStudyPlanActivity.start(home, 111, "中级会计实务", 11, "中级会计职称", 1005, "中级会计三科联报VIP");
        Activity plan = Screens.next(home);
        Screens.settle(1500);
        // the calendar's cell of tomorrow (a grid of weeks from Sunday under a row of weekdays)
        View calendar = plan.findViewById(R.id.calendarView);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Cell index is the 1st's weekday column (Sunday 1 gives 0) plus tomorrow's day minus one;
        // when tomorrow falls in the next month, the current month's length is added so the count
        // runs on past its end. Example: a 31-day month starting on a Wednesday gives offset 3, so
        // tomorrow the 15th is 3 + 14 = 17 (row 2, column 3), and a last-day tomorrow of the 1st
        // is 3 + 0 + 31 = 34.
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + tomorrow.get(Calendar.DAY_OF_MONTH) - 1
                + (tomorrow.get(Calendar.MONTH) == first.get(Calendar.MONTH) ? 0 : first.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Centre of the cell's column: with a 700 px wide view each column is 100 px, so column 3
        // gives 350.
        float x = calendar.getWidth() / 7f * (cell % 7 + 0.5f);
        // The height is cut into seven bands, the first being the weekday header, so row r's
        // centre sits at r + 1.5 bands; cell 17 is row 2, at 3.5 bands.
        float y = calendar.getHeight() / 7f * (cell / 7 + 1.5f);
        // Down and up share one time and point so the view reads a plain tap, not a drag or long
        // press.
        long t = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        Screens.settle(1500);

        // cspro.json: plan 2, tomorrow's
        View root = plan.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "存货的初始计量"));
        // The add button asks first; only confirming the dialog turns its text to 已添加.
        Screens.withText(root, "添加到今日").performClick();
        Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "确定").performClick();
        Screens.settle(1500);
        assertNotNull(Screens.withText(root, "已添加"));
        // today's study now lists it beside today's own tasks
        Activity today = Screens.start(new android.content.Intent(plan, CSProTodayStudyActivity.class).putExtra("category_id", 111));
        Screens.settle(2000);
        assertNotNull(Screens.withText(today.getWindow().getDecorView(), "存货的初始计量"));
    }
}

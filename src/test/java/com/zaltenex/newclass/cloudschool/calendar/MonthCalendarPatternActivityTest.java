/*
 * Tests the month and week calendar screens against a per-test stub server. Before each screen
 * opens, the class categories fetched from the server are written to CommonPreferences as JSON,
 * because the calendars read them from there. The month test works out tomorrow's cell in the
 * month grid and sends a touch there. The week test reads today's rows and taps one. The last test
 * adds a second class to the stored categories and switches the month calendar to it.
 */
package com.zaltenex.newclass.cloudschool.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cs.crazyschool.R;
import com.google.gson.Gson;
import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.CSCategoryTotalBean;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.homework.activity.PaperQuestionAnswerActivity;
import com.zaltenex.newclass.utils.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The cloud school's month calendar: a tapped day lists its tasks; the week calendar lists today's. */
@RunWith(RobolectricTestRunner.class)
public class MonthCalendarPatternActivityTest {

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
    public void aTappedDayListsItsTasks() {
        // the categories the study tab keeps (StudyCenterPresenter)
        CommonPreferences.getInstance().setCsCategoryInfos(new Gson().toJson(ApiManager.getInstance().getServerApi()
                .getCSCategoryTotalList(AccountUtils.getToken()).toBlocking().first().data));
        Activity month = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MonthCalendarPatternActivity.class));
        Screens.settle(1000);
        // plan.json: task 403 is tomorrow's (a grid of weeks from Sunday under a row of weekdays)
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        // If tomorrow is day 1, today is the month's last day, so the calendar is turned to the
        // next month before the cell is found.
        if (day.get(java.util.Calendar.DAY_OF_MONTH) == 1) {
            month.findViewById(R.id.month_calendar_month_choose_right_click_view).performClick();
            Screens.settle(300);
        }
        // cell counts from the grid's first cell: day-of-month minus one, plus the blank cells
        // before the 1st. DAY_OF_WEEK is 1 for Sunday, so a month starting on Sunday adds nothing.
        int cell = day.get(java.util.Calendar.DAY_OF_MONTH) - 1;
        day.set(java.util.Calendar.DAY_OF_MONTH, 1);
        cell += day.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        View days = month.findViewById(R.id.calendar_view);
        // Worked example: tomorrow on the 10th of a month whose 1st is a Wednesday (4) gives cell
        // 9 + 3 = 12, column 12 % 7 = 5 and row 12 / 7 = 1. x is then the width over 7 times 5.5,
        // the middle of the sixth column.
        float x = days.getWidth() / 7f * (cell % 7 + 0.5f);
        // Rows are taken as 44dp. The extra 1 skips the weekday row and 0.5 reaches the middle of
        // the week row. For row 1 that is 2.5 rows of 44dp down.
        float y = 44 * days.getResources().getDisplayMetrics().density * (cell / 7 + 1.5f);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart make a tap the calendar view handles itself.
        days.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.settle(1500);

        assertNotNull(Screens.withText(month.getWindow().getDecorView(), "第二章 会计要素"));
        // the day list is tall enough for its rows
        assertTrue(month.findViewById(R.id.month_calendar_list_view).getHeight() > 200);
    }

    @Test
    public void theWeekListsTodaysTasksUnderTheirCategory() {
        CommonPreferences.getInstance().setCsCategoryInfos(new Gson().toJson(ApiManager.getInstance().getServerApi()
                .getCSCategoryTotalList(AccountUtils.getToken()).toBlocking().first().data));
        Activity week = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WeekCalendarPatternActivity.class));
        Screens.settle(1500);
        ListView today = week.findViewById(R.id.week_calendar_fragment_list_view);
        View root = week.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "初级会计实务"));
        assertNotNull(Screens.withText(root, "录播"));
        // plan.json: task 402, a paper, opens to be answered
        View paper = today.getChildAt(2);
        assertNotNull(Screens.withText(paper, "试卷"));
        today.performItemClick(paper, 2, 2);
        // The intent is read from the shadow without starting the activity, so only its target
        // class is checked.
        assertEquals(PaperQuestionAnswerActivity.class.getName(),
                shadowOf(week).getNextStartedActivity().getComponent().getClassName());
    }

    /** A student in two classes switches to the one whose exam the app has not stored (no category row). */
    @Test
    public void pickingTheOtherClassKeepsTheCalendarOpen() {
        // A copy of the server's categories, so the added class does not change the list the API
        // returned.
        List<CSCategoryTotalBean> totals = new ArrayList<>(ApiManager.getInstance().getServerApi()
                .getCSCategoryTotalList(AccountUtils.getToken()).toBlocking().first().data);
        // The added class 7002 has a category but no stored exam, as the test's comment says. Its
        // JSON uses the same field names the stored categories use.
        totals.add(new Gson().fromJson("{\"secondCategory\": 11, \"classes\": \"7002\", \"endTime\": 1893427200000, "
                + "\"category_list\": [{\"categoryId\": 111, \"name\": \"中级会计实务\", \"shortName\": \"中级实务\"}]}",
                CSCategoryTotalBean.class));
        CommonPreferences.getInstance().setCsCategoryInfos(new Gson().toJson(totals));
        Activity month = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MonthCalendarPatternActivity.class));
        Screens.settle(1000);

        // The title's middle view opens the class filter, whose list is found inside the filter
        // view.
        Screens.tap(month.findViewById(R.id.month_calendar_title_middle_view));
        ListView classes = (ListView) Screens.first(month.findViewById(R.id.month_calendar_filter_subject), ListView.class);
        // Child 1 is the second class in the filter, the one added above.
        Screens.tap(classes.getChildAt(1));
        Screens.settle(1500);

        // The calendar must still be shown after the switch; the screen is not closed.
        assertTrue(month.findViewById(R.id.calendar_view).isShown());
    }
}

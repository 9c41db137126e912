package com.zaltenex.newclass.cloudschool.calendar;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.google.gson.Gson;
import com.velrono.data.ApiManager;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The cloud school's month calendar: a tapped day lists its tasks. */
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
        TextView title = month.findViewById(R.id.month_calendar_month_choose_text_view);
        for (int i = 0; i < 40 && !title.getText().toString().matches("2025年0?3月"); i++) {
            month.findViewById(R.id.month_calendar_month_choose_left_click_view).performClick();
            Screens.settle(100);
        }
        // plan.json: two tasks on March 3rd, 2025, a Monday (second row of days, second column)
        View days = month.findViewById(R.id.calendar_view);
        float x = days.getWidth() / 7f * 1.5f;
        float y = 44 * days.getResources().getDisplayMetrics().density * 2.5f;
        long t = SystemClock.uptimeMillis();
        days.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.settle(1500);

        assertNotNull(Screens.withText(month.getWindow().getDecorView(), "第一章 会计概述"));
    }
}

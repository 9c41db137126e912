package com.zaltenex.newclass.studycenter.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.studycenter.coursedetail.CourseLiveDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import stubserver.StubServer;

/** The live calendar: the day before today holds the user's ended live (study.json), its playback opens the live's detail. */
@RunWith(RobolectricTestRunner.class)
public class SCLiveCalendarActivityTest {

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
    public void aDaysLivesShowAndOneOpensItsDetail() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SCLiveCalendarActivity.class));
        Screens.settle(1500);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            screen.findViewById(R.id.iv_pre_month).performClick();
            Screens.settle(1500);
        }
        tap(screen.findViewById(R.id.calendarView), day);

        View root = screen.getWindow().getDecorView();
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "冲刺直播一：高频考点串讲"));
        Screens.withText(root, "看回放").performClick();
        Intent detail = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseLiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5004, detail.getIntExtra("extra_course_id", 0));
    }

    @Test
    public void anEndedLivesDetailShowsItsStateOverTheVideoAndItsBackCloses() {
        Activity from = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        // as 看回放 of yesterday's live opens it
        CourseLiveDetailActivity.launchToLive(from, 5004, "经济法冲刺直播", 102, 1004, 10, 3006, 0);
        Activity detail = Screens.next(from);
        Screens.settle(1500);

        View root = detail.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "等待回放上传中..."));
        Screens.tap(detail.findViewById(R.id.live_video_controller_back_img));
        assertTrue(detail.isFinishing());
    }

    /** A finger on the day's cell of the month grid (weeks start on Sunday, a row of weekday names on top). */
    private static void tap(View grid, Calendar day) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int index = day.get(Calendar.DAY_OF_MONTH) - 1 + first.get(Calendar.DAY_OF_WEEK) - 1;
        float x = grid.getWidth() / 7f * (index % 7 + 0.5f);
        float y = grid.getHeight() / 7f * (index / 7 + 1.5f);
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.settle(1000);
    }
}

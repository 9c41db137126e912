/*
 * Tests the live calendar and the live detail it leads to. The calendar tests find a day's cell by
 * arithmetic on the grid's size: centre maps a Calendar date to the middle of its cell, and tap
 * sends a down and an up touch there. The drawing test reads one pixel just under that centre. The
 * detail test starts CourseLiveDetailActivity directly, as the replay button would, and checks
 * that its video plays with the expected duration.
 */
package com.zaltenex.newclass.studycenter.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.studycenter.coursedetail.CourseLiveDetailActivity;
import com.zaltenex.newclass.video.CommonVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

import stubserver.StubServer;

/** The live calendar: the day before today holds the user's ended live (study.json), its playback opens the live's detail, which plays the replay. */
@RunWith(RobolectricTestRunner.class)
public class SCLiveCalendarActivityTest {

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
    public void aDaysLivesShowAndOneOpensItsDetail() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SCLiveCalendarActivity.class));
        Screens.settle(1500);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // When today is the 1st, yesterday falls in last month, so the grid is paged back before
        // its cell is tapped.
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            screen.findViewById(R.id.iv_pre_month).performClick();
            Screens.settle(1500);
        }
        tap(screen.findViewById(R.id.calendarView), day);

        View root = screen.getWindow().getDecorView();
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "冲刺直播一：高频考点串讲"));
        Screens.withText(root, "看回放").performClick();
        // The replay button only starts an activity; its intent is read from the shadow instead of
        // being followed.
        Intent detail = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseLiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent must carry course id 5004 for this live; 0 is returned if the extra is
        // missing.
        assertEquals(5004, detail.getIntExtra("extra_course_id", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDaysWithLivesAreMarked() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SCLiveCalendarActivity.class));
        Screens.settle(1500);
        // yesterday's live (on the 1st, tomorrow's), a day of this month that is not selected
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) == 1 ? 1 : -1);
        View grid = screen.findViewById(R.id.calendarView);
        // The grid is drawn into a bitmap filled white under native graphics mode, so any pixel
        // that is not white was painted by the calendar.
        Bitmap shown = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shown);
        canvas.drawColor(Color.WHITE);
        grid.draw(canvas);
        // the mark: a dot under the day's number
        PointF at = centre(grid, day);
        // The pixel read sits 0.3 of a row below the cell centre, where the dot is expected; with
        // a 700 px grid, that is 700 / 7 * 0.3 = 30 px below.
        assertNotEquals(Color.WHITE, shown.getPixel((int) at.x, (int) (at.y + grid.getHeight() / 7f * 0.3f)));
    }

    @Test
    public void anEndedLivesDetailPlaysItsReplay() {
        Activity from = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        // as 看回放 of yesterday's live opens it
        CourseLiveDetailActivity.launchToLive(from, 5004, "经济法冲刺直播", 102, 1004, 10, 3006, 0);
        Activity detail = Screens.next(from);
        Screens.settle(1500);

        View root = detail.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "回放已更新"));
        Screens.tap(Screens.withText(root, "继续播放"));
        Screens.hostVideo(root, 600);
        CommonVideoView video = detail.findViewById(R.id.common_surface_videoView);
        assertTrue(video.isPlaying());
        // 600000 ms is the 600 seconds passed to hostVideo above.
        assertEquals(600000, video.getDuration());
    }

    /** The centre of the day's cell in the month grid (weeks start on Sunday, a row of weekday names on top). */
    private static PointF centre(View grid, Calendar day) {
        // The date is cloned, so setting the day to the 1st leaves the caller's date unchanged.
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The index counts cells from the grid's top left: the days before this one, plus the
        // blank cells before the 1st, with Sunday as 1 in DAY_OF_WEEK. For a month starting on a
        // Wednesday (4), the 10th gives 9 + 3 = 12.
        int index = day.get(Calendar.DAY_OF_MONTH) - 1 + first.get(Calendar.DAY_OF_WEEK) - 1;
        // The grid is split into seven columns and seven rows, the first row holding weekday
        // names. Index 12 lands in column 5 and week row 1, so x is 5.5 sevenths of the width and
        // y is 2.5 sevenths of the height.
        return new PointF(grid.getWidth() / 7f * (index % 7 + 0.5f), grid.getHeight() / 7f * (index / 7 + 1.5f));
    }

    /** A finger on the day's cell of the month grid. */
    private static void tap(View grid, Calendar day) {
        PointF at = centre(grid, day);
        float x = at.x;
        float y = at.y;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a drag for the
        // grid's touch handling.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.settle(1000);
    }
}

/*
 * Exercises the recorded-course detail screen for course 203 served by the StubServer. It covers
 * three cases: the lesson list on the pager's second page together with the purchase button, a
 * guest's first lesson being prepared from the address the server gives, and a detail reply that
 * arrives before the pager is visible. setUp logs in, so the guest test logs out itself before
 * starting the screen. Playback is observed through Robolectric's ShadowMediaPlayer info provider
 * and the video view's fake surface holder.
 */
package com.cs.crazyschool.ui.coursedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.OldShell;
import com.cs.crazyschool.R;
import com.cs.crazyschool.bean.Course;
import com.cs.crazyschool.ui.activity.OrderConfirmActivity;
import com.cs.crazyschool.ui.widget.media.IjkVideoView;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** A recorded course's detail: its lessons and price, and buying it. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        OldShell.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anUnboughtCourseShowsItsLessonsAndLeadsToTheOrder() {
        Activity detail = Screens.start(new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("extra_id", 203));
        Screens.settle(2000);
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1);
        Screens.settle(500);
        List<String> texts = Screens.visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("第2讲 核心考点"));
        // For a course not yet bought, the price view must be showing.
        assertTrue(((TextView) detail.findViewById(R.id.tv_price)).isShown());

        detail.findViewById(R.id.btn_purchase).performClick();
        // getNextStartedActivity gives the intent the click started without running that screen.
        // The checks below therefore read its extras: the first course in extra_courses must carry
        // id 203.
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(203, ((Course) order.getParcelableArrayListExtra("extra_courses").get(0)).id);
    }

    @Test
    public void aGuestsFirstLessonPreparesTheAddressTheServerGives() {
        OldShell.logOut();
        List<DataSource> sources = new ArrayList<>();
        // Records every data source the player is asked to prepare and answers with default media
        // info, so preparation can proceed and the address can be checked afterwards.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sources.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
        Activity detail = Screens.start(new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("extra_id", 203));
        Screens.settle(2000);
        IjkVideoView video = detail.findViewById(R.id.video_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(video)).getFakeSurfaceHolder();
        // The callbacks are copied before the loop so a callback that changes the holder's list
        // cannot disturb the iteration. Each callback is told the surface exists, as it would be
        // once on screen.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        Screens.settle(1000);
        // The expected address is built from the app's own server_base_url resource plus the
        // lesson path, so the check follows whatever base url the resources hold.
        String base = RuntimeEnvironment.getApplication().getString(R.string.server_base_url);
        assertTrue(sources.contains(DataSource.toDataSource(base + "/media/lesson3004.mp4")));
        assertTrue(video.isPlaying());
        // Once playback starts, the cover image must be gone, not merely invisible.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_cover).getVisibility());
    }

    @Test
    public void aCourseThatArrivesBeforeThePagesAreBuiltShowsInTheIntro() {
        // The activity is built by hand, not through Screens.start, so the test can stop after
        // resume and before visible(). That way the detail reply lands while the pager is not yet
        // laid out.
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("extra_id", 203));
        controller.create().start().resume();
        Screens.settle(2000); // the detail has come; the pager has not been laid out yet
        controller.visible();
        Screens.settle(500);
        List<String> texts = Screens.visibleTexts(controller.get().getWindow().getDecorView());
        // The intro page must show both the course title and the teacher text.
        assertTrue(texts.toString(), texts.contains("教师资格证录播课") && texts.contains("十年教学经验"));
    }
}

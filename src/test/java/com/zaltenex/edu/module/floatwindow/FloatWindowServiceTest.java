/*
 * Checks the floating live window that the classroom leaves behind when the user steps out, and
 * that a tap on it goes back to the room. The test starts the service with a launcher for room
 * 4001 and lets it settle. It then takes the newest window view from the shadowed window manager
 * and sends it a down and an up touch at one point. It asserts that the app starts EduActivity and
 * that the activity gets the same launcher.
 */
package com.zaltenex.edu.module.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zaltenex.edu.EduActivity;
import com.zaltenex.edu.EduLauncher;
import com.zaltenex.newclass.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The small live window the class room leaves when the user steps out: a tap on it goes back to the room. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {

    @Test
    public void theFloatingLiveWindowShowsAndItsTapReturnsToTheRoom() {
        Application app = RuntimeEnvironment.getApplication();
        // Overlay permission is granted first, so the service is allowed to add its window over
        // other apps.
        ShadowSettings.setCanDrawOverlays(true);
        // the player stand-in plays any stream
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The dimensions are initialised with the application before the service is built, which
        // means they are ready when the service creates its window.
        FloatWindowDimens.init(app);
        EduLauncher launcher = new EduLauncher().setRoomId(4001).setLessonId(4001);
        Intent intent = new Intent(app, FloatWindowService.class);
        intent.putExtra("KEY_LAUNCHER", launcher);
        intent.setAction("action_service_type");
        // create() and then startCommand(flags 0, startId 1) run the same lifecycle as a real
        // startService; the intent carries the launcher and the action.
        FloatWindowService service = Robolectric.buildService(FloatWindowService.class, intent).create().startCommand(0, 1).get();
        Screens.settle(500);

        // Robolectric's window manager shadow keeps every view added through addView, in the order
        // they were added.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The last view added is taken to be the floating window, because the service adds it
        // after start.
        View floating = views.get(views.size() - 1);
        long now = SystemClock.uptimeMillis();
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 40, 0));
        // The up event comes 50 ms after the down at the same point (40, 40), with no movement, so
        // the window treats it as a tap and not as a drag.
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 40, 40, 0));
        // The new activity is read from the application's shadow, because the service starts it
        // with the application context.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(EduActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4001, ((EduLauncher) started.getSerializableExtra("KEY_LAUNCHER")).getRoomId());
    }
}

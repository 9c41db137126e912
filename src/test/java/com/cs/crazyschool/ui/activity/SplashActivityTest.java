/*
 * Checks where the splash screen sends the user. With the three permissions granted, it finishes
 * and starts the welcome screen on a first open and home on later ones. Without them, it shows a
 * permission dialog and starts nothing. openSplash bundles the grant, the start, the settle and
 * the finishing check, so each caller gets a splash that has already handed off to the next
 * screen.
 */
package com.cs.crazyschool.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.cs.crazyschool.R;
import com.cs.crazyschool.ui.home.MainActivity;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The old shell's entry screen: permissions, then the welcome screen on a first open. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity openSplash() {
        // The grant happens before the start so the splash skips its permission dialog; the last
        // test relies on that dialog appearing when nothing is granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = Screens.start(new Intent(app, SplashActivity.class));
        Screens.settle(1000);
        // Asserting here makes a splash that stalls fail inside the helper, before a caller asks
        // for its next screen.
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void aFirstOpenGoesThroughTheWelcomeScreenToHome() {
        Activity welcome = Screens.next(openSplash());
        assertEquals(WelcomeActivity.class, welcome.getClass());
        welcome.findViewById(R.id.welcome_btn_right_now).performClick();
        assertEquals(MainActivity.class, Screens.next(welcome).getClass());
    }

    @Test
    public void aLaterOpenGoesStraightHome() {
        // The first open is used up on the welcome screen, so the second openSplash in the same
        // test counts as a later open.
        Screens.next(openSplash());
        assertEquals(MainActivity.class, Screens.next(openSplash()).getClass());
    }

    @Test
    public void missingPermissionsAreAskedForFirst() {
        // Unlike openSplash, nothing is granted here, so the splash must take the permission path.
        Activity splash = Screens.start(new Intent(app, SplashActivity.class));
        Screens.settle(1000);
        Dialog ask = Screens.latestDialog();
        assertTrue(ask.isShowing());
        assertTrue(Screens.visibleTexts(ask.getWindow().getDecorView()).contains("狂人学院需要您授予权限才可正常使用"));
        // No started activity shows that the splash waits on the dialog and does not move on.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}

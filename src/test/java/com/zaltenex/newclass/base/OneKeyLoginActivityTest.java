/*
 * Checks a guest's sign-in prompt: the stub server is running but no user is logged in. The test
 * starts OneKeyLoginActivity, asks it for one-key login and expects the phone login screen to be
 * started.
 */
package com.zaltenex.newclass.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lorlanex.android.account.ui.activity.PhoneLoginActivity;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A guest's sign-in prompt on a screen that offers one-key login (home, browse, live pages). */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Only the server is started, with no Screens.logIn(), so the screen sees a guest.
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void withoutCarrierSignInTheGuestGetsTheAccountEntry() {
        Application app = RuntimeEnvironment.getApplication();
        OneKeyLoginActivity screen = Screens.start(new Intent(app, OneKeyLoginActivity.class));
        // When carrier sign-in is not available under Robolectric, the one-key path is expected to
        // fall back to PhoneLoginActivity.
        screen.startOneKeyLogin();
        Screens.settle(500);
        // The started intent is read from the application's shadow, not from the screen's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), started.getComponent().getClassName());
    }
}

/*
 * Checks the settings screen for a logged-in user against the stub server. A confirmed logout must
 * clear the login and head to HomeActivity. The privacy, user agreement and help entries must open
 * pages built on the server_base_url string. The privacy and user page intents are only read from
 * the shadow; the help screen is really opened so that its WebView's loaded URL can be read.
 */
package com.zaltenex.newclass.ui.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.zaltenex.newclass.utils.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The settings screen: logging out, the help and agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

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
    public void aConfirmedLogoutForgetsTheUserAndOpensHome() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SetupActivity.class));
        assertTrue(AccountUtils.isLoggedIn());
        screen.findViewById(R.id.btn_mine_logout).performClick();
        // The logout button opens a dialog, and 确定 there confirms the logout.
        Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "确定").performClick();
        Screens.settle(500);
        assertFalse(AccountUtils.isLoggedIn());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHelpAndAgreementPagesComeFromTheServerSetting() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SetupActivity.class));
        // This local server holds the base URL string and hides the StubServer field for the rest
        // of the test.
        String server = screen.getString(R.string.server_base_url);
        screen.findViewById(R.id.rlty_use_private_layout).performClick();
        // getNextStartedActivity takes each intent off the queue, so each assertion sees the
        // intent from the click just before it.
        assertEquals(server + "/protocol/privacy.html", shadowOf(screen).getNextStartedActivity().getStringExtra("extra_url"));
        screen.findViewById(R.id.user_protocol).performClick();
        assertEquals(server + "/protocol/user.html", shadowOf(screen).getNextStartedActivity().getStringExtra("extra_url"));
        screen.findViewById(R.id.rlty_use_help).performClick();
        Activity help = Screens.next(screen);
        // Only the prefix is checked: the help page may have any path as long as it sits on the
        // configured server.
        assertTrue(shadowOf((WebView) help.findViewById(R.id.mine_use_helper)).getLastLoadedUrl().startsWith(server + "/"));
    }
}

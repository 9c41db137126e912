/*
 * Opens BrowseActivity on the server's privacy page, with the base URL read from
 * R.string.server_base_url. The test then calls shouldOverrideUrlLoading directly with a link
 * under the same base and one on another host. The WebView shadow's last loaded URL and the
 * activity's next started intent show which link stayed in the page and which went out as an
 * ACTION_VIEW intent.
 */
package com.zaltenex.newclass.ui.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The app's browser, opened on the privacy policy (settings' 隐私政策): the links its page follows. */
@RunWith(RobolectricTestRunner.class)
public class BrowseActivityTest {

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

    /** A link to another page of the server opens in the app's browser; one to another site, in the system browser. */
    @Test
    public void aLinkToAnotherSiteOpensInTheSystemBrowser() {
        String base = RuntimeEnvironment.getApplication().getString(R.string.server_base_url);
        BrowseActivity screen = Screens.start(BrowseActivity.createIntent(RuntimeEnvironment.getApplication(),
                base + "/protocol/privacy.html"));
        WebView page = screen.findViewById(R.id.web_view);
        // Called directly on the activity rather than through a page navigation; the same-base
        // link should load in the WebView.
        screen.shouldOverrideUrlLoading(page, base + "/protocol/user.html");
        assertEquals(base + "/protocol/user.html", shadowOf(page).getLastLoadedUrl());

        screen.shouldOverrideUrlLoading(page, "https://www.example.com/news.html");
        // The last loaded URL is unchanged, so the outside link was not loaded into the WebView.
        assertEquals(base + "/protocol/user.html", shadowOf(page).getLastLoadedUrl());
        // The outside link leaves as an ACTION_VIEW intent with the link as its data.
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertTrue(Intent.ACTION_VIEW.equals(browser.getAction())
                && "https://www.example.com/news.html".equals(browser.getDataString()));
    }
}

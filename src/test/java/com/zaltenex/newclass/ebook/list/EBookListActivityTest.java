/*
 * Checks that the e-book list screen, opened for a logged-in user, shows that user's books. setUp
 * starts a fresh stub server and logs in before each test, and tearDown stops the server
 * afterwards.
 */
package com.zaltenex.newclass.ebook.list;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The user's e-books, as the study center opens them. */
@RunWith(RobolectricTestRunner.class)
public class EBookListActivityTest {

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
    public void theUsersBooksAreListed() {
        // The screen is started directly with an explicit intent on the application context and no
        // extras. The list therefore depends only on the login done in setUp.
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), EBookListActivity.class));
        Screens.settle(2000);
        // the book of study.json's ebooks
        assertNotNull(Screens.withText(screen.getWindow().getDecorView(), "初级会计实务教材"));
    }
}

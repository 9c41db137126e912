/*
 * Opens the learners' experience list against its own StubServer and checks that one experience
 * title from the server's data is among the visible texts.
 */
package com.cs.crazyschool.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** Learners' experiences. */
@RunWith(RobolectricTestRunner.class)
public class ExperiencesActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own server and tearDown stops it, so no state carries between
        // tests.
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<String> texts(Class<?> screen) {
        android.app.Activity a = Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        // The pause lets the list's server request answer before the visible texts are gathered.
        Screens.settle(1500);
        return Screens.visibleTexts(a.getWindow().getDecorView());
    }

    @Test
    public void experiencesAreListed() {
        List<String> texts = texts(ExperiencesActivity.class);
        assertTrue(texts.toString(), texts.contains("一次考过建造师的经验分享"));
    }
}

/*
 * Opens the open-lesson list against its own StubServer and checks that one lesson title from the
 * server's data is among the visible texts.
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

/** Open (free live) lessons. */
@RunWith(RobolectricTestRunner.class)
public class OpenCourseActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test, stopped in tearDown, means every test starts from the same data.
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<String> texts(Class<?> screen) {
        android.app.Activity a = Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        // The pause lets the screen's server request answer before its texts are read.
        Screens.settle(1500);
        return Screens.visibleTexts(a.getWindow().getDecorView());
    }

    @Test
    public void openLessonsAreListed() {
        List<String> texts = texts(OpenCourseActivity.class);
        assertTrue(texts.toString(), texts.contains("建造师备考公开课"));
    }
}

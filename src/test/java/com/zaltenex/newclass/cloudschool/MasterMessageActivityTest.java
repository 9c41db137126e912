/*
 * Tests that the tutor message screen for class 7001 shows a remark once, whether the screen is
 * opened for the first or the second time. Each pass opens and finishes the screen against the
 * same per-test stub server. The second pass therefore starts with whatever the first pass stored.
 */
package com.zaltenex.newclass.cloudschool;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.StubServer;

/** The tutor's (班主任) messages of the cloud school. */
@RunWith(RobolectricTestRunner.class)
public class MasterMessageActivityTest {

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
    public void aMessageShowsOnceWhenOpenedAgain() {
        // plan.json feedback 1; the second opening shows the stored one and asks only for newer ones
        String remark = "本周完成了第一章的学习，作业正确率85%，继续加油。";
        // Two passes: the first loads the message from the server, the second opens with the
        // stored copy plus whatever newer messages are asked for.
        for (int i = 0; i < 2; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterMessageActivity.class);
            intent.putExtra("extra_classes", "7001");
            Activity screen = Screens.start(intent);
            Screens.settle(2000);
            // Counting occurrences in all visible texts catches a stored message that was shown
            // again alongside the same one fetched anew. That would give 2 instead of 1.
            assertEquals(1, Collections.frequency(Screens.visibleTexts(screen.getWindow().getDecorView()), remark));
            // The screen is finished before the next pass, so the second pass's count comes only
            // from a fresh screen.
            Screens.finished(screen);
        }
    }
}

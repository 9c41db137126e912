/*
 * Tests that the phase list screen for category 10 and class 7001 shows the class's phases from
 * the stub server, with the first phase's progress as a percentage. The server is started and
 * logged into before each test and stopped after it.
 */
package com.zaltenex.newclass.cloudschool.csv1;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The cloud school's study phases of a class, as its private school page opens them. */
@RunWith(RobolectricTestRunner.class)
public class AllPhaseActivityTest {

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
    public void theClassPhasesAreListedWithTheirProgress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllPhaseActivity.class);
        // The keys here are caid and classes, without the extra_ prefix the other cloud school
        // screens use.
        intent.putExtra("caid", 10);
        intent.putExtra("classes", "7001");
        Activity screen = Screens.start(intent);
        Screens.settle(2000);

        // class 7001's phases of plan.json: 1 of 3 tasks done in the first
        View root = screen.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "基础阶段"));
        assertNotNull(Screens.withText(root, "强化阶段"));
        // 1 done of 3 tasks is 0.333, shown as 33% whether the fraction is rounded or cut.
        assertNotNull(Screens.withText(root, "33%"));
    }
}

/*
 * Checks that the wrong-homework lesson list still shows its lesson after a recreate. The test
 * builds one group holding one lesson with a single HomeworkError and hands that list to
 * WrongHomeworkListActivity.start from a bare host. It then takes the intent that start fired from
 * the host's shadow. The list is built from that intent with an ActivityController, so it can be
 * recreated and checked a second time.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.umeng.pro.WrongHomeworkLesson;
import com.umeng.pro.WrongHomeworkLessonGroup;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.server.entity.HomeworkError;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import stubserver.StubServer;

/** A course's lessons with wrong homework, handed in as the wrong-question summary hands them. */
@RunWith(RobolectricTestRunner.class)
public class WrongHomeworkListActivityTest {

    /**
     * Started in setUp and stopped in tearDown, so every test runs against its own server.
     */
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

    /** Course 201's lesson 3001 with one wrong question, made again as on a rotation, is still listed. */
    @Test
    public void turnedAroundItStillListsTheLesson() {
        DBLesson lesson = new DBLesson();
        lesson.setLesson_id(3001);
        // The lesson has order 0, and its row is expected to read 第1讲.
        lesson.setOrder(0);
        lesson.setTitle("第一章 会计概述");
        WrongHomeworkLesson wrong = new WrongHomeworkLesson();
        wrong.lesson = lesson;
        wrong.errors = new ArrayList<>();
        // A single default HomeworkError gives the lesson one wrong question.
        wrong.errors.add(new HomeworkError());
        WrongHomeworkLessonGroup group = new WrongHomeworkLessonGroup();
        group.groupId = 1;
        group.lessons = new ArrayList<>();
        group.lessons.add(wrong);
        ArrayList<WrongHomeworkLessonGroup> groups = new ArrayList<>();
        groups.add(group);
        Activity summary = Robolectric.buildActivity(Activity.class).setup().get();
        WrongHomeworkListActivity.start(summary, groups, 201, 1001);
        // start only fires the intent. Robolectric records it, and getNextStartedActivity hands it
        // back so the activity can be built with a controller.
        Intent intent = shadowOf(summary).getNextStartedActivity();
        ActivityController<WrongHomeworkListActivity> controller =
                Robolectric.buildActivity(WrongHomeworkListActivity.class, intent).setup();
        Screens.settle(500);
        assertNotNull(Screens.withText(controller.get().getWindow().getDecorView(), "第1讲： 第一章 会计概述"));

        // recreate destroys this instance and builds another from the same intent; the check below
        // repeats the one above against the new window.
        controller.recreate();
        Screens.settle(500);
        View root = controller.get().getWindow().getDecorView();
        // The visible texts are the failure message, so a missing row reports what was on screen.
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "第1讲： 第一章 会计概述"));
    }
}

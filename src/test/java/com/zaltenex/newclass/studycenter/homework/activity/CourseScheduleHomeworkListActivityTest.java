/*
 * Checks that the schedule's lesson homework list still shows its lesson after the activity is
 * recreated. The lessons do not travel in the intent. They go into the static
 * CourseScheduleHomeworkListActivity.scheduleLessonsMap under schedule 301, and the intent carries
 * only that key and the goods id. An ActivityController builds the screen, so the same test can
 * call recreate and look for the row again.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.velrono.data.db.entity.DBScheduleLesson;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** A schedule's lesson homework list, its lessons handed in as the caller hands them. */
@RunWith(RobolectricTestRunner.class)
public class CourseScheduleHomeworkListActivityTest {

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

    /** Schedule 301's lesson homework, made again as on a rotation, still lists its lesson. */
    @Test
    public void turnedAroundItStillListsTheLessons() {
        DBScheduleLesson lesson = new DBScheduleLesson();
        lesson.setHqLessonId(3001);
        lesson.setName("第一章 会计概述");
        List<DBScheduleLesson> lessons = new ArrayList<>();
        lessons.add(lesson);
        // Because the map is static, the entry outlives the first activity instance, and the
        // recreated one can find the lesson again by key 301.
        CourseScheduleHomeworkListActivity.scheduleLessonsMap.put(301, lessons);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseScheduleHomeworkListActivity.class);
        intent.putExtra("schedule", 301);
        intent.putExtra("extra_goods_id", 1001);
        ActivityController<CourseScheduleHomeworkListActivity> controller =
                Robolectric.buildActivity(CourseScheduleHomeworkListActivity.class, intent).setup();
        Screens.settle(500);
        // The only lesson in the list is expected as one row, its name after the "01. " prefix.
        assertNotNull(Screens.withText(controller.get().getWindow().getDecorView(), "01. 第一章 会计概述"));

        // recreate destroys this instance and builds a new one from the same intent, as a
        // configuration change does.
        controller.recreate();
        Screens.settle(500);
        View root = controller.get().getWindow().getDecorView();
        // The visible texts are the failure message, so a missing row reports what was on screen
        // instead.
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "01. 第一章 会计概述"));
    }
}

package com.zaltenex.newclass.studycenter.coursedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A bought recorded course: its name and its lesson catalogue from the study API. */
@RunWith(RobolectricTestRunner.class)
public class CourseRecordDetailActivityTest {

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
    public void showsTheCourseAndItsLessons() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseRecordDetailActivity.class);
        intent.putExtra("extra_course_id", 201);
        intent.putExtra("extra_category_id", 10);
        intent.putExtra("extra_goods_id", 1001);
        intent.putExtra("extra_product_name", "初级会计实务·基础精讲");
        intent.putExtra("extra_second_category", 10);
        Activity screen = Screens.start(intent);
        Screens.settle(2000);
        View root = screen.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "初级会计实务·基础精讲"));
        RecyclerView lessons = screen.findViewById(R.id.course_record_list_recycler_view);
        assertEquals(3, lessons.getAdapter().getItemCount());
    }

    @Test
    public void lessonsWithHomeworkSayHowManyQuestions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseRecordDetailActivity.class);
        intent.putExtra("extra_course_id", 201);
        intent.putExtra("extra_category_id", 101);
        intent.putExtra("extra_goods_id", 1004);
        intent.putExtra("extra_second_category", 10);
        Activity screen = Screens.start(intent);
        Screens.settle(2000);

        // homework.json: lesson 3001 has two questions, 3002 one
        View lessons = screen.findViewById(R.id.course_record_list_recycler_view);
        assertNotNull(Screens.withText(lessons, "2道练习题"));
        assertNotNull(Screens.withText(lessons, "1道练习题"));
    }
}

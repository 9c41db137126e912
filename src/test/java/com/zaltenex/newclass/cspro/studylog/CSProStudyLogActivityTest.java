package com.zaltenex.newclass.cspro.studylog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.cs.crazyschool.R;
import com.umeng.pro.ParcelableRecord;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The CS Pro study log (学习日志 on its home): by date and by chapter, a knowledge point opens its review. */
@RunWith(RobolectricTestRunner.class)
public class CSProStudyLogActivityTest {

    private StubServer server;
    private Activity log;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logIn();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CSProStudyLogActivity.start(home, new ParcelableRecord(1005, "中级会计三科联报VIP", 111, "中级会计实务", 11, "中级会计职称"));
        log = Screens.next(home);
        Screens.settle(1500);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void click(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Screens.settle(1000);
    }

    @Test
    public void aLoggedKnowledgePointOpensItsReview() {
        click(Screens.withText(log.getWindow().getDecorView(), "会计信息质量要求"));
        Activity review = Screens.next(log);
        Screens.settle(1500);

        // cspro.json: the point's mastery and its video, in a list that has room
        View root = review.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "掌握度80%"));
        assertNotNull(Screens.withText(root, "会计信息质量要求·精讲"));
        assertTrue(review.findViewById(R.id.cs_pro_kg_review_recycler_view).getHeight() > 0);
    }

    @Test
    public void chapterModeListsTheChapterItsSectionAndItsKnowledgePoint() {
        click(Screens.withText(log.findViewById(R.id.titleBar), "章节模式"));
        View list = log.findViewById(R.id.fragment_content);
        click(Screens.withText(list, "第一章 总论"));
        // the section, not yet loaded, is a section row that loads its knowledge points
        click(Screens.withText(list, "第二节 会计信息质量要求"));

        assertNotNull(Screens.withText(list, "掌握度80%"));
    }
}

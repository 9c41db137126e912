package com.zaltenex.newclass.cspro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.umeng.pro.ClickThrottle;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A knowledge point's review as the study log opens it: its exercise and its material's 答疑. */
@RunWith(RobolectricTestRunner.class)
public class CSProKnowledgeReviewActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logIn();
        // the rows' double-tap guard counts from the last test's tap (a static time)
        ClickThrottle.lastClickTime = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theExerciseOpensItsQuestions() {
        Activity review = openReview();
        // cspro.json: the exercise of point 11 holds questions 9001 and 9002
        Screens.tap(Screens.withText(review.getWindow().getDecorView(), "会计信息质量要求·练习"));
        Activity exercise = Screens.next(review);
        Screens.settle(3000);

        assertNotNull(Screens.withText(exercise.getWindow().getDecorView(), "核算与监督"));
        assertEquals("1 / 2", ((TextView) exercise.findViewById(R.id.question_index_view)).getText().toString());
    }

    @Test
    public void theMaterialsFaqListsThatPointsQuestions() {
        Activity review = openReview();
        Screens.tap(Screens.withText(review.getWindow().getDecorView(), "会计信息质量要求·讲义"));
        Activity material = Screens.next(review);
        Screens.settle(2000);
        Screens.tap(material.findViewById(R.id.tv_dayi));
        Activity faq = Screens.next(material);
        Screens.settle(2000);

        View root = faq.getWindow().getDecorView();
        // faq.json: 6005 is asked on CS Pro point 11; 6003 on another point of the same exam
        assertNotNull(Screens.withText(root, "谨慎性要求具体体现在哪些做法上？"));
        assertNull(Screens.withText(root, "存货的初始计量包括哪些成本？"));
    }

    /** Point 11 (会计信息质量要求) as the study log's row opens it. */
    private static Activity openReview() {
        Activity log = Robolectric.buildActivity(Activity.class).setup().get();
        CSProKnowledgeReviewActivity.launch(log, 11, "会计信息质量要求", "掌握度80%", 10, 1005, "中级会计三科联报VIP",
                111, "中级会计实务", 11, "中级会计职称", "2025-03-03");
        Activity review = Screens.next(log);
        Screens.settle(2000);
        return review;
    }
}

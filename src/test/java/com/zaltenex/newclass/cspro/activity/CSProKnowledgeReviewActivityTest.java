package com.zaltenex.newclass.cspro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.umeng.pro.ClickThrottle;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.cspro.activity.question.CSProKnowledgeReviewHomeworkAnswerActivity;
import com.zaltenex.newclass.storage.CommonPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

    /** A failed hand-in's 重新学习 opens the review's exercise again, which hands in as a review. */
    @Test
    public void aRetakeReopensTheReviewExercise() {
        // the questions' guide was seen before
        CommonPreferences.getInstance().consumeFlag("TAG_SHOW_HOMEWORK_GUIDE");
        Activity review = openReview();
        Screens.tap(Screens.withText(review.getWindow().getDecorView(), "会计信息质量要求·练习"));
        Activity exercise = Screens.next(review);
        Screens.settle(3000);
        // homework.json: 9001's answer is A (核算与监督); B is wrong and 9002 is left open
        Screens.tap((View) Screens.withText(exercise.getWindow().getDecorView(), "预测与决策").getParent());
        Screens.tap(exercise.findViewById(R.id.bottom_bar_middle_text));
        Screens.tap(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "继续提交"));
        Screens.settle(3000);
        // the result (a CS Pro home left open by another test may show its notice over it)
        View retake = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Screens.withText(d.getWindow().getDecorView(), "重新学习") != null) {
                retake = Screens.withText(d.getWindow().getDecorView(), "重新学习");
            }
        }
        Screens.tap(retake);

        assertEquals(CSProKnowledgeReviewHomeworkAnswerActivity.class.getName(),
                shadowOf(exercise).getNextStartedActivity().getComponent().getClassName());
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

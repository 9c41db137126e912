/*
 * Runs the paragraph questions screen opened from the video player. It opens
 * QuestionAnswerActivity for questions 9001 and 9002 and answers the first page. Then it jumps the
 * pager to the second page and answers there, hands in with right_text, and checks that the result
 * offers the micro-lesson tied to a wrong answer.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

/** A paragraph's questions in the cloud school's video, answered and handed in. */
@RunWith(RobolectricTestRunner.class)
public class QuestionAnswerActivityTest {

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

    @Test
    public void aParagraphResultWithAWrongAnswerOffersItsWeiKe() {
        // as the player's paragraph questions open it (mode 4: source 2, question type 4)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionAnswerActivity.class);
        intent.putExtra("courseId", 201);
        intent.putExtra("lessonId", 3001);
        intent.putExtra("questionIds", new ArrayList<>(Arrays.asList(9001L, 9002L)));
        intent.putExtra("taskId", 402);
        intent.putExtra("openType", 1);
        intent.putExtra("sourceType", 2);
        intent.putExtra("questionType", 4);
        Activity screen = Screens.start(intent);
        Screens.settle(3000);
        View root = screen.getWindow().getDecorView();
        // The tap goes to the option text's parent, the row that takes the choice.
        Screens.tap((View) Screens.withText(root, "核算与监督").getParent());
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1, false);
        Screens.settle(800);
        // This is the answer the test relies on being marked wrong, which is what brings up the
        // micro-lesson offer checked below.
        Screens.tap((View) Screens.withText(root, "预测经济前景").getParent());
        Screens.tap(screen.findViewById(R.id.right_text));
        Screens.settle(3000);
        assertNotNull(Screens.withText(root, "可领取对应知识点的微课学习"));
    }
}

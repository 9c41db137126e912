/*
 * Opens paper 9501 as a study-path task would, through StudyPathManager.openStudyPath with a
 * StudyPathBean whose fields are set by name. It then drives the paper screen: the first question
 * and its countdown, a hand-in and its report, the consolidation exercise built from wrong
 * answers, and a save and reopen where the timer resumes from the time left.
 */
package com.zaltenex.newclass.cspro.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.umeng.pro.StudyPathManager;
import com.velrono.data.server.cspro.response.CSProStudyPathRes;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** A CS Pro paper task (object type 2) opens its paper: the questions and the answer time it gives; handed in, its report. */
@RunWith(RobolectricTestRunner.class)
public class CSProPaperQuestionAnswerActivityTest {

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
    public void aPaperTaskShowsItsQuestionsAndCountsDownItsTime() {
        Activity paper = openPaper();

        assertNotNull(Screens.withText(paper.getWindow().getDecorView(), "核算与监督"));
        assertEquals("1 / 3", ((TextView) paper.findViewById(R.id.question_index_view)).getText().toString());
        String left = ((TextView) paper.findViewById(R.id.view_count_time)).getText().toString();
        // openPaper settles for 3 s, so the 30-minute timer reads 30:00 if it has not ticked yet
        // or 29:5x if it has; both are accepted.
        assertTrue(left, left.startsWith("29:") || left.equals("30:00"));
    }

    @Test
    public void aHandInReportsItsOwnResultAndOffersTheStudyKit() {
        Activity paper = openPaper();
        View root = paper.getWindow().getDecorView();
        // Pages are moved with setCurrentItem instead of swipes, so the ViewPager is taken from
        // the tree.
        ViewPager pages = (ViewPager) Screens.first(root, ViewPager.class);
        // its pages 9001 (A), 9002 (ABC), 9004 (B): right, wrong, right
        ((View) Screens.withText(root, "核算与监督").getParent()).performClick();
        Screens.settle(500);
        // A smooth move; the settle lets the page lay out before its option is looked up by text.
        pages.setCurrentItem(1);
        Screens.settle(500);
        ((View) Screens.withText(root, "预测经济前景").getParent()).performClick();
        pages.setCurrentItem(2);
        Screens.settle(500);
        ((View) Screens.withText(root, "有价证券").getParent()).performClick();
        Screens.settle(500);
        paper.findViewById(R.id.bottom_bar_middle_text).performClick();
        Screens.settle(3000);

        // Two of three right is 66.6, shown as 66%, so the rate is cut down, not rounded.
        assertNotNull(Screens.withText(root, "本次答对2题，正确率66%。"));
        // the report is a page of its own, over the question bar and the timer
        assertEquals(paper.findViewById(R.id.root_view).getHeight(), paper.findViewById(R.id.score_view).getHeight());
        // the hand-in's knowledge points (11 and 21) come back, so the analysis offers the study kit
        paper.findViewById(R.id.view_all_analyze).performClick();
        Screens.settle(1000);
        assertTrue(paper.findViewById(R.id.view_study_kit).isShown());
    }

    @Test
    public void aHandInWithWrongAnswersOffersItsConsolidationWhichHandsIn() {
        Activity paper = openPaper();
        View root = paper.getWindow().getDecorView();
        ViewPager pages = (ViewPager) Screens.first(root, ViewPager.class);
        // its pages 9001 (A), 9002 (ABC), 9004 (B): wrong, wrong, right
        Screens.tap(Screens.withText(root, "预测与决策"));
        // Passing false jumps to the page without animation, so less settling is needed before its
        // options are found.
        pages.setCurrentItem(1, false);
        Screens.settle(500);
        Screens.tap(Screens.withText(root, "预测经济前景"));
        pages.setCurrentItem(2, false);
        Screens.settle(500);
        Screens.tap(Screens.withText(root, "有价证券"));
        Screens.tap(paper.findViewById(R.id.bottom_bar_middle_text));
        Screens.settle(3000);

        // The consolidation offer appears only after a hand-in with wrong answers; tapping it
        // starts the exercise from the paper.
        Screens.tap(paper.findViewById(R.id.text_exercise));
        Screens.settle(2000);
        Activity exercise = Screens.next(paper);
        Screens.settle(2000);
        // the exercise holds the two questions answered wrong
        assertEquals("1 / 2", ((TextView) exercise.findViewById(R.id.question_index_view)).getText().toString());
        Screens.tap(Screens.withText(exercise.getWindow().getDecorView(), "核算与监督"));
        Screens.tap(exercise.findViewById(R.id.bottom_bar_middle_text));
        Screens.tap(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "继续提交"));
        Screens.settle(3000);
        assertNotNull(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "你已经成功提交巩固练习题啦"));
    }

    @Test
    public void aSavedPaperGoesOnCountingDownFromTheTimeLeft() {
        Activity paper = openPaper();
        Screens.tap(Screens.withText(paper.getWindow().getDecorView(), "核算与监督"));
        // a minute spent on it, then back: saved and left
        Screens.settle(60000);
        // Back on a running paper asks first; only 保存并退出 saves the time left and finishes.
        paper.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.settle(500);
        Screens.tap(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "保存并退出"));
        Screens.settle(1000);
        assertTrue(paper.isFinishing());

        Activity again = openPaper();
        Screens.settle(5000);
        // of its 30 minutes, the 29 left, still counting down
        TextView time = again.findViewById(R.id.view_count_time);
        assertTrue(time.isShown());
        String left = time.getText().toString();
        // 30 minutes less the one spent leaves 29:00; the settles on reopening can take it into
        // 28:5x, so both are accepted.
        assertTrue(left, left.startsWith("28:") || left.equals("29:00"));
    }

    /** Paper 9501 (homework.json, three questions, 30 minutes) opened as today's paper task. */
    private static Activity openPaper() {
        CSProStudyPathRes.StudyPathBean task = new CSProStudyPathRes.StudyPathBean();
        // Object type 2 makes openStudyPath treat the task as a paper; 9501 is the paper's id in
        // homework.json.
        ReflectionHelpers.setField(task, "objType", 2);
        ReflectionHelpers.setField(task, "objId", 9501);
        ReflectionHelpers.setField(task, "objName", "会计概述小测");
        Application app = RuntimeEnvironment.getApplication();
        // 111, 11 and 1005 are the same category, second category and goods ids used across these
        // tests.
        StudyPathManager.openStudyPath(app, task, 111, 11, 1005);
        // openStudyPath only records its Intent on the application, so the test takes that Intent
        // and starts the screen itself.
        Activity paper = Screens.start(shadowOf(app).getNextStartedActivity());
        Screens.settle(3000);
        return paper;
    }
}

/*
 * Covers the paper answer screen, opened with the extras that a paper list row sends for goods
 * 1004. Each test answers one option by its text, taps 交卷, and confirms 继续提交 in the latest dialog
 * because questions are left open. Then it checks the marks, plays the analysis video, or follows
 * the analysis links. Those links lead to the related question and to a case question's
 * sub-question, each read as the next activity started from the paper.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.video.CommonVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Paper 9501 of goods 1004, as its row in the paper list opens it: one of three answered and handed in. */
@RunWith(RobolectricTestRunner.class)
public class PaperQuestionAnswerActivityTest {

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
    public void aHandedInPaperShowsItsMarks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaperQuestionAnswerActivity.class);
        intent.putExtra("paperId", 9501);
        intent.putExtra("productId", 9501);
        intent.putExtra("goodsId", 1004);
        intent.putExtra("openType", 1);
        intent.putExtra("sourceType", 5);
        intent.putExtra("title", "会计概述小测");
        Activity screen = Screens.start(intent);
        Screens.settle(2000);
        View root = screen.getWindow().getDecorView();
        ((View) Screens.withText(root, "核算与监督").getParent()).performClick();
        Screens.settle(500);

        Screens.withText(root, "交卷").performClick();
        Screens.settle(1000);
        // The other questions are left open, so the confirm dialog comes up and 继续提交 hands the
        // paper in.
        Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "继续提交").performClick();
        Screens.settle(3000);
        // The two unanswered questions count as wrong: one right and two wrong, out of three.
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "答对1题"));
        assertNotNull(Screens.withText(root, "答错2题"));
    }

    /** Paper 9503 (the schedule's 章节测验): question 9004's analysis video, after the hand-in, plays from its play button. */
    @Test
    public void anAnalysisVideoPlaysFromItsPlayButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaperQuestionAnswerActivity.class);
        intent.putExtra("paperId", 9503);
        intent.putExtra("goodsId", 1004);
        intent.putExtra("openType", 1);
        intent.putExtra("sourceType", 5);
        Activity screen = Screens.start(intent);
        Screens.settle(2000);
        View root = screen.getWindow().getDecorView();
        Screens.tap(Screens.withText(root, "有价证券"));
        Screens.tap(Screens.withText(root, "交卷"));
        Screens.tap(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "继续提交"));
        Screens.settle(2000);
        Screens.tap(Screens.withText(root, "查看解析"));
        // The page is scrolled down 400 before the analysis video's play button is tapped.
        screen.findViewById(R.id.parent_scroll_view).scrollBy(0, 400);
        // The play icon is looked up inside analyze_video_view, so a play button elsewhere on the
        // page is not the one tapped.
        Screens.tap(screen.findViewById(R.id.analyze_video_view).findViewById(R.id.btn_video_play_icon));
        Screens.tap(Screens.withText(root, "继续播放"));
        Screens.hostVideo(root, 60);
        // Screens.first finds the CommonVideoView inside the analysis video view, and it must be
        // playing after the 继续播放 tap.
        assertTrue(((CommonVideoView) Screens.first(screen.findViewById(R.id.analyze_video_view), CommonVideoView.class)).isPlaying());
    }

    /**
     * Paper 9503 handed in: question 9004's analysis lists the question asked on it (faq.json 6006) and 查看全部
     * opens them; the case question 9021's analysis opens each sub-question with its own.
     */
    @Test
    public void anAnalysisListsItsRelatedQuestionAndACaseQuestionsOpensItsSubQuestions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaperQuestionAnswerActivity.class);
        intent.putExtra("paperId", 9503);
        intent.putExtra("goodsId", 1004);
        intent.putExtra("openType", 1);
        intent.putExtra("sourceType", 5);
        Activity screen = Screens.start(intent);
        Screens.settle(2000);
        View root = screen.getWindow().getDecorView();
        Screens.tap(Screens.withText(root, "有价证券"));
        Screens.tap(Screens.withText(root, "交卷"));
        Screens.tap(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "继续提交"));
        Screens.settle(2000);
        Screens.tap(Screens.withText(root, "查看解析"));
        Screens.settle(1000);
        assertNotNull(Screens.withText(root, "有价证券为什么属于法律关系的客体？"));
        screen.findViewById(R.id.parent_scroll_view).scrollBy(0, 2000);
        // The link's text carries the number of related questions, 1 here.
        Screens.tap(Screens.withText(root, "查看全部 1"));
        Activity related = Screens.next(screen);
        Screens.settle(1500);
        assertNotNull(Screens.withText(related.getWindow().getDecorView(), "有价证券为什么属于法律关系的客体？"));

        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(2, false);
        Screens.settle(1000);
        // The sub-question row opens its own screen, read as the next activity started from the
        // paper.
        Screens.tap(Screens.withText(root, "1. 单选题"));
        Activity sub = Screens.next(screen);
        Screens.settle(1000);
        assertNotNull(Screens.withText(sub.getWindow().getDecorView(), "法律关系的客体是主体权利义务所指向的对象"));
    }
}

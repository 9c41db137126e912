package com.zaltenex.newclass.faq;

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

/** A question of the FAQ with the teacher's answer, as the question lists open it. */
@RunWith(RobolectricTestRunner.class)
public class FAQQuestionDetailActivityTest {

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
    public void aQuestionShowsItsTextAndTheTeachersAnswer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FAQQuestionDetailActivity.class);
        intent.putExtra("questionId", 6001L);
        Activity screen = Screens.start(intent);
        Screens.settle(2000);

        // question 6001 of faq.json
        View root = screen.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "借贷记账法中“借”和“贷”分别代表什么？"));
        assertNotNull(Screens.withText(root, "刚学第三章，不太理解借和贷的含义。"));
        assertNotNull(Screens.withText(root, "借和贷只是记账符号"));
        // the answerer by name
        assertNotNull(Screens.withText(root, "王慧老师"));
    }

    /** The answer's picture shows in its grid and a touch opens it (its cell was a bare wrap_content image: 0 px). */
    @Test
    public void theAnswersPictureShowsAndOpens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FAQQuestionDetailActivity.class);
        intent.putExtra("questionId", 6001L);
        Activity screen = Screens.start(intent);
        Screens.settle(2000);

        // question 6001's answer holds one picture (faq.json)
        View picture = screen.findViewById(com.cs.crazyschool.R.id.iv_image);
        Screens.tap(picture);
        org.junit.Assert.assertEquals(com.zaltenex.newclass.ui.imageviewer.ImageViewerActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A grid cell the grid reuses for another picture (as its scrolling does) opens the picture it shows. */
    @Test
    public void aReusedPictureCellOpensItsOwnPicture() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FAQQuestionDetailActivity.class);
        intent.putExtra("questionId", 6005L);
        Activity screen = Screens.start(intent);
        Screens.settle(2000);

        // question 6005's answer holds two pictures (faq.json); the first picture's cell is given the second
        android.widget.GridView grid = (android.widget.GridView) screen.findViewById(com.cs.crazyschool.R.id.iv_image).getParent().getParent();
        View cell = grid.getAdapter().getView(1, grid.getChildAt(0), grid);
        Screens.tap(cell.findViewById(com.cs.crazyschool.R.id.iv_image));
        Intent viewer = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        org.junit.Assert.assertEquals(1, viewer.getIntExtra("select_position", -1));
    }

    @Test
    public void theAskerOfAnAnsweredQuestionSendsAFollowUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FAQQuestionDetailActivity.class);
        intent.putExtra("questionId", 6003L);
        Activity screen = Screens.start(intent);
        Screens.settle(2000);

        // question 6003 of faq.json is the logged-in user's, answered and not yet accepted
        View ask = Screens.withText(screen.getWindow().getDecorView(), "发起追问");
        assertNotNull(ask);
        ask.performClick();
        Activity append = Screens.next(screen);
        ((android.widget.EditText) append.findViewById(com.cs.crazyschool.R.id.edit_question_content)).setText("运输途中的合理损耗也计入吗？");
        Screens.withText(append.findViewById(com.cs.crazyschool.R.id.title_bar), "提交").performClick();
        Screens.settle(1500);
        android.widget.TextView message = org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(com.cs.crazyschool.R.id.tv_toast_msg);
        org.junit.Assert.assertEquals("提交成功", message.getText().toString());
        // the question, reloaded, waits for the teacher's answer to the follow-up (the reload is a second
        // request after the toast's, so a slow machine is given more time for it)
        for (int i = 0; i < 50 && Screens.withText(screen.getWindow().getDecorView(), "追问中") == null; i++) {
            Screens.settle(500);
        }
        assertNotNull(Screens.withText(screen.getWindow().getDecorView(), "追问中"));
        // the follow-up stays with its question: 我的问题 (中级会计职称) still lists the question once
        java.util.List<com.velrono.data.server.faq.entity.FAQQuestion> mine = com.velrono.data.ApiManager.getInstance().getConfigApi()
                .getFAQListByChapter(com.zaltenex.newclass.utils.AccountUtils.getToken(), 11, 2, 0, 10).toBlocking().first().data.list;
        org.junit.Assert.assertEquals(1, mine.size());
        org.junit.Assert.assertEquals(6003, mine.get(0).id);
    }

    @Test
    public void theAskerAcceptsTheAnswerAndItIsKept() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FAQQuestionDetailActivity.class);
        intent.putExtra("questionId", 6003L);
        Activity screen = Screens.start(intent);
        Screens.settle(2000);

        Screens.withText(screen.getWindow().getDecorView(), "采纳答案").performClick();
        Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "确定").performClick();
        Screens.settle(2000);

        // opened again, the answer shows as accepted and the bar is gone
        Activity again = Screens.start(intent);
        Screens.settle(2000);
        assertNotNull(Screens.withText(again.getWindow().getDecorView(), "已采纳"));
        org.junit.Assert.assertNull(Screens.withText(again.getWindow().getDecorView(), "采纳答案"));
    }

    @Test
    public void aQuestionAskedOnARecordedLessonOpensItsCourse() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FAQQuestionDetailActivity.class);
        intent.putExtra("questionId", 6004L);
        intent.putExtra("askQuestion", true);
        Activity screen = Screens.start(intent);
        Screens.settle(2000);

        // question 6004 of faq.json is the user's, asked on lesson 3001 of the recorded course 201 (我的问题 opens it so)
        Screens.withText(screen.getWindow().getDecorView(), "查看录播").performClick();
        Activity course = Screens.next(screen);
        org.junit.Assert.assertEquals("CourseRecordDetailActivity", course.getClass().getSimpleName());
        org.junit.Assert.assertEquals(201, course.getIntent().getIntExtra("extra_course_id", 0));
    }
}

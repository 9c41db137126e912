/*
 * Checks the question-group screen in two ways. It must show the user's exam with its answered
 * questions. An exam chosen in the title's drop-down list must also be drawn checked when that
 * list is opened again. Each test starts the screen on its own stub server after logging in.
 */
package com.zaltenex.newclass.faq;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;

import com.cs.crazyschool.R;

import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** The question groups the study tabs open: the user's exam and its questions with the teachers' answers. */
@RunWith(RobolectricTestRunner.class)
public class FaqGroupListActivityTest {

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
    public void showsTheUsersExamAndItsAnsweredQuestions() {
        Activity faq = Screens.start(new Intent(RuntimeEnvironment.getApplication(), FaqGroupListActivity.class));
        Screens.settle(1500);
        // visibleTexts collects the texts drawn on screen. The list becomes each assertion's
        // message, so a failure shows what was drawn instead.
        List<String> texts = Screens.visibleTexts(faq.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("初级会计职称"));
        assertTrue(texts.toString(), texts.contains("借贷记账法中“借”和“贷”分别代表什么？"));
        assertTrue(texts.toString(), texts.contains("借和贷只是记账符号，资产类借方表示增加、贷方表示减少。"));
    }

    /** The exam chosen in the title's list is the one drawn checked when the list opens again. */
    @Test
    public void theChosenExamIsCheckedInTheList() {
        Activity faq = Screens.start(new Intent(RuntimeEnvironment.getApplication(), FaqGroupListActivity.class));
        Screens.settle(1500);
        View list = faq.findViewById(R.id.faq_group_category_recycler_view);
        // faq.json: the user's exams are 初级会计职称 (10) and 中级会计职称 (11)
        Screens.tap(faq.findViewById(R.id.faq_group_list_title_view));
        // The first title tap opens the exam list and this tap chooses 中级会计职称. The next title tap
        // reopens the list, whose rows are then read as CheckedTextViews.
        Screens.tap(Screens.withText(list, "中级会计职称"));
        Screens.tap(faq.findViewById(R.id.faq_group_list_title_view));
        assertTrue(((CheckedTextView) Screens.withText(list, "中级会计职称")).isChecked());
        // This confirms the earlier exam is unchecked, so only the chosen exam is drawn checked.
        assertFalse(((CheckedTextView) Screens.withText(list, "初级会计职称")).isChecked());
    }
}

/*
 * Exercises the lesson homework answer screen end to end. Each test opens
 * OldQuestionAnswerActivity with the extras the lesson list sends, waits for the questions to
 * load, answers options by their text, hands in with right_text, and checks the confirm dialog,
 * toast, share popup or analysis that follows. Option taps go to the text's parent row. The option
 * helper matches only text that is shown. One test first logs in through the password login screen
 * before opening the homework.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cs.crazyschool.R;
import com.lorlanex.android.account.ui.activity.PasswordLoginActivity;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

/** A lesson's homework, answered and handed in as a student does, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldQuestionAnswerActivityTest {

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

    /** The homework of lesson 3001 (questions 9001 and 9002 in homework.json), as the lesson list opens it. */
    private Activity openLessonHomework() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OldQuestionAnswerActivity.class);
        intent.putExtra("goodsId", 1001);
        intent.putExtra("courseId", 201);
        intent.putExtra("lessonId", 3001);
        // The ids go in as an ArrayList of Long, so two questions load and a test can leave one
        // open.
        intent.putExtra("questionIds", new ArrayList<>(Arrays.asList(9001L, 9002L)));
        intent.putExtra("openType", 1);
        intent.putExtra("questionType", 1);
        intent.putExtra("sourceType", 1);
        Activity screen = Screens.start(intent);
        // The screen gets 3000 ms to load its questions before any caller looks for their text.
        Screens.settle(3000);
        return screen;
    }

    @Test
    public void answeringAQuestionAndHandingInShowsItWasSubmitted() {
        Activity screen = openLessonHomework();
        View root = screen.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "会计的基本职能是"));
        ((View) Screens.withText(root, "核算与监督").getParent()).performClick();
        Screens.settle(1000);

        screen.findViewById(R.id.right_text).performClick();
        Screens.settle(1000);
        // one of the two questions is still open: the app asks, the student hands in anyway
        View ask = Screens.latestDialog().getWindow().getDecorView();
        // Only the first of the two questions was answered, so one question is reported as still
        // open.
        assertNotNull(Screens.withText(ask, "还有1道题目未完成"));
        Screens.withText(ask, "继续提交").performClick();
        Screens.settle(3000);

        Dialog done = Screens.latestDialog();
        assertTrue(done.isShowing());
        assertNotNull(Screens.withText(done.getWindow().getDecorView(), "你已经成功提交本次课后作业啦"));
    }

    @Test
    public void handingInWithoutAnyAnswerIsRefused() {
        Activity screen = openLessonHomework();
        // Nothing was answered, so handing in must stop at a toast, with no confirm dialog.
        screen.findViewById(R.id.right_text).performClick();
        Screens.settle(500);

        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast.getView().findViewById(R.id.tv_toast_msg);
        assertEquals("亲，不能交空白作业哦", message.getText().toString());
    }

    /** A handed-in question's 分享给好友, 朋友圈: its share card is drawn (the card's layout was no RelativeLayout: 分享失败). */
    @Test
    public void anAnalysedQuestionIsSharedToMoments() {
        // logged in as the login screen does, so the card loads the account's avatar
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PasswordLoginActivity.class));
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret123");
        // The checkbox is ticked before btn_finish is tapped.
        Screens.tap(login.findViewById(R.id.checkBox));
        Screens.tap(login.findViewById(R.id.btn_finish));
        Activity screen = openLessonHomework();
        View root = screen.getWindow().getDecorView();
        Screens.tap(option(root, "核算与监督"));
        Screens.tap(screen.findViewById(R.id.right_text));
        // Only one question is answered, so the open-questions dialog comes up and 继续提交 hands the
        // homework in anyway.
        Screens.tap(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "继续提交"));
        Screens.settle(3000);
        Screens.tap(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "查看全部解析"));
        View share = Screens.withText(root, "分享给好友");
        screen.findViewById(R.id.parent_scroll_view).scrollBy(0, 300);
        Screens.tap(share);
        // The share choice opens as a PopupWindow, which Robolectric's application shadow keeps as
        // the latest popup.
        View pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.tap(Screens.withText(pop.getRootView(), "朋友圈"));
        Screens.settle(2000);
        // A null latest toast means no toast was shown at all, the 分享失败 one included.
        assertNull("no 分享失败", ShadowToast.getLatestToast());
    }

    /** Lesson 3004's two questions: a single choice and a three-answer multiple choice, both answered. */
    @Test
    public void aThreeAnswerChoiceCountsAndTheMarkedResultShows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OldQuestionAnswerActivity.class);
        intent.putExtra("goodsId", 1004);
        intent.putExtra("courseId", 202);
        intent.putExtra("lessonId", 3004);
        // Lesson 3004 loads questions 9004 and 9005 on the pager's first two pages.
        intent.putExtra("questionIds", new ArrayList<>(Arrays.asList(9004L, 9005L)));
        intent.putExtra("openType", 1);
        intent.putExtra("questionType", 1);
        intent.putExtra("sourceType", 1);
        Activity screen = Screens.start(intent);
        Screens.settle(3000);
        View root = screen.getWindow().getDecorView();
        ((View) Screens.withText(root, "有价证券").getParent()).performClick();
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        Screens.settle(1000);
        // All three options are tapped in turn, so both questions end up answered.
        for (String option : new String[]{"宪法", "法律", "行政法规"}) {
            ((View) option(root, option).getParent()).performClick();
        }
        Screens.settle(500);

        // With every question answered, no open-questions dialog appears, and this tap leads
        // straight to the submitted dialog.
        screen.findViewById(R.id.right_text).performClick();
        Screens.settle(3000);
        View done = Screens.latestDialog().getWindow().getDecorView();
        assertNotNull(Screens.visibleTexts(done).toString(), Screens.withText(done, "你已经成功提交本次课后作业啦"));
        Screens.withText(done, "查看全部解析").performClick();
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        Screens.settle(1000);
        String shown = Screens.visibleTexts(root).toString();
        // The correct answer and the student's answer must both read ABC, so all three taps must
        // have been counted.
        assertTrue(shown, shown.contains("正确答案\nABC") && shown.contains("你的答案\nABC"));
        assertTrue(shown, shown.contains("宪法、法律、行政法规都是我国法的形式"));
    }

    /** The shown option row's text that reads exactly {@code text}. */
    private static View option(View root, String text) {
        // A TextView matches only when it is shown and its whole text equals the one asked for; a
        // partial match is not enough.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        // Children are searched depth-first in child order, and only inside a shown ViewGroup, so
        // a hidden subtree is skipped entirely.
        if (root instanceof android.view.ViewGroup && root.isShown()) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = option(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no shown view in the tree reads exactly the given text.
        return null;
    }
}

/*
 * Submits a question through the form, then opens the question-group screen and checks each of its
 * three pages. 我的问题 holds the new question but not 6001. 热门问题 holds 6001. 我的收藏 holds the collected
 * question but not 6001.
 */
package com.zaltenex.newclass.faq;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A question the user asked is kept and listed under 我的问题; each tab lists its own questions. */
@RunWith(RobolectricTestRunner.class)
public class FaqTabsTest {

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
    public void anAskedQuestionIsUnderMyQuestionsAndTheTabsDiffer() {
        Activity lesson = Robolectric.buildActivity(Activity.class).setup().get();
        // The form is started with subject 101 and goods 1004, as a lesson page would start it.
        // The server is expected to keep the question for the list opened next.
        FAQCommitQuestionWithSearchActivity.start(lesson, 101, 1004);
        Activity form = Screens.next(lesson);
        ((EditText) form.findViewById(R.id.edit_question_title)).setText("借方余额和贷方余额怎么判断？");
        ((EditText) form.findViewById(R.id.edit_question_content)).setText("余额方向总是记混。");
        Screens.withText(form.findViewById(R.id.title_bar), "提交").performClick();
        Screens.settle(2000);

        Activity faq = Screens.start(new Intent(RuntimeEnvironment.getApplication(), FaqGroupListActivity.class));
        Screens.settle(1500);
        ViewPager pages = faq.findViewById(R.id.faq_group_view_pager);
        // The pager is moved to its third page so that page is created before the children are
        // read.
        pages.setCurrentItem(2);
        Screens.settle(1500);
        // pages in tab order: 热门问题, 我的问题, 我的收藏
        View hot = pages.getChildAt(0);
        View mine = pages.getChildAt(1);
        View collected = pages.getChildAt(2);
        assertNotNull(Screens.withText(mine, "借方余额和贷方余额怎么判断？"));
        assertNull(Screens.withText(mine, "借贷记账法中“借”和“贷”分别代表什么？"));
        assertNotNull(Screens.withText(hot, "借贷记账法中“借”和“贷”分别代表什么？"));
        // faq.json: the user collected question 6002 only
        assertNotNull(Screens.withText(collected, "诉讼时效中止和中断有什么区别？"));
        // 6001 shows on the hot page but not on the collection page, so the pages are not showing
        // one shared list.
        assertNull(Screens.withText(collected, "借贷记账法中“借”和“贷”分别代表什么？"));
    }
}

/*
 * Tests the question form: submitting a titled question, refusing a blank title, and the title
 * search that lists related questions. openForm starts the form through its static start method
 * from a bare Activity, fills in the title and content, and presses 提交. Each test then reads the
 * result from the latest toast and from whether the form is finishing. The search tests instead
 * launch the form with material params and sleep in real time around the title change, because the
 * search is timed.
 */
package com.zaltenex.newclass.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** Asking the teachers a question about a subject, as the lesson and live pages open the form. */
@RunWith(RobolectricTestRunner.class)
public class FAQCommitQuestionWithSearchActivityTest {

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

    /** The form for subject 101 of goods 1001. */
    private Activity openForm(String title) {
        // A plain Activity built by Robolectric launches the form as a lesson page would.
        // Screens.next then picks up the activity it started.
        Activity lesson = Robolectric.buildActivity(Activity.class).setup().get();
        FAQCommitQuestionWithSearchActivity.start(lesson, 101, 1001);
        Activity form = Screens.next(lesson);
        ((EditText) form.findViewById(R.id.edit_question_title)).setText(title);
        ((EditText) form.findViewById(R.id.edit_question_content)).setText("第四章的例题看不懂。");
        Screens.withText(form.findViewById(R.id.title_bar), "提交").performClick();
        Screens.settle(2000);
        return form;
    }

    private static String toastText() {
        // The app's toasts carry a custom view, so the message is read from its tv_toast_msg text
        // rather than from the toast's own text.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg);
        return message.getText().toString();
    }

    @Test
    public void aQuestionIsSentToTheTeachers() throws Exception {
        Activity form = openForm("固定资产折旧怎么计算？");
        assertEquals("提交成功", toastText());
        assertTrue(form.isFinishing());

        // The server's search endpoint is queried directly with part of the submitted title,
        // URL-encoded as UTF-8. This shows the server kept the question together with its content.
        String url = server.baseUrl() + "/faq/searchQuestion?title="
                + URLEncoder.encode("固定资产折旧", "UTF-8");
        try (InputStream in = new URL(url).openStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(answer, answer.contains("第四章的例题看不懂。"));
        }
    }

    @Test
    public void typingATitleListsRelatedQuestionsUntilTheUserAsks() throws Exception {
        // as 提问 -> 经济法基础 and its textbook's chapter and knowledge point open it
        com.umeng.pro.FaqMaterialQuestionParams params = new com.umeng.pro.FaqMaterialQuestionParams();
        // These ids match the choices in faq.json: exam 10, subject 102, textbook 1, chapter 1 and
        // knowledge point 21.
        params.questionId = -1;
        params.secondCategoryId = 10;
        params.categoryId = 102;
        params.teachBookId = 1;
        params.chapterId = 1;
        params.knowledgeId = 21;
        Activity ask = Robolectric.buildActivity(Activity.class).setup().get();
        FAQCommitQuestionWithSearchActivity.launch(ask, params);
        Activity form = Screens.next(ask);
        // the form searches once the title has stood still for a second
        Thread.sleep(1200);
        ((EditText) form.findViewById(R.id.edit_question_title)).setText("诉讼时效");
        // The sleeps are wall-clock time, each longer than the form's search delay, so the timed
        // search has fired before settle is called.
        Thread.sleep(1200);
        Screens.settle(1500);

        // faq.json: question 6002 of subject 102
        android.view.View root = form.getWindow().getDecorView();
        assertTrue(Screens.withText(root, "诉讼时效中止和中断有什么区别？") != null);
        // the row under the results leaves them for the question's form
        ((android.view.View) Screens.withText(root, "没有找到答案？去提问").getParent()).performClick();
        Screens.settle(500);
        assertTrue(Screens.withText(root, "诉讼时效中止和中断有什么区别？") == null);
        assertTrue(Screens.withText(root, "没有找到答案？去提问") == null);
    }

    @Test
    public void aTitleTypedRightAfterOpeningIsSearched() throws Exception {
        com.umeng.pro.FaqMaterialQuestionParams params = new com.umeng.pro.FaqMaterialQuestionParams();
        params.questionId = -1;
        params.secondCategoryId = 10;
        params.categoryId = 102;
        params.teachBookId = 1;
        params.chapterId = 1;
        params.knowledgeId = 21;
        Activity ask = Robolectric.buildActivity(Activity.class).setup().get();
        FAQCommitQuestionWithSearchActivity.launch(ask, params);
        Activity form = Screens.next(ask);
        // typed at once, within the first second
        ((EditText) form.findViewById(R.id.edit_question_title)).setText("诉讼时效");
        // Here the title is set before any sleep. The single 1200 ms sleep that follows must be
        // enough for that title's search to run.
        Thread.sleep(1200);
        Screens.settle(1500);

        // faq.json: question 6002 of subject 102
        assertTrue(Screens.withText(form.getWindow().getDecorView(), "诉讼时效中止和中断有什么区别？") != null);
    }

    @Test
    public void aQuestionWithoutATitleIsRefused() {
        // A title of spaces only counts as blank: the refusal toast shows and the form stays open.
        Activity form = openForm("  ");
        assertEquals("请输入问题", toastText());
        assertFalse(form.isFinishing());
    }
}

/*
 * Drives the ask-by-textbook screen through each of its pickers and checks what it hands to the
 * question form. Choosing a subject fills in the textbook name. The chapter and knowledge point
 * pickers open as separate activities, each confirmed from its own title bar. 下一步 then starts
 * FAQCommitQuestionWithSearchActivity with a FaqMaterialQuestionParams extra. The steps run in a
 * fixed order: the subject before the chapter, and the chapter before its knowledge point.
 */
package com.zaltenex.newclass.faq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cs.crazyschool.R;
import com.umeng.pro.FaqMaterialQuestionParams;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** 提问 by textbook: subject, textbook, chapter and knowledge point, then 下一步 to the question's form. */
@RunWith(RobolectricTestRunner.class)
public class FAQAskQuestionSelectMaterialActivityTest {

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
    public void theFormGetsTheChosenTextbook() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FAQAskQuestionSelectMaterialActivity.class);
        intent.putExtra("faqSource", "material");
        // Exam 10 is the exam whose subjects the category dialog offers, and the expected subject
        // id 102 belongs to it.
        intent.putExtra("secondCategoryId", 10);
        Activity screen = Screens.start(intent);
        Screens.settle(1000);

        // faq.json: exam 10 has 初级会计实务 (101) and 经济法基础 (102); 102 has one textbook, 经济法基础（2025） (1)
        Screens.tap(screen.findViewById(R.id.select_category_view));
        // The subject picker is a dialog, so its rows are searched in the latest dialog's window
        // rather than in the screen's.
        Screens.tap(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "经济法基础"));
        Screens.settle(1000);
        assertEquals("经济法基础（2025）",
                ((android.widget.TextView) screen.findViewById(R.id.text_teach_material_name)).getText().toString());

        // its chapter 第一章 总论 (1) holds the knowledge point 诉讼时效 (21)
        Screens.tap(screen.findViewById(R.id.select_chapter_view));
        Activity chapters = Screens.next(screen);
        Screens.settle(1000);
        Screens.tap(Screens.withText(chapters.getWindow().getDecorView(), "第一章 总论"));
        Screens.tap(Screens.withText(chapters.findViewById(R.id.title_bar), "确定"));
        Screens.tap(screen.findViewById(R.id.select_knowledge_view));
        Activity points = Screens.next(screen);
        Screens.settle(1000);
        // Only one checkbox is looked up, so this ticks the first knowledge point shown for
        // chapter 1, which is expected to be point 21.
        Screens.tap(points.findViewById(R.id.checkbox));
        Screens.tap(Screens.withText(points.findViewById(R.id.title_bar), "确定"));

        Screens.tap(Screens.withText(screen.findViewById(R.id.title_bar), "下一步"));
        // The form is never run. Its starting intent is read from the shadow, so the params can be
        // checked without opening the next screen.
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(FAQCommitQuestionWithSearchActivity.class.getName(), form.getComponent().getClassName());
        FaqMaterialQuestionParams params = (FaqMaterialQuestionParams) form.getSerializableExtra("params");
        assertEquals(102, params.categoryId);
        assertEquals(1, params.teachBookId);
        assertEquals(1, params.chapterId);
        assertEquals(21, params.knowledgeId);
    }
}

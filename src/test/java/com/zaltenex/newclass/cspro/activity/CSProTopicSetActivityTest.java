package com.zaltenex.newclass.cspro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.ClickUtils;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

import stubserver.StubServer;

/** The CS Pro topic set (全部题目): the subject's chapter tree, a chapter opening its questions. */
@RunWith(RobolectricTestRunner.class)
public class CSProTopicSetActivityTest {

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
    public void allQuestionsListTheChaptersAndAChapterOpensItsQuestions() throws Exception {
        // ClickUtils keeps its last click time across tests, whose clocks start over
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // as the CS Pro home's 全部题目 opens it: the page asks with productId 0
        CSProTopicSetActivity.start(home, 111, 1005, 0);
        Activity topics = Screens.next(home);
        Screens.settle(2000);

        // cspro.json: subject 111's chapter, section and knowledge point
        View pages = topics.findViewById(R.id.viewpager);
        assertNotNull(Screens.withText(pages, "第二节 会计信息质量要求"));
        assertNotNull(Screens.withText(pages, "会计要素计量属性"));
        ((View) Screens.withText(pages, "第一章 总论").getParent()).performClick();
        Screens.settle(1500);

        Intent answer = shadowOf(topics).getNextStartedActivity();
        assertEquals(Arrays.asList(9001L, 9002L, 9003L), answer.getSerializableExtra("questionIds"));
    }

    @Test
    public void myWrongQuestionsCountTheWrongQuestionsHeld() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CSProTopicSetActivity.start(home, 111, 1005, 0);
        Activity topics = Screens.next(home);
        Screens.settle(2000);

        // homework.json holds one wrong answer (9002, knowledge point 11): 1 under the chapter, section and point
        String shown = Screens.visibleTexts(topics.findViewById(R.id.viewpager)).toString();
        assertTrue(shown, shown.contains("1, 第一章 总论, 1, 第二节 会计信息质量要求, 1, 会计信息质量要求, 您的收藏"));
    }
}

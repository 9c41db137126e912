package com.zaltenex.newclass.faq;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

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
        List<String> texts = Screens.visibleTexts(faq.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("初级会计职称"));
        assertTrue(texts.toString(), texts.contains("借贷记账法中“借”和“贷”分别代表什么？"));
        assertTrue(texts.toString(), texts.contains("借和贷只是记账符号，资产类借方表示增加、贷方表示减少。"));
    }
}

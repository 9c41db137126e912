package com.zaltenex.newclass.studycenter.homework.activity;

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

/** Paper 9501 of goods 1004, as its row in the paper list opens it: one of three answered and handed in. */
@RunWith(RobolectricTestRunner.class)
public class PaperQuestionAnswerActivityTest {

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
        Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "继续提交").performClick();
        Screens.settle(3000);
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "答对1题"));
        assertNotNull(Screens.withText(root, "答错2题"));
    }
}

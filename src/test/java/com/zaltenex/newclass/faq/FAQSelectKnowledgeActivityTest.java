package com.zaltenex.newclass.faq;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The ask form's knowledge point list of a chapter, as 知识点 opens it. */
@RunWith(RobolectricTestRunner.class)
public class FAQSelectKnowledgeActivityTest {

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

    /** A touch on a point's box chooses it (the box took the touch itself: ticked, nothing chosen, 确定 refused). */
    @Test
    public void aPointIsChosenByItsBox() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FAQSelectKnowledgeActivity.class);
        intent.putExtra("chapter_id", 3);
        Activity screen = Screens.start(intent);
        Screens.settle(1000);
        // faq.json: chapter 3 holds 借贷记账法
        Screens.tap(screen.findViewById(R.id.checkbox));
        Screens.tap(Screens.withText(screen.findViewById(R.id.title_bar), "确定"));
        assertTrue(screen.isFinishing());
    }
}

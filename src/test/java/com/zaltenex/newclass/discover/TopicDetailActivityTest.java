package com.zaltenex.newclass.discover;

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

/** A topic's page of the discover section, as a topic tag opens it. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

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
    public void aTopicShowsItsNameAndDiscussionCount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        intent.putExtra("intent_topic_id", 1L);
        Activity screen = Screens.start(intent);
        Screens.settle(2000);

        // topic 1 of discover.json
        View root = screen.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "分享初级会计备考心得"));
        assertNotNull(Screens.withText(root, "128"));
    }
}

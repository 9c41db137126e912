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

/** An article of the discover pages, as its list opens it. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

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
    public void anArticleShowsItsAuthor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        intent.putExtra("articleId", 8001L);
        Activity screen = Screens.start(intent);
        Screens.settle(2000);

        View root = screen.getWindow().getDecorView();
        // article 8001 of discover.json, by teacher 王慧
        assertNotNull(Screens.withText(root, "王慧"));
    }
}

/*
 * Opens the discover section's author page for author 701 against a stub server that each test
 * starts, logs into and stops. It checks the header's fan count and the author's article.
 * Following changes the button to 已关注 while the abbreviated fan count still reads 5.2k, and a
 * second start of the same intent shows the follow that the server kept. A tap on the following
 * count opens the list of what author 701 follows.
 */
package com.zaltenex.newclass.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** An author's page of the discover section, as an article's author opens it. */
@RunWith(RobolectricTestRunner.class)
public class ArticleAuthorDetailActivityTest {

    /**
     * Set by setUp before each test and stopped by tearDown after it.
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

    @Test
    public void anAuthorsPageShowsTheAuthorAndTheirArticles() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleAuthorDetailActivity.class);
        // 701L makes this a long extra rather than an int one.
        intent.putExtra("authorId", 701L);
        Activity screen = Screens.start(intent);
        Screens.settle(2000);

        // author 701 and the article they published (discover.json)
        View root = screen.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "5.2k 粉丝"));
        assertNotNull(Screens.withText(root, "第一个月打基础"));
    }

    @Test
    public void followingAnAuthorCountsTheNewFan() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleAuthorDetailActivity.class);
        intent.putExtra("authorId", 701L);
        Activity screen = Screens.start(intent);
        Screens.settle(2000);

        View root = screen.getWindow().getDecorView();
        screen.findViewById(R.id.text_follow).performClick();
        Screens.settle(1500);
        assertNotNull(Screens.withText(root, "已关注"));
        // One more fan leaves the abbreviated count reading 5.2k.
        assertNotNull(Screens.withText(root, "5.2k 粉丝"));

        // the next visit shows the follow the server keeps
        Activity again = Screens.start(intent);
        Screens.settle(2000);
        assertEquals("已关注", ((TextView) again.findViewById(R.id.text_follow)).getText().toString());
    }

    @Test
    public void anAuthorsFollowingCountOpensTheirOwnFollows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleAuthorDetailActivity.class);
        intent.putExtra("authorId", 701L);
        Activity screen = Screens.start(intent);
        Screens.settle(2000);
        screen.findViewById(R.id.tv_following_count).performClick();
        // The following list is the activity that the tap on the count started.
        Activity list = Screens.next(screen);
        Screens.settle(2000);

        // author 701 follows 702 and topic 1 (discover.json); the user follows nobody yet
        View root = list.getWindow().getDecorView();
        // Both names come from author 701's follows; the logged-in user follows nobody, so these
        // rows cannot come from the user's own list.
        assertNotNull(Screens.withText(root, "李明老师"));
        assertNotNull(Screens.withText(root, "初级会计备考"));
    }
}

/*
 * Covers the topic page in three cases: its header shows the topic's name and discussion count,
 * and the follow button of an article's author tracks a follow made on the author's own page. It
 * also covers the topic's own follow button, which adds the topic to the user's followed-topics
 * list and removes it again. Follow state is changed through the server and read back by starting
 * new activities. The shared ClickThrottle.lastClickTime is reset to zero before each follow tap
 * so the throttle does not drop taps that come close together in real time.
 */
package com.zaltenex.newclass.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.umeng.pro.ClickThrottle;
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
        // 128 is checked as text anywhere under the root, so any view showing it passes.
        assertNotNull(Screens.withText(root, "128"));
    }

    @Test
    public void anAuthorTheUserFollowsShowsFollowedOnTheTopicsArticlesAndATapCancels() {
        Intent author = new Intent(RuntimeEnvironment.getApplication(), ArticleAuthorDetailActivity.class).putExtra("authorId", 701L);
        // The author is followed from the author's page first, so the topic page started
        // afterwards must pick the follow up from the server.
        Screens.start(author).findViewById(R.id.text_follow).performClick();
        Screens.settle(1500);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("intent_topic_id", 1L);
        // A new topic page, started only after the follow has settled.
        View root = Screens.start(intent).getWindow().getDecorView();
        Screens.settle(2000);
        // 王慧's article of topic 1 (discover.json); 李明's still offers the follow
        assertNotNull(Screens.withText(root, "已关注"));
        // Both labels must show at once: one author followed and one not.
        assertNotNull(Screens.withText(root, "+ 关注"));
        // the first tap on 已关注 cancels the follow
        ClickThrottle.lastClickTime = 0;
        Screens.tap(Screens.withText(root, "已关注"));
        Screens.settle(1500);
        // After the tap, no view under the root still reads 已关注.
        assertNull(Screens.withText(root, "已关注"));
    }

    @Test
    public void followingATopicListsItForTheUserAndAFollowedOneIsCancelled() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        intent.putExtra("intent_topic_id", 2L);
        Activity screen = Screens.start(intent);
        Screens.settle(2000);
        TextView follow = screen.findViewById(R.id.tv_topic_follow);
        // the button ignores a tap within a second (wall clock) of the last; a person's taps are further apart
        ClickThrottle.lastClickTime = 0;
        follow.performClick();
        Screens.settle(1500);
        // The button's own label changes once the server answers.
        assertEquals("已关注", follow.getText().toString());

        // the user's 关注 list, 话题 tab, as the follow feed's 全部话题 opens it
        Intent attention = new Intent(RuntimeEnvironment.getApplication(), DiscoverAttentionActivity.class)
                .putExtra("intent_uid", 88001L).putExtra("intent_tab_index", 1);
        Activity list = Screens.start(attention);
        Screens.settle(2000);
        assertNotNull(Screens.withText(list.getWindow().getDecorView(), "上岸经验"));

        // Reset again because this tap comes within a second of real time after the first, which
        // the throttle would otherwise ignore.
        ClickThrottle.lastClickTime = 0;
        follow.performClick();
        Screens.settle(1500);
        assertEquals("关注", follow.getText().toString());
        // A new list activity, so the removed topic cannot linger from the list that was already
        // open.
        list = Screens.start(attention);
        Screens.settle(2000);
        assertNull(Screens.withText(list.getWindow().getDecorView(), "上岸经验"));
    }
}

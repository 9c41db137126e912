/*
 * Checks the reply page for comment 2 of article 8001 against a stub server that each test starts,
 * logs into and stops. One test reaches the page from the article and toggles the like on a
 * teacher's reply three times. It then reopens the page to see the like kept. likeOf sums up a row
 * as icon state, count and badges, so one string compares all of them. The other test opens the
 * page directly by comment id and sends a reply of only spaces, which must leave the row count
 * unchanged.
 */
package com.zaltenex.newclass.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** 评论详情, as the article page opens it from a comment's reply. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {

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
    public void aTeachersReplyShowsItsBadgesAndALikeThatASecondTapTakesBackAndThatIsKeptOnReopening() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        intent.putExtra("articleId", 8001L);
        Activity article = Screens.start(intent);
        Screens.settle(2000);
        RecyclerView list = (RecyclerView) Screens.first(article.getWindow().getDecorView(), RecyclerView.class);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle(500);
        // reply 4 of discover.json (2 likes, isAuthor 1, isV 1) under comment 2
        Screens.tap(Screens.withText(list, "王慧老师：以章节练习为主"));
        Activity replies = Screens.next(article);
        Screens.settle(2000);
        // Before any tap the reply shows the grey icon, its 2 likes, and both the author and V
        // badges.
        assertEquals("grey 2 author V", likeOf(replies));

        Screens.tap(row(replies).findViewById(R.id.praise_view));
        Screens.settle(1000);
        assertEquals("liked 3 author V", likeOf(replies));
        Screens.tap(row(replies).findViewById(R.id.praise_view));
        Screens.settle(1000);
        assertEquals("grey 2 author V", likeOf(replies));
        // The third tap leaves the reply liked, so the reopened page has a stored like to show.
        Screens.tap(row(replies).findViewById(R.id.praise_view));
        Screens.settle(1000);

        Screens.finished(replies);
        replies = Screens.start(new Intent(replies.getIntent()));
        Screens.settle(2000);
        assertEquals("liked 3 author V", likeOf(replies));
    }

    @Test
    public void aReplyOfOnlySpacesIsNotSent() {
        // the replies to comment 2 of discover.json
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class);
        // A long extra, 2L, naming comment 2; this test opens the reply page without going through
        // the article.
        intent.putExtra("intent_comment_id", 2L);
        Activity replies = Screens.start(intent);
        Screens.settle(2000);
        RecyclerView rows = replies.findViewById(R.id.recycler_view);
        int before = rows.getAdapter().getItemCount();

        EditText edit = replies.findViewById(R.id.edit_comment);
        edit.setText("   ");
        // Sending from the keyboard action goes the same way as in the article tests, so three
        // spaces test the same path a typed reply takes.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Screens.settle(2000);

        // Comparing against the count taken before sending shows that no row was added for the
        // blank reply.
        assertEquals(before, rows.getAdapter().getItemCount());
    }

    /** 王慧老师's row, scrolled into view. */
    private static View row(Activity replies) {
        RecyclerView rows = replies.findViewById(R.id.recycler_view);
        // Scrolling to the last item lays out the rows near the end so the teacher's reply can be
        // found by text.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Screens.settle(500);
        View row = Screens.withText(replies.getWindow().getDecorView(), "以章节练习为主");
        // Climbs until the parent is the RecyclerView, so the returned view is the whole row that
        // holds the praise and badge views.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The row's like icon, its count and the badges it shows. */
    private static String likeOf(Activity replies) {
        View row = row(replies);
        ImageView icon = row.findViewById(R.id.imgcnt_func_img_view);
        TextView count = row.findViewById(R.id.imgcnt_cnt_view);
        int res = shadowOf(icon.getDrawable()).getCreatedFromResId();
        // Maps the icon resource to "liked" or "grey", and anything else to "?". A hidden count
        // reads "-", and " author" and " V" are appended only when their badges are visible.
        // Example: "grey 2 author V".
        return (res == R.mipmap.discover_article_comment_like ? "liked" : res == R.mipmap.discover_article_comment_no_like ? "grey" : "?")
                + " " + (count.getVisibility() == View.VISIBLE ? count.getText() : "-")
                + (row.findViewById(R.id.iv_author).getVisibility() == View.VISIBLE ? " author" : "")
                + (row.findViewById(R.id.iv_official).getVisibility() == View.VISIBLE ? " V" : "");
    }
}

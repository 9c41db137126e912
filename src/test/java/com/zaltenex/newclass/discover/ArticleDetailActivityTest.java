/*
 * Exercises the discover article page and its reply page against a stub server that each test
 * starts, logs into and stops. Tests open an article by intent or through UrlRouter's app link,
 * then like, comment and reply. They finish and restart activities from a copy of the same intent
 * to show that counts, likes and threads come back from the server. The helpers find rows by
 * climbing from a matched text view to the list's child and read like state from the drawable's
 * source resource. Waits that depend on a reply are bounded loops of at most 40 × 500 ms.
 */
package com.zaltenex.newclass.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.utils.DateUtils;
import com.zaltenex.newclass.utils.UrlRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** An article of the discover pages, as its list opens it. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    /**
     * Set by setUp before each test and stopped by tearDown after it. detail() reads its base URL
     * to query the server directly.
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
    public void anArticleShowsItsAuthor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        intent.putExtra("articleId", 8001L);
        Activity screen = Screens.start(intent);
        View root = screen.getWindow().getDecorView();
        // the author comes with the article's request: waited for, bounded, as a busy machine answers later
        for (int i = 0; i < 40 && Screens.withText(root, "王慧") == null; i++) {
            Screens.settle(500);
        }
        // article 8001 of discover.json, by teacher 王慧
        assertNotNull(Screens.withText(root, "王慧"));
    }

    @Test
    public void anArticleFromALinkTakesALikeAndComments() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // routeAppLink returns whether it handled the path, and the activity it starts is only
        // recorded by Robolectric. That recorded intent is what Screens.start opens.
        assertTrue(UrlRouter.routeAppLink(app, "/articleDetailAct?articleId=8001"));
        Activity article = Screens.start(shadowOf(app).getNextStartedActivity());
        Screens.settle(2000);
        View root = article.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "三个月高效学习计划"));

        article.findViewById(R.id.button_like).performClick();
        Screens.settle(1000);
        // is_point is read from the server's copy of the article, so the first tap sets it to 1
        // and the second clears it to 0.
        assertEquals(1, detail().get("is_point").getAsInt());
        article.findViewById(R.id.button_like).performClick();
        Screens.settle(1000);
        assertEquals(0, detail().get("is_point").getAsInt());

        comment(article, "计划很实用，已收藏");
        comment(article, "第二个月的练习题在哪里找？");
        assertNotNull(Screens.withText(root, "计划很实用，已收藏"));
        assertNotNull(Screens.withText(root, "第二个月的练习题在哪里找？"));
        // An empty comment is refused with a toast, and the toast text is read from the custom
        // toast layout's tv_toast_msg.
        comment(article, "");
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg);
        assertEquals("请填写正确的评论内容", toast.getText().toString());
        // The count includes the two comments just sent; the refused empty one adds nothing.
        assertEquals("4", ((TextView) article.findViewById(R.id.text_comment_count)).getText().toString());
    }

    @Test
    public void aCommentsRepliesOpenWithTheirDatesAndTakeAReply() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        intent.putExtra("articleId", 8001L);
        Activity article = Screens.start(intent);
        Screens.settle(2000);
        RecyclerView list = (RecyclerView) Screens.first(article.getWindow().getDecorView(), RecyclerView.class);
        // A RecyclerView only lays out rows near its viewport, so scrolling to the last item is
        // needed before comment rows near the end can be found by text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle(500);
        // comment 2 of discover.json and its replies 4 and 5
        Screens.tap(Screens.withText(list, "王慧老师：以章节练习为主"));
        Activity replies = Screens.next(article);
        Screens.settle(2000);
        // The expected text is built with the same formatter from the reply's stored timestamp, so
        // the check does not depend on the clock of the test run.
        assertEquals(DateUtils.formatRelativeTime(1741040000000L), timeOf(replies, "我也是先做章节题，再刷整套。"));

        EditText edit = replies.findViewById(R.id.edit_comment);
        edit.setText("谢谢老师");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Screens.settle(1500);
        // Finishing and restarting from a copy of the intent makes the page load again, so 刚刚
        // shows the reply was stored with a fresh time.
        Screens.finished(replies);
        replies = Screens.start(new Intent(replies.getIntent()));
        Screens.settle(2000);
        assertEquals("刚刚", timeOf(replies, "谢谢老师"));

        // a reply to reply 5 stays in comment 2's thread
        RecyclerView rows = replies.findViewById(R.id.recycler_view);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Screens.settle(500);
        // Tapping an existing reply row makes it the target of the next reply.
        Screens.tap(Screens.withText(replies.getWindow().getDecorView(), "我也是先做章节题"));
        edit = replies.findViewById(R.id.edit_comment);
        edit.setText("我也这样做");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Screens.settle(1500);
        Screens.finished(replies);
        replies = Screens.start(new Intent(replies.getIntent()));
        Screens.settle(2000);
        // The reply to a reply is read back with an @ prefix before its text.
        assertEquals("刚刚", timeOf(replies, "@备考小达人 我也这样做"));
    }

    @Test
    public void aReplyToAReplySentInTheSameVisitStaysInItsThread() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        intent.putExtra("articleId", 8001L);
        Activity article = Screens.start(intent);
        Screens.settle(2000);
        RecyclerView list = (RecyclerView) Screens.first(article.getWindow().getDecorView(), RecyclerView.class);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle(500);
        Screens.tap(Screens.withText(list, "王慧老师：以章节练习为主"));
        Activity replies = Screens.next(article);
        Screens.settle(2000);
        EditText edit = replies.findViewById(R.id.edit_comment);
        edit.setText("谢谢老师");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Screens.settle(1500);

        // the row just added, without leaving the page, takes a reply of its own
        Screens.tap(Screens.withText(replies.getWindow().getDecorView(), "谢谢老师"));
        // The same EditText found before the first send is reused for the second.
        edit.setText("不客气");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Screens.settle(1500);
        Screens.finished(replies);
        replies = Screens.start(new Intent(replies.getIntent()));
        Screens.settle(2000);
        assertEquals("刚刚", timeOf(replies, "不客气"));
    }

    @Test
    public void aReplyToACommentJustPostedStaysUnderIt() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UrlRouter.routeAppLink(app, "/articleDetailAct?articleId=8002"));
        Intent link = shadowOf(app).getNextStartedActivity();
        Activity article = Screens.start(link);
        Screens.settle(2000);
        comment(article, "诉讼时效这块总结得好");
        // a touch on the new row replies to it
        Screens.tap(Screens.withText(article.getWindow().getDecorView(), "诉讼时效这块总结得好"));
        ((EditText) article.findViewById(R.id.edit_comment)).setText("我也觉得");
        article.findViewById(R.id.text_send_comment).performClick();
        Screens.settle(1500);
        Screens.finished(article);

        article = Screens.start(new Intent(link));
        Screens.settle(2000);
        RecyclerView list = (RecyclerView) Screens.first(article.getWindow().getDecorView(), RecyclerView.class);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle(500);
        // On the reopened article the reply shows under its comment, and tapping it opens the
        // reply page for that comment.
        Screens.tap(Screens.withText(article.getWindow().getDecorView(), "我也觉得"));
        Activity replies = Screens.next(article);
        Screens.settle(2000);
        View root = replies.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "诉讼时效这块总结得好"));
        assertNotNull(Screens.withText(root, "我也觉得"));
    }

    @Test
    public void aCommentLikedOnTheArticleShowsLikedASecondTapUnlikesAndAReopenedArticleKeepsIt() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UrlRouter.routeAppLink(app, "/articleDetailAct?articleId=8001"));
        Intent link = shadowOf(app).getNextStartedActivity();
        Activity article = Screens.start(link);
        Screens.settle(2000);
        // comment 1 of discover.json, 3 likes
        String comment = "收藏了，照着计划学！";
        // Three taps move the count 3 → 4 → 3 → 4, so the article is finished with the comment
        // liked.
        Screens.tap(likeOf(article, comment));
        assertEquals("liked 4", likeShown(article, comment, "liked 4"));
        Screens.tap(likeOf(article, comment));
        assertEquals("3", likeShown(article, comment, "3"));
        Screens.tap(likeOf(article, comment));
        assertEquals("liked 4", likeShown(article, comment, "liked 4"));
        Screens.finished(article);

        article = Screens.start(new Intent(link));
        Screens.settle(2000);
        // The reopened article reads the like back from the server.
        assertEquals("liked 4", likeShown(article, comment, "liked 4"));
    }

    @Test
    public void anArticlesLikeAndCommentCountsAreKeptWhenItIsOpenedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UrlRouter.routeAppLink(app, "/articleDetailAct?articleId=8002"));
        Intent link = shadowOf(app).getNextStartedActivity();
        Activity article = Screens.start(link);
        Screens.settle(2000);
        Screens.tap(article.findViewById(R.id.button_like));
        Screens.settle(1000);
        comment(article, "诉讼时效这块总结得好");
        Screens.tap(Screens.withText(article.getWindow().getDecorView(), "诉讼时效这块总结得好"));
        ((EditText) article.findViewById(R.id.edit_comment)).setText("我也觉得");
        Screens.tap(article.findViewById(R.id.text_send_comment));
        Screens.settle(1500);
        Screens.finished(article);

        article = Screens.start(new Intent(link));
        TextView likes = article.findViewById(R.id.text_like_count);
        // "0" is the text before the detail arrives, so this waits up to 40 × 500 ms for the
        // loaded count.
        for (int i = 0; i < 40 && "0".equals(likes.getText().toString()); i++) {
            Screens.settle(500);
        }
        // article 8002 of discover.json has 20 likes and 1 comment
        assertEquals("21", likes.getText().toString());
        // 1 original comment + 1 comment + 1 reply = 3, so replies count toward the article's
        // total; the likes are 20 + 1 = 21.
        assertEquals("3", ((TextView) article.findViewById(R.id.text_comment_count)).getText().toString());
    }

    @Test
    public void aCommentAndReplyBy13800000002ReadAsItsOwnAfterReopening() throws Exception {
        // The second account logs in here, so this test's comment and reply belong to a different
        // user than in the other tests.
        Screens.logIn(1); // 88002, 新学员
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UrlRouter.routeAppLink(app, "/articleDetailAct?articleId=8001"));
        Intent link = shadowOf(app).getNextStartedActivity();
        Activity article = Screens.start(link);
        Screens.settle(2000);
        comment(article, "我是新学员");
        Screens.tap(Screens.withText(article.getWindow().getDecorView(), "我是新学员"));
        ((EditText) article.findViewById(R.id.edit_comment)).setText("新学员的回复");
        Screens.tap(article.findViewById(R.id.text_send_comment));
        Screens.settle(1500);
        Screens.finished(article);

        article = Screens.start(new Intent(link));
        Screens.settle(2000);
        RecyclerView list = (RecyclerView) Screens.first(article.getWindow().getDecorView(), RecyclerView.class);
        // the reopened list comes with its request: waited for, bounded
        for (int i = 0; i < 40 && Screens.withText(list, "我是新学员") == null; i++) {
            // Each pass scrolls near the top again, since rows that were not laid out cannot be
            // found by text.
            list.scrollToPosition(1);
            Screens.settle(500);
        }
        View row = Screens.withText(list, "我是新学员");
        // Climbs to the list's direct child, so the lookups below stay within this one comment's
        // row.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        assertEquals("新学员", ((TextView) row.findViewById(R.id.text_comment_user)).getText().toString());
        // An inline reply reads as the writer's name, a full-width colon, then the reply text.
        assertNotNull(Screens.withText(row, "新学员：新学员的回复"));
    }

    @Test
    public void aLongCommentListKeepsAllItsCommentsOverTwoPullsToRefresh() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UrlRouter.routeAppLink(app, "/articleDetailAct?articleId=8002"));
        Intent link = shadowOf(app).getNextStartedActivity();
        Activity article = Screens.start(link);
        Screens.settle(2000);
        // article 8002 of discover.json has 1 comment; 11 more make 12, one more than a page of 10
        for (int i = 1; i <= 11; i++) {
            comment(article, "第" + i + "条评论");
        }
        Screens.finished(article);

        article = Screens.start(new Intent(link));
        Screens.settle(2000);
        RecyclerView list = (RecyclerView) Screens.first(article.getWindow().getDecorView(), RecyclerView.class);
        // Twelve comments exist, but the first load shows one page of 10.
        assertEquals(10, comments(list));
        // the list's end pulled up loads the next page, then the top pulled down refreshes, twice
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle(500);
        // Pulling up at the end loads the remaining 2 of 12. Each refresh from the top must then
        // still hold all 12, without falling back to the first page or doubling rows.
        pull(list, -1);
        assertEquals(12, comments(list));
        for (int i = 0; i < 2; i++) {
            list.scrollToPosition(0);
            Screens.settle(500);
            pull(list, 1);
            assertEquals(12, comments(list));
        }
    }

    /** The comment rows the article's list holds. */
    private static int comments(RecyclerView list) {
        // The article adapter's section 3 holds the comment rows. When the section is missing the
        // count is 0.
        androidx.core.util.Pair<Integer, java.util.List> section =
                ((com.zaltenex.newclass.discover.adapter.ArticleDetailAdapter) list.getAdapter()).findSection(3);
        return section == null ? 0 : section.second.size();
    }

    /** A finger's drag over {@code list}, down (1) or up (-1) by two thirds of its height, then released. */
    private static void pull(RecyclerView list, int direction) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // Starts at the list's horizontal middle. A downward pull starts a sixth of the way down
        // and an upward pull five sixths down: with a height of 600, y starts at 100 and moves
        // +200 then +400 to 500 going down, or starts at 500 and ends at 100 going up.
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + list.getHeight() * (direction > 0 ? 1 : 5) / 6f;
        float dy = direction * list.getHeight() * 2 / 3f;
        // Every event uses this one timestamp as both its down time and its event time.
        long time = android.os.SystemClock.uptimeMillis();
        float[][] moves = {{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, dy / 2},
                {android.view.MotionEvent.ACTION_MOVE, dy}, {android.view.MotionEvent.ACTION_UP, dy}};
        for (float[] move : moves) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(time, time, (int) move[0], x, y + move[1], 0);
            // Dispatching at the root lets any parent that intercepts the drag, such as a refresh
            // container, see it before the list does.
            list.getRootView().dispatchTouchEvent(event);
            // Each obtained event goes back to the pool once it has been dispatched.
            event.recycle();
        }
        // The settle lets a refresh or page load that the release started finish before counts are
        // read.
        Screens.settle(2000);
    }

    /** The time shown on the reply page's row of the comment that reads {@code content}. */
    private static String timeOf(Activity replies, String content) {
        View row = Screens.withText(replies.getWindow().getDecorView(), content);
        // Climbs until the parent is the RecyclerView, so the time read below belongs to this row
        // and not to another one.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return ((TextView) row.findViewById(R.id.text_time)).getText().toString();
    }

    /** The like of the article's comment row that reads {@code content}, that row scrolled to a third of the list's height. */
    private static TextView likeOf(Activity article, String content) {
        RecyclerView list = (RecyclerView) Screens.first(article.getWindow().getDecorView(), RecyclerView.class);
        // Scrolls to the end first so the comment rows are laid out and can be matched by text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle(500);
        View row = Screens.withText(list, content);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // Puts the row's top at a third of the list's height: with a height of 900 and a top of
        // 700, the list scrolls by 700 − 300 = 400.
        list.scrollBy(0, row.getTop() - list.getHeight() / 3);
        Screens.settle(500);
        return row.findViewById(R.id.text_comment_like_count);
    }

    /** That like's count, after "liked " when it shows the liked icon; waited for (bounded) until it reads {@code expected}. */
    private static String likeShown(Activity article, String content, String expected) {
        String shown = null;
        // Retries at most 40 times, rebuilding the row each pass because rebinding can change the
        // views. It returns the last value it saw even without a match, so the caller's
        // assertEquals shows what was actually displayed.
        for (int i = 0; i < 40 && !expected.equals(shown); i++) {
            Screens.settle(500);
            TextView like = likeOf(article, content);
            // Index 0 of getCompoundDrawables is the left drawable. Only the liked resource adds
            // the "liked " prefix.
            boolean liked = shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId() == R.mipmap.discover_article_comment_like;
            shown = (liked ? "liked " : "") + like.getText();
        }
        return shown;
    }

    private static void comment(Activity article, String text) {
        // The editor is opened first, then filled and sent; an empty text leads to the refusal
        // toast instead of a post.
        article.findViewById(R.id.text_to_open_edit).performClick();
        ((EditText) article.findViewById(R.id.edit_comment)).setText(text);
        article.findViewById(R.id.text_send_comment).performClick();
        Screens.settle(1500);
    }

    /** Article 8001 as the stand-in now holds it. */
    private JsonObject detail() throws Exception {
        // Reads the article directly from the server's detail endpoint and returns its "data"
        // object. try-with-resources closes the stream.
        try (InputStream in = new URL(server.baseUrl() + "/mobile/v2/article/detail?article_id=8001").openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
        }
    }
}

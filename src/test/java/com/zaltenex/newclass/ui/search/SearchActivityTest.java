/*
 * Drives SearchActivity as a user would. The search helper opens the screen with a search_type
 * extra, types the keyword, fires the search editor action and waits 2000 ms for the stub server.
 * The one-argument helper uses type 1; type 2 leads to topics and articles. No test logs in. The
 * last test stops the server halfway through to make a refresh fail, and tearDown then calls stop
 * again.
 */
package com.zaltenex.newclass.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The home page's search: a keyword typed and searched, as a user does. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity search(String keyword) {
        return search(keyword, 1);
    }

    private Activity search(String keyword, int type) {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search_type", type));
        EditText field = screen.findViewById(R.id.et_search);
        field.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH is the call the keyboard's search key makes, so
        // the screen's editor listener runs as it would for a user.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle(2000);
        return screen;
    }

    @Test
    public void searchingAKeywordShowsTheServersResults() {
        Activity screen = search("会计");
        View root = screen.getWindow().getDecorView();
        // the goods group that home.json's search answers for the keyword
        assertNotNull(Screens.withText(root, "2025初级会计职称·零基础全程班"));
        assertNotNull(Screens.withText(root, "¥880起"));
    }

    @Test
    public void anEmptyKeywordIsRefused() {
        // Two spaces count as empty, so the keyword is trimmed before the check; the refusal is a
        // toast whose custom view holds message_keyword_required.
        search("  ");
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_keyword_required),
                message.getText().toString());
    }

    @Test
    public void anExamChannelRowOpensThatExamsGoods() {
        Activity screen = search("会计");
        View row = Screens.withText(screen.getWindow().getDecorView(), "中级会计职称");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The goods list intent is captured, not started; the 中级会计职称 row must pass 11 as
        // mSecondCategoryId, and a missing extra reads as 0.
        Intent opened = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(com.zaltenex.newclass.mall.goodslist.GoodsListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(11, opened.getIntExtra("mSecondCategoryId", 0));
    }

    @Test
    public void theArticleSearchListsTopicsAndItsMoreOpensTheClassifiedSearch() {
        Activity screen = search("备考", 2);
        View root = screen.getWindow().getDecorView();
        // discover.json's topics and article matching the keyword; five topics, four shown, so 更多
        assertNotNull(Screens.withText(root, "一建备考"));
        assertNotNull(Screens.withText(root, "初级会计备考：三个月高效学习计划"));
        // 更多 is clicked directly and opens the classified search, which must show 教资备考 among its
        // topics.
        Screens.withText(root, "更多").performClick();
        Activity classified = Screens.next(screen);
        Screens.settle(2000);
        assertNotNull(Screens.withText(classified.getWindow().getDecorView(), "教资备考"));
    }

    @Test
    public void aPullToRefreshThatFailsStopsTheSpinner() {
        Activity screen = search("会计");
        // The results are already on screen; stopping the server makes the next request fail.
        server.stop();
        PullLoadMoreRecyclerView list = (PullLoadMoreRecyclerView) Screens.first(screen.getWindow().getDecorView(), PullLoadMoreRecyclerView.class);
        // what the layout does once the list is pulled down: its spinner turns and its listener runs
        list.setRefreshing(true);
        list.triggerRefresh();
        Screens.settle(3000);
        // A failed request must still end the refresh, or the spinner would keep turning.
        assertFalse(list.isRefreshing());
    }
}

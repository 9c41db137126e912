/*
 * Checks that the FAQ search screen pages its results. setUp posts 13 questions whose titles
 * contain 分页 to the server. The search then shows the first 12, and scrolling to the end loads the
 * 13th. rows counts the adapter's items rather than the rows drawn on screen.
 */
package com.zaltenex.newclass.faq;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** Searching the questions of an exam, 12 a page. */
@RunWith(RobolectricTestRunner.class)
public class FaqSearchActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logIn();
        // 13 questions of 经济法基础 (exam 10) whose titles hold 分页: one page and one more
        for (int i = 1; i <= 13; i++) {
            ask("分页问题" + i);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void ask(String title) throws Exception {
        // Each question goes to addQuestionApp as a URL-encoded form body with categoryId 102, the
        // subject under exam 10 that the test searches.
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "/faq/addQuestionApp").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(("categoryId=102&title=" + URLEncoder.encode(title, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response is what makes HttpURLConnection send the request and wait for the
        // reply. This way all 13 questions are stored before the test starts.
        post.getInputStream().readAllBytes();
        post.disconnect();
    }

    private static int rows(Activity screen) {
        PullLoadMoreRecyclerView list = screen.findViewById(R.id.faq_search_recycler_view);
        return list.getRecyclerView().getAdapter().getItemCount();
    }

    @Test
    public void theNextPageFollowsTheFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaqSearchActivity.class);
        intent.putExtra("extra_second_category", 10);
        Activity screen = Screens.start(intent);
        EditText input = screen.findViewById(R.id.faq_et_search);
        input.setText("分页");
        // The search is triggered through the keyboard's search action, the same path a user's
        // search key takes.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle(1500);
        assertEquals(12, rows(screen));

        // scrolled to the end, the list loads the one question left
        RecyclerView results = ((PullLoadMoreRecyclerView) screen.findViewById(R.id.faq_search_recycler_view)).getRecyclerView();
        // A scroll of 100000 px is far past the list's height, so it reaches the end and asks for
        // the next page.
        results.scrollBy(0, 100000);
        Screens.settle(1500);
        assertEquals(13, rows(screen));
    }
}

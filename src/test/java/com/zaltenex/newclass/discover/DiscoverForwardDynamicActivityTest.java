/*
 * Checks that a forward's unsent text comes back as a draft. The test types into the forward
 * editor reached from an article's share menu and goes back. It picks the right button of the
 * dialog that appears, then opens a fresh editor the same way and expects the text again. Each
 * test starts the server and logs in before it runs, and stops the server afterwards, so the
 * article and its share menu come from the server's data.
 */
package com.zaltenex.newclass.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Forwarding an article of the discover section, as its share menu's 转发 opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverForwardDynamicActivityTest {

    /**
     * Set in setUp and stopped in tearDown, so each test gets its own server.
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
    public void aForwardLeftWithTextIsKeptAsADraftThatComesBack() {
        Activity forward = openForward();
        ((EditText) forward.findViewById(R.id.edit_text)).append("值得一看");
        TitleBar bar = forward.findViewById(R.id.title_bar);
        bar.getChildAt(1).performClick(); // its left view, back
        Screens.settle(500);
        // Going back with text in the editor does not close the screen at once; the draft dialog
        // holds it open.
        assertFalse(forward.isFinishing());
        // 是否保存草稿？ 保存
        Screens.tap(Screens.latestDialog().findViewById(R.id.comment_dialog_right_button));
        // The editor finishes only once the dialog's save button is tapped.
        assertTrue(forward.isFinishing());

        // A second, separate opening of the editor, so the text can only reach it as the saved
        // draft and not from the old activity's views.
        forward = openForward();
        assertEquals("值得一看", ((EditText) forward.findViewById(R.id.edit_text)).getText().toString());
    }

    /** Article 8001 of discover.json, its share menu's 转发. */
    private static Activity openForward() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        intent.putExtra("articleId", 8001L);
        Activity article = Screens.start(intent);
        Screens.settle(2000);
        Screens.tap(article.findViewById(R.id.button_share));
        // The share popup is read by reflection from the article activity's field, and the forward
        // entry is looked up from the root of the popup's content view.
        PopupWindow menu = ReflectionHelpers.getField(article, "sharePopWindow");
        Screens.tap(menu.getContentView().getRootView().findViewById(R.id.common_share_pop_forward));
        // The forward editor is the activity the article starts after the tap.
        Activity forward = Screens.next(article);
        Screens.settle(1000);
        return forward;
    }
}

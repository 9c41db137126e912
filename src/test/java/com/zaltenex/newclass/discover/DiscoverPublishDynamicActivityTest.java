/*
 * Drives the post editor of a topic, started directly with a topic id and name. One test publishes
 * typed text and expects the custom success toast and the editor closing. The other test types an
 * @ to open the user list and picks a user so a mention is inserted. It then types over that
 * mention and checks that setting the caret afterwards leaves it where it was set. Each test runs
 * against a server started and logged in by setUp and stopped by tearDown.
 */
package com.zaltenex.newclass.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Publishing a post in a topic of the discover section, as the topic page opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverPublishDynamicActivityTest {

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
    public void aPostIsPublished() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverPublishDynamicActivity.class);
        intent.putExtra("intent_dynamic_record", false);
        intent.putExtra("intent_topic_id", 1L);
        intent.putExtra("intent_topic_name", "初级会计备考");
        Activity editor = Screens.start(intent);
        EditText text = editor.findViewById(R.id.edit_text);
        text.append("今天做完了第一章的题。");
        // The publish button is found by its text inside the title bar, not by an id.
        Screens.withText(editor.findViewById(R.id.title_bar), "发布").performClick();
        Screens.settle(2000);

        // The toast uses its own layout, so its message is read from tv_toast_msg in the toast's
        // view rather than as plain toast text.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg);
        assertEquals("发布成功", message.getText().toString());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aMentionTypedOverNoLongerMovesTheCaret() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverPublishDynamicActivity.class);
        intent.putExtra("intent_dynamic_record", false);
        intent.putExtra("intent_topic_id", 1L);
        intent.putExtra("intent_topic_name", "初级会计备考");
        Activity editor = Screens.start(intent);
        EditText text = editor.findViewById(R.id.edit_text);
        text.setSelection(text.length());
        // an @ opens the user list; a touch on 王慧老师 (discover.json) mentions her
        text.getText().insert(text.getSelectionEnd(), "@");
        // Inserting the @ is what starts the user list, so that list is the editor's next
        // activity.
        Activity users = Screens.next(editor);
        Screens.settle(2000);
        Screens.tap(Screens.withText(users.getWindow().getDecorView(), "王慧老师"));
        Screens.settle(500);
        String mention = "@王慧老师 ";
        int from = text.getText().toString().indexOf(mention);
        // Greater than zero rather than at least zero: the mention must be found and must have
        // text before it in the editor.
        assertTrue(from > 0);

        // the mention selected and typed over, then more text
        text.setSelection(from, from + mention.length());
        // The whole mention span, including its trailing space, is replaced by a single character.
        text.getText().replace(from, from + mention.length(), "好");
        text.append("今天做完了第一章的题。");
        // from + 2 lies just after 好 and the first appended character; the assertion fails if the
        // editor's handling of the replaced mention moves the caret away from where it was set.
        text.setSelection(from + 2);
        assertEquals(from + 2, text.getSelectionStart());
    }
}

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
        Screens.withText(editor.findViewById(R.id.title_bar), "发布").performClick();
        Screens.settle(2000);

        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg);
        assertEquals("发布成功", message.getText().toString());
        assertTrue(editor.isFinishing());
    }
}

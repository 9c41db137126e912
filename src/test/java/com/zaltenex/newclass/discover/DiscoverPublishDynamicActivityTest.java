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

    /** "#" opens 选择话题: a search cleared with its × shows the recent topics again, and the one tapped goes into the post. */
    @Test
    public void aTopicIsPickedAfterASearchIsCleared() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverPublishDynamicActivity.class);
        intent.putExtra("intent_dynamic_record", false);
        Activity editor = Screens.start(intent);
        EditText text = editor.findViewById(R.id.edit_text);
        text.append("#");
        Activity topics = Screens.next(editor);
        Screens.settle(1500);
        ((EditText) topics.findViewById(R.id.edit_text_search)).setText("会计");
        Thread.sleep(1000); // the search box waits 500 ms after the last key
        Screens.settle(1500);
        Screens.tap(topics.findViewById(R.id.icon_clear));
        Thread.sleep(1000);
        Screens.settle(1500);
        Screens.tap(Screens.withText(topics.getWindow().getDecorView(), "上岸经验"));
        assertTrue(topics.isFinishing());
        assertTrue(text.getText().toString(), text.getText().toString().contains("#上岸经验#"));
    }
}

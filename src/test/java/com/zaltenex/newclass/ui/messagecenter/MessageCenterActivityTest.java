/*
 * Opens the message centre for a logged-in user against the stub server and checks that two server
 * messages are listed. It then opens one message and reads the stub server back over plain HTTP to
 * confirm the read state changed there. The HTTP read bypasses the app, so it sees only what the
 * app sent to the server.
 */
package com.zaltenex.newclass.ui.messagecenter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.StubServer;

/** The message centre as the home and person tabs open it, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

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
    public void listsTheServersMessagesAndOpeningOneMarksItRead() throws Exception {
        Activity center = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class));
        // 2000 ms for the message list to arrive from the server.
        Screens.settle(2000);
        View root = center.getWindow().getDecorView();
        List<String> texts = Screens.visibleTexts(root);
        assertTrue(texts.toString(), texts.contains("课程更新提醒"));
        assertTrue(texts.toString(), texts.contains("直播预约成功"));

        ((View) Screens.withText(root, "课程更新提醒").getParent().getParent()).performClick();
        // The clicked view is the title's grandparent, taken as the row; the message body then
        // shows in a dialog after this wait.
        Screens.settle(2000);
        Dialog dialog = Screens.latestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Screens.visibleTexts(dialog.getWindow().getDecorView()).contains("您购买的《初级会计实务·基础精讲》更新了第三章。"));
        // the server stand-in now holds message 105 as read
        try (InputStream in = new URL(server.baseUrl() + "/v1/umsgcenter/queryMsgBody?msgid=105").openStream()) {
            // The stub's body query for message 105 reports isread as 1 only after the app marked
            // it read.
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(body, body.contains("\"isread\":1"));
        }
    }
}

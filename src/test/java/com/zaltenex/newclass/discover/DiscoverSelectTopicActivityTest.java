/*
 * Checks the topic picker's search when the server cannot be reached. The picker first loads its
 * topic list from the server, and the test confirms one known topic is shown. It then stops the
 * server and types a search term. The search must not claim that no such topic exists and must
 * instead toast the network-unavailable message.
 */
package com.zaltenex.newclass.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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

/** Picking a topic for a post, as the editor's # opens it. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverSelectTopicActivityTest {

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
    public void aSearchThatCannotReachTheServerSaysSoInsteadOfNoSuchTopic() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), DiscoverSelectTopicActivity.class));
        Screens.settle(2000);
        View root = screen.getWindow().getDecorView();
        // discover.json's topics
        assertNotNull(Screens.withText(root, "上岸经验"));

        // Stopping the server mid-test makes the search request fail; tearDown stops it again.
        server.stop();
        // The search box is taken as the first EditText under the window's root.
        EditText search = (EditText) Screens.first(root, EditText.class);
        search.setText("会计");
        // A longer settle than the first load, so the failed request has time to report back.
        Screens.settle(3000);
        assertNull(Screens.withText(root, "您搜索的话题不存在~"));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg);
        // Compared with the string resource rather than literal text, so the check follows
        // whatever that resource holds.
        assertEquals(screen.getString(R.string.network_not_available), toast.getText().toString());
    }
}

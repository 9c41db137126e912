/*
 * Opens the live detail screen for live 4001 with a user logged in, and checks that three texts
 * appear on its window. A local server is started before each test and stopped after it, so every
 * test gets its own server.
 */
package com.zaltenex.newclass.liveinfo;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The detail of public live 4001 from the stand-in: its subject, theme and the booking button. */
@RunWith(RobolectricTestRunner.class)
public class GoodsLiveDetailActivityTest {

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
    public void showsTheLive() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsLiveDetailActivity.class);
        // The live is chosen by the "liveId" extra, and the texts asserted below appear only when
        // the started server holds live 4001.
        intent.putExtra("liveId", 4001);
        Activity screen = Screens.start(intent);
        Screens.settle(1500);
        View root = screen.getWindow().getDecorView();
        // The message is the list of texts Screens.visibleTexts finds, so a failure shows what the
        // screen held instead of the subject.
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "五大高频考点精讲"));
        assertNotNull(Screens.withText(root, "初级会计实务"));
        assertNotNull(Screens.withText(root, "立即预约"));
    }
}

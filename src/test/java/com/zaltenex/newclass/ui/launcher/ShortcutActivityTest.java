package com.zaltenex.newclass.ui.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.faq.FaqGroupListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The launcher's "FAQ" shortcut opens the user's question groups. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutActivityTest {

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
    public void theFaqShortcutOpensTheQuestionGroups() {
        Intent shortcut = new Intent("com.zaltenex.newclass.action.VIEW_FAQ");
        shortcut.setClass(RuntimeEnvironment.getApplication(), ShortcutActivity.class);
        Activity activity = Screens.start(shortcut);
        assertTrue(activity.isFinishing());
        Activity faq = Screens.next(activity);
        assertEquals(FaqGroupListActivity.class, faq.getClass());
    }
}

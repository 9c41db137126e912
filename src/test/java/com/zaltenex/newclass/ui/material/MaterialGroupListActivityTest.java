package com.zaltenex.newclass.ui.material;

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

/** The user's course material groups (handouts, past papers). */
@RunWith(RobolectricTestRunner.class)
public class MaterialGroupListActivityTest {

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
    public void listsTheMaterialGroups() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MaterialGroupListActivity.class));
        Screens.settle(1500);
        View root = screen.getWindow().getDecorView();
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "初级会计实务讲义"));
        assertNotNull(Screens.withText(root, "经济法基础历年真题"));
    }
}

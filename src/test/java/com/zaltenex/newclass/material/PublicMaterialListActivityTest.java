/*
 * Opens the material list with a user logged in and taps 初级会计考试大纲 to open the public group, then
 * checks the group's summary and taps the group to reach its files. The same text is tapped on two
 * screens, so each lookup is done on the screen opened just before it.
 */
package com.zaltenex.newclass.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** 资料's public group (903 in study.json), as its row in the material list opens it. */
@RunWith(RobolectricTestRunner.class)
public class PublicMaterialListActivityTest {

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
    public void thePublicGroupListsItsMaterials() {
        Activity groups = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MaterialListActivity.class));
        Screens.settle(1500);
        Screens.tap(Screens.withText(groups.getWindow().getDecorView(), "初级会计考试大纲"));
        Activity open = Screens.next(groups);
        Screens.settle(1500);
        // the loading status is put away once the groups have come (it stood over the list)
        assertEquals(View.GONE, open.findViewById(R.id.status_view).getVisibility());
        // The summary shows the group name and its file count, 共1份, as one text in one view.
        assertNotNull(Screens.withText(open.getWindow().getDecorView(), "2025年考试大纲，共1份"));
        Screens.tap(Screens.withText(open.getWindow().getDecorView(), "初级会计考试大纲"));
        Activity files = Screens.next(open);
        Screens.settle(1500);
        // The file list of the public group must show its single PDF by name.
        assertNotNull(Screens.withText(files.getWindow().getDecorView(), "2025初级会计考试大纲.pdf"));
    }
}

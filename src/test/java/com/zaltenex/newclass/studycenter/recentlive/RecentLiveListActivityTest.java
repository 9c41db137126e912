/*
 * Checks RecentLiveListActivity against the StubServer after a login, with the server started and
 * stopped around each test. The first test looks for a live's title and its time range in the
 * list. The second opens that live's room through its row, calls the classroom service's entry
 * handler by reflection, shares the lesson and copies the share text to the clipboard, then leaves
 * the room through its confirmation dialog.
 */
package com.zaltenex.newclass.studycenter.recentlive;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cs.crazyschool.R;
import com.zaltenex.edu.EduManager;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.StubServer;

/** The lives coming up in the user's courses; a live's room shares its lesson. */
@RunWith(RobolectricTestRunner.class)
public class RecentLiveListActivityTest {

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
    public void showsTheComingLivesWithTheirTime() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), RecentLiveListActivity.class));
        Screens.settle(1500);
        View root = screen.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "冲刺直播一：高频考点串讲"));
        // The time range is matched as one whole text, start and end joined by " - ".
        assertNotNull(Screens.withText(root, "19:00 - 20:30"));
    }

    @Test
    public void aLivesRoomCopiesItsLessonsShareKey() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), RecentLiveListActivity.class));
        Screens.settle(1500);
        // yesterday's live: its row takes a touch only while the live is on, so its click is made here
        View title = Screens.withText(screen.getWindow().getDecorView(), "冲刺直播一：高频考点串讲");
        ((View) title.getParent()).findViewById(R.id.info_container).performClick();
        // The room is two starts away: the activity the list opens, then the one that activity
        // opens.
        Activity room = Screens.next(Screens.next(screen));
        Screens.settle(2000);
        // the classroom's entry answer turns the room's share on
        ReflectionHelpers.callInstanceMethod(EduManager.INSTANCE.getClassRoomService(), "onEnterClassroom",
                ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, true),
                ClassParameter.from(byte[].class, new byte[0]));
        Screens.settle(500);
        Screens.tap(room.findViewById(R.id.lc_p_shae_btn));
        Screens.tap(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "复制口令"));
        Screens.settle(1000);
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        // contains, not equals, so text around the share key and the live's title does not break
        // the check.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("¥3006¥ 冲刺直播一：高频考点串讲"));
        // Leaving the room raises a confirmation dialog; its 确定 button is tapped to answer it.
        room.onBackPressed();
        Screens.settle(300);
        Screens.tap(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "确定"));
    }
}

/*
 * Drives ShortcutActivity under Robolectric with launcher shortcut intents and checks which screen
 * each action leads to. Each test starts its own StubServer and logs in first, and tearDown stops
 * the server afterwards, so course data and the play log come from the stub. The continue case
 * first fills the local course table from the server's course response. It then launches the
 * shortcut and reads the intent the shortcut fires, without starting the lesson screen.
 */
package com.zaltenex.newclass.ui.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velrono.data.ApiManager;
import com.velrono.data.server.response.CourseRes;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.faq.FaqGroupListActivity;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.studycenter.coursedetail.CourseRecordDetailActivity;
import com.zaltenex.newclass.utils.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The launcher's shortcuts: "FAQ" opens the user's question groups, "continue" the last watched lesson. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test; JUnit runs the matching stop in tearDown even when an
        // assertion fails.
        server = Screens.startServer();
        Screens.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFaqShortcutOpensTheQuestionGroups() {
        // setClass pins the component, so the intent goes to ShortcutActivity and the action
        // string is only what that activity branches on.
        Intent shortcut = new Intent("com.zaltenex.newclass.action.VIEW_FAQ");
        shortcut.setClass(RuntimeEnvironment.getApplication(), ShortcutActivity.class);
        Activity activity = Screens.start(shortcut);
        // The shortcut screen only routes: it must already be finishing when start returns, before
        // the FAQ screen is read as the next activity.
        assertTrue(activity.isFinishing());
        Activity faq = Screens.next(activity);
        assertEquals(FaqGroupListActivity.class, faq.getClass());
    }

    @Test
    public void theContinueShortcutOpensTheLastWatchedLesson() {
        // the user's courses as the home screen stores them at start
        CourseRes courses = ApiManager.getInstance().getServerApi()
                .getCourse(AccountUtils.getToken()).toBlocking().first();
        // toBlocking().first() waits for the server's single course response, so the table is
        // filled, under the logged-in user's id, before the shortcut starts.
        DaoManager.getInstance().getCourseDao().saveCourses(courses.data,
                AccountUtils.getUserId());
        // The action is kept exactly as written, its mixed case included.
        Intent shortcut = new Intent("com.zaltenex.newclass.action.GOONPlAY");
        shortcut.setClass(RuntimeEnvironment.getApplication(), ShortcutActivity.class);
        Activity activity = Screens.start(shortcut);
        // The continue path waits on a server request, so the test settles 1500 ms before reading
        // the started intent.
        Screens.settle(1500);
        // Read from the shortcut's shadow: the intent it fired, taken off the queue without the
        // course detail screen being created.
        Intent started = shadowOf(activity).getNextStartedActivity();
        // the server's last log (lesson 3004 of course 202) is newer than any local play record
        assertEquals(CourseRecordDetailActivity.class.getName(), started.getComponent().getClassName());
        // Both extras default to 0 here, so a missing extra fails the comparison with 202 or 3004
        // instead of throwing.
        assertEquals(202, started.getIntExtra("extra_course_id", 0));
        assertEquals(3004, started.getIntExtra("extra_enter_play_lesson", 0));
    }
}

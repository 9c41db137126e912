/*
 * Tests the old shell's home screen against the StubServer with no one logged in. It covers the
 * server's chosen course list, the third bottom tab sending a guest to login, a cancelled login
 * leaving the pager on page 0, and a new account's course list holding none of another account's
 * courses. The last test walks from the tab through login and register to a new home. It then logs
 * in the existing account on a separate login screen and reads that same home again, so it also
 * checks that home refreshes after a login done elsewhere.
 */
package com.cs.crazyschool.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.OldShell;
import com.cs.crazyschool.R;
import com.cs.crazyschool.ui.activity.LoginActivity;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** The old shell's home: the server's chosen courses, and the "my courses" tab behind a login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        OldShell.logOut();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeShowsTheChosenCourses() {
        MainActivity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.settle(2000);
        List<String> texts = Screens.visibleTexts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("一级建造师直播精讲班"));
    }

    @Test
    public void myCoursesAsksAGuestToLogIn() {
        MainActivity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewGroup tabs = home.findViewById(R.id.bottom_tab_indicator);
        // Child 2 of the bottom tab indicator is the my-courses tab; for a guest the click starts
        // the login and does not switch pages.
        tabs.getChildAt(2).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aGuestWhoLeavesTheLoginStaysOffMyCourses() {
        MainActivity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) home.findViewById(R.id.bottom_tab_indicator)).getChildAt(2).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        // receiveResult hands home the login's cancelled result, as if the user had backed out of
        // it.
        shadowOf(home).receiveResult(login, Activity.RESULT_CANCELED, null);
        Screens.settle(500);
        // Item 0 means home stayed on its first page and did not show the tab that needed the
        // login.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void aNewAccountSeesNoneOfAnotherAccountsCourses() {
        MainActivity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) home.findViewById(R.id.bottom_tab_indicator)).getChildAt(2).performClick();
        Activity login = Screens.next(home);
        // From the login, the register button leads to the register screen; 13766660000 is a
        // number no other account uses here, so a new account is made.
        login.findViewById(R.id.btn_register).performClick();
        Activity register = Screens.next(login);
        ((EditText) register.findViewById(R.id.et_mobile)).setText("13766660000");
        ((EditText) register.findViewById(R.id.et_image_code)).setText("a1b2");
        ((EditText) register.findViewById(R.id.et_sms_code)).setText("123456");
        ((EditText) register.findViewById(R.id.et_password_1)).setText("newpass123");
        ((EditText) register.findViewById(R.id.et_password_2)).setText("newpass123");
        register.findViewById(R.id.btn_register).performClick();
        Screens.settle(1500);
        // Registering leads to a new MainActivity, and the variable is replaced so the later
        // checks read the screen the user now sees.
        home = (MainActivity) Screens.next(register);
        ((ViewGroup) home.findViewById(R.id.bottom_tab_indicator)).getChildAt(2).performClick();
        Screens.settle(1500);
        List<String> texts = Screens.visibleTexts(home.getWindow().getDecorView());
        // The new account sees the empty-list text, and the course owned by the 13800000000
        // account must not appear.
        assertTrue(texts.toString(), texts.contains("还没有课程"));
        assertFalse(texts.toString(), texts.contains("教师资格证录播课"));

        // Home is not restarted after this separate password login, so the final check only passes
        // if home reloads its list when the session changes.
        OldShell.logOut();
        login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("oldpass123");
        login.findViewById(R.id.btn_login).performClick();
        Screens.settle(1500);
        texts = Screens.visibleTexts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("教师资格证录播课"));
    }
}

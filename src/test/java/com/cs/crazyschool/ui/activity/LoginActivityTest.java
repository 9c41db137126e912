/*
 * Follows a logged-out user from the home screen's third bottom tab into login, tries a wrong and
 * then the right password, and checks that the result handed back to home makes it list the user's
 * courses. A second test checks the sign-up button replaces the login screen with registration.
 */
package com.cs.crazyschool.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cs.crazyschool.OldShell;
import com.cs.crazyschool.R;
import com.cs.crazyschool.UserSession;
import com.cs.crazyschool.ui.home.MainActivity;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** The shell's own login, reached from its "my courses" tab, and the way on to sign-up. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Logging out first makes the course tab send the user to log in rather than show courses.
        OldShell.logOut();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void logIn(Activity login, String password) {
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Screens.settle(1500);
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneShowsMyCourses() {
        MainActivity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) home.findViewById(R.id.bottom_tab_indicator)).getChildAt(2).performClick();
        // peek reads the pending login request without removing it, and its intent is kept so the
        // login's result can be delivered back to home later.
        Intent asked = shadowOf(home).peekNextStartedActivityForResult().intent;
        Activity login = Screens.next(home);

        logIn(login, "wrongpass1");
        assertEquals("用户名或密码错误", OldShell.toast());
        assertFalse(login.isFinishing());
        // A refused login must leave the session empty.
        assertFalse(UserSession.getInstance().isLogin());

        logIn(login, "oldpass123");
        assertTrue(login.isFinishing());
        // 88001 is the same account id OldShell.logIn stores, so both paths sign in the same user.
        assertEquals(88001, UserSession.getInstance().userInfo.id);
        // Robolectric does not pass results between activities by itself, so the login's result
        // code is handed to home here, as the system would once login finishes.
        shadowOf(home).receiveResult(asked, shadowOf(login).getResultCode(), null);
        Screens.settle(1500);
        List<String> texts = Screens.visibleTexts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("继续学习") && texts.contains("教师资格证录播课"));
    }

    @Test
    public void signUpOpensFromTheLoginScreen() {
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.btn_register).performClick();
        Activity register = Screens.next(login);
        // Login closes as registration opens, and registration shows its own button back to login.
        assertTrue(login.isFinishing());
        assertEquals(RegisterActivity.class, register.getClass());
        assertEquals(View.VISIBLE, register.findViewById(R.id.btn_login).getVisibility());
    }
}

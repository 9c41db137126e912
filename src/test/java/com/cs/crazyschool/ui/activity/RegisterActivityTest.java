/*
 * Drives the registration screen against a StubServer: each test starts a server, clears any
 * login, opens RegisterActivity, fills the form and clicks register, then checks the session, the
 * next screen or the latest toast. setUp's order matters, because the session is cleared before
 * the screen starts, so a login left by another test cannot change what the screen does.
 */
package com.cs.crazyschool.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

import stubserver.StubServer;

/** Signing up with a phone number, an SMS code and a password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private StubServer server;
    private RegisterActivity screen;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        OldShell.logOut();
        screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fixes the image and SMS codes, so each test varies only the number and the two password
     * entries. After the click, the 1500 settle gives the reply time to arrive before callers
     * assert.
     */
    private void fill(String mobile, String password1, String password2) {
        ((EditText) screen.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.et_image_code)).setText("a1b2");
        ((EditText) screen.findViewById(R.id.et_sms_code)).setText("123456");
        ((EditText) screen.findViewById(R.id.et_password_1)).setText(password1);
        ((EditText) screen.findViewById(R.id.et_password_2)).setText(password2);
        screen.findViewById(R.id.btn_register).performClick();
        Screens.settle(1500);
    }

    @Test
    public void aNewNumberSignsUpAndLandsOnHome() {
        fill("13900000001", "newpass123", "newpass123");
        // Success needs all three: the session holds the new number, the next started screen is
        // home, and the register screen finishes.
        assertEquals("13900000001", UserSession.getInstance().userInfo.mobile);
        assertEquals(MainActivity.class, Screens.next(screen).getClass());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void differingPasswordsAndATakenNumberAreRefused() {
        // The two passwords differ only in the last character (123 vs 124), and that alone must be
        // refused with a toast.
        fill("13900000001", "newpass123", "newpass124");
        assertEquals("两次密码输入不一致", OldShell.toast());

        EditText mobile = screen.findViewById(R.id.et_mobile);
        // 13800000000 is the number other tests log in with, so the server already knows it.
        mobile.setText("13800000000");
        // The focus listener is called directly with false to act as the user leaving the number
        // field, which is when the taken-number check runs.
        mobile.getOnFocusChangeListener().onFocusChange(mobile, false);
        Screens.settle(1000);
        assertEquals("此手机号已被注册", OldShell.toast());
    }
}

/*
 * Drives the forgotten-password screen under Robolectric against a local stub server. setUp starts
 * the server, opens the screen, types a phone number, requests a code and waits, so every test
 * begins after that request has been answered. The reset helper fills the code and the new
 * password, then taps finish. Tests read the outcome from the latest toast and from whether the
 * screen is finishing. The success test then logs in with the new password on the login screen,
 * which shows the change reached the server's account.
 */
package com.lorlanex.android.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.utils.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Resetting a forgotten password: the phone's account is checked, a code sent, the new password set. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    /**
     * A fresh stub server is started in each setUp and stopped in tearDown, so each test sees the
     * server's initial accounts and no codes left from earlier tests.
     */
    private StubServer server;
    private ResetPasswordActivity screen;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class));
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000000");
        screen.findViewById(R.id.tv_get_verify_code).performClick();
        // Waiting lets the asynchronous code request and its toast finish, so the first assertion
        // in a test can read that toast.
        Screens.settle(1500);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fills the code and password fields and submits. The settle gives the reset request time to
     * answer before the caller asserts on the toast or on isFinishing.
     */
    private void reset(String code, String password) {
        ((EditText) screen.findViewById(R.id.et_verify_code)).setText(code);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.btn_finish).performClick();
        Screens.settle(1500);
    }

    @Test
    public void theCodeSentToThePhoneSetsTheNewPasswordWhichLogsIn() throws Exception {
        assertEquals(screen.getString(R.string.message_get_verify_success), toast());
        // The code is taken from the stub server by the account's uid query, so what is submitted
        // is exactly the code that was sent.
        reset(Screens.sentCode(server, "uid=88001"), "newpass_123");
        assertEquals(screen.getString(R.string.message_reset_password_success), toast());
        assertTrue(screen.isFinishing());

        PasswordLoginActivity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PasswordLoginActivity.class));
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("newpass_123");
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.btn_finish).performClick();
        Screens.settle(2000);
        // A successful login with the new password proves the server stored it for this phone
        // number.
        assertTrue(AccountUtils.isLoggedIn());
    }

    @Test
    public void aCodeThatWasNotSentIsRefused() throws Exception {
        // Picks a six-digit code that cannot match the one sent: "000001" when the sent code is
        // "000000", otherwise "000000".
        reset(Screens.sentCode(server, "uid=88001").equals("000000") ? "000001" : "000000", "newpass_123");
        assertEquals("验证码错误", toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aNumberWithoutAnAccountGetsNoCode() {
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13900000009");
        screen.findViewById(R.id.tv_get_verify_code).performClick();
        Screens.settle(1500);
        assertEquals("数据不存在", toast());
        // After a refusal the get-code button must still be enabled, so the user can ask again.
        assertTrue(screen.findViewById(R.id.tv_get_verify_code).isEnabled());
    }

    @Test
    public void aPasswordOfFewerThanSixCharactersIsRefused() {
        // "ab1" has three characters, fewer than six, so the screen shows the password-requirement
        // message and stays open.
        reset("123456", "ab1");
        assertEquals(screen.getString(R.string.require_password), toast());
        assertFalse(screen.isFinishing());
    }

    /** The text of the app's latest toast (ToastUtil shows its message in a custom view). */
    private static String toast() {
        // getLatestToast returns null when no toast has been shown; toast() then returns null, so
        // the assertEquals fails cleanly instead of throwing a NullPointerException.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((android.widget.TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }
}

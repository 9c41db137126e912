/*
 * Tests the account module's password login for 13800000000 against the StubServer. setUp starts a
 * fresh screen, and logIn fills the number, password and agreement box, clicks finish and settles.
 * Results are read from AccountUtils and UserManager, and error text from the app's custom toast
 * view through toast(). A success stores token stub-token-88001 and user id 88001 and closes the
 * screen. A wrong password, a password with extra text after a comma, or an unticked agreement
 * leave no one logged in.
 */
package com.lorlanex.android.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cs.crazyschool.R;
import com.umeng.pro.UserManager;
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

/** Logging in with phone number and password against the passport stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginActivityTest {

    private StubServer server;
    private PasswordLoginActivity screen;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PasswordLoginActivity.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void logIn(String password, boolean agree) {
        ((EditText) screen.findViewById(R.id.et_username)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(agree);
        screen.findViewById(R.id.btn_finish).performClick();
        Screens.settle(2000);
    }

    @Test
    public void passwordLoginStoresTheUserAndCloses() {
        logIn("secret123", true);
        assertTrue(AccountUtils.isLoggedIn());
        // The token and user id are the ones the StubServer replies with for this account.
        assertEquals("stub-token-88001", AccountUtils.getToken());
        assertEquals(88001, AccountUtils.getUserId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPasswordOtherThanTheAccountsShowsTheServersMessage() {
        // secret124 differs from the accepted secret123 only in the last character; the toast must
        // carry the server's message unchanged.
        logIn("secret124", true);
        assertFalse(AccountUtils.isLoggedIn());
        assertEquals("账号或密码错误", toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void thePasswordWithMoreAfterACommaIsRefused() {
        // The correct password followed by a comma and more text must still fail.
        logIn("secret123,x", true);
        assertFalse(AccountUtils.isLoggedIn());
    }

    @Test
    public void nothingIsSentUntilTheAgreementIsAccepted() {
        // With the box unticked, the refusal is the app's own protocol message and not a server
        // reply.
        logIn("secret123", false);
        assertFalse(AccountUtils.isLoggedIn());
        assertEquals(screen.getString(R.string.account_login_protocol_message), toast());
    }

    @Test
    public void thePasswordKeptIsTheOneLoggedInWithNotALaterEdit() {
        ((EditText) screen.findViewById(R.id.et_username)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.et_password)).setText("secret123");
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(true);
        screen.findViewById(R.id.btn_finish).performClick();
        ((EditText) screen.findViewById(R.id.et_password)).setText("secret1234"); // typed before the answer
        Screens.settle(2000);
        assertTrue(AccountUtils.isLoggedIn());
        assertEquals("secret123", UserManager.getInstance().getUser().getSec());
    }

    /** The text of the app's latest toast (ToastUtil shows its message in a custom view). */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown; otherwise reads tv_toast_msg inside the toast's
        // custom view.
        return toast == null ? null
                : ((android.widget.TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }
}

/*
 * Verifies phone binding on the account module's screens against the StubServer. A password login
 * for 13800000002 leads to BindPhoneNumActivity; there a wrong SMS code is refused and the sent
 * code binds 13900000001 and marks it verified. logIn returns the intent the login screen started
 * next, or null when it started none. The final step uses that null to show the bound number logs
 * in without being sent to binding again.
 */
package com.lorlanex.android.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cs.crazyschool.R;
import com.lorlanex.android.account.entity.User;
import com.umeng.pro.UserManager;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Binding a phone number, with an SMS code, for an account whose phone is not verified. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneNumActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A password login; answers the screen it starts next, if any. */
    private Intent logIn(String phone) {
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PasswordLoginActivity.class));
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret123");
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.btn_finish).performClick();
        Screens.settle(2000);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void onlyTheCodeSentToTheNumberBindsIt() throws Exception {
        // Starts whatever screen the password login led to; for this number, the variable's type
        // requires BindPhoneNumActivity.
        BindPhoneNumActivity screen = Screens.start(logIn("13800000002"));
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13900000001");
        screen.findViewById(R.id.tv_get_verify_code).performClick();
        Screens.settle(1000);
        // Reads the code the server sent to the number, matched by the mobile query part.
        String code = Screens.sentCode(server, "mobile=13900000001");
        ((EditText) screen.findViewById(R.id.et_verify_code)).setText(code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.btn_finish).performClick();
        Screens.settle(1500);
        // A wrong code must leave the phone unverified and keep the screen open, so the user can
        // retry.
        assertFalse(UserManager.getInstance().getUser().isMobileVerified());
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.et_verify_code)).setText(code);
        screen.findViewById(R.id.btn_finish).performClick();
        Screens.settle(1500);
        User user = UserManager.getInstance().getUser();
        assertEquals("13900000001", user.getMob());
        // Binding changes both the account's number and its verified flag.
        assertTrue(user.isMobileVerified());
        assertTrue(screen.isFinishing());
        // the account now logs in with the bound number and is not asked again
        assertNull(logIn("13900000001"));
        assertTrue(UserManager.getInstance().getUser().isMobileVerified());
    }
}

/*
 * Covers SMS-code login on the account module against the StubServer. askForCode types a number,
 * ticks the agreement and asks for a code, after which the next screen is VerifyCodeInputActivity;
 * typing into its input is all it takes to attempt the login. sentCode reads the code the server
 * sent to a number. The tests check that the sent code logs in both a known and a new number, a
 * code never sent is refused with a toast, a code sent for bindphone does not log in, and a number
 * that is not eleven digits gets no code and no next screen.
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

/** Logging in with an SMS code: the number asks for a code, the code screen logs in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    private StubServer server;
    private PhoneLoginActivity screen;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void askForCode(String phone) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(true);
        screen.findViewById(R.id.btn_get_verify_code).performClick();
        Screens.settle(1500);
    }

    @Test
    public void theSmsCodeLogsTheUserIn() throws Exception {
        askForCode("13800000000");
        Activity code = Screens.next(screen);
        assertEquals(VerifyCodeInputActivity.class, code.getClass());
        ((EditText) code.findViewById(R.id.verify_code_input_layout)).setText(sentCode("13800000000"));
        Screens.settle(2000);
        assertTrue(AccountUtils.isLoggedIn());
        assertEquals("stub-token-88001", AccountUtils.getToken());
        assertTrue(code.isFinishing());
    }

    @Test
    public void aCodeThatWasNotSentIsRefused() throws Exception {
        askForCode("13800000000");
        Activity code = Screens.next(screen);
        // A code certain to differ from the sent one: 000001 when the sent code is 000000,
        // otherwise 000000.
        String wrong = sentCode("13800000000").equals("000000") ? "000001" : "000000";
        ((EditText) code.findViewById(R.id.verify_code_input_layout)).setText(wrong);
        Screens.settle(2000);
        assertFalse(AccountUtils.isLoggedIn());
        assertEquals("验证码错误", toast());
        assertFalse(code.isFinishing());
    }

    @Test
    public void aCodeSentForAnotherPurposeDoesNotLogIn() throws Exception {
        askForCode("13522223333");
        Activity code = Screens.next(screen);
        // a number change asked for a bindphone code to the same phone
        new java.net.URL(server.baseUrl() + "/passport/getVerifyCode?optType=bindphone&mobile=13522223333").openStream().close();
        ((EditText) code.findViewById(R.id.verify_code_input_layout)).setText(sentCode("13522223333"));
        Screens.settle(2000);
        assertFalse(AccountUtils.isLoggedIn());
        assertEquals("验证码错误", toast());
    }

    private String sentCode(String phone) throws Exception {
        // Sent codes are matched by the mobile query part, so the number must be passed in full.
        return Screens.sentCode(server, "mobile=" + phone);
    }

    @Test
    public void anUnregisteredNumberWithTheSentCodeBecomesANewUserAndIsLoggedIn() throws Exception {
        askForCode("13912345678");
        Activity code = Screens.next(screen);
        ((EditText) code.findViewById(R.id.verify_code_input_layout)).setText(sentCode("13912345678"));
        Screens.settle(2000);
        assertTrue(AccountUtils.isLoggedIn());
        // A number the server did not know becomes the logged-in user's number.
        assertEquals("13912345678", com.umeng.pro.UserManager.getInstance().getUser().getMob());
        assertTrue(code.isFinishing());
    }

    @Test
    public void aNumberThatIsNotElevenDigitsGetsNoCode() {
        // 1380000 has seven digits; the screen must refuse it with require_phone_number before any
        // code is asked for or the next screen starts.
        askForCode("1380000");
        assertEquals(screen.getString(R.string.require_phone_number), toast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(AccountUtils.isLoggedIn());
    }

    /** The text of the app's latest toast (ToastUtil shows its message in a custom view). */
    private static String toast() {
        // The same custom toast lookup as the password login test: null without a toast, else the
        // tv_toast_msg text.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((android.widget.TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }
}

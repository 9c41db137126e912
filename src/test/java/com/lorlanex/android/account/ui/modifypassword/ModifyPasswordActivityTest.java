/*
 * Changes the password of a logged-in user through the screen that first verifies the bound phone
 * with an SMS code. The change helper requests the code, fills in the code recorded for uid 88001
 * and both password fields, submits and waits. Tests then check the toast and whether the user is
 * still logged in. A successful change logs the user out; a mismatch is refused on the screen and
 * the session stays.
 */
package com.lorlanex.android.account.ui.modifypassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cs.crazyschool.R;
import com.lorlanex.android.account.ui.widget.BaseVerifyOldPhoneNumLayout;
import com.lorlanex.android.account.ui.widget.NewEditTextLayout;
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

/** Changing the password with an SMS code sent to the bound phone; the user logs in again after. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    private StubServer server;
    private ModifyPasswordActivity screen;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logIn();
        screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ModifyPasswordActivity.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The order matters: the code must be requested and settled before sentCode can find it, and
     * the fields are filled before the submit tap.
     */
    private void change(String password, String again) throws Exception {
        BaseVerifyOldPhoneNumLayout phone = screen.findViewById(R.id.reset_pass_phone_num_base_layout);
        phone.getPhoneGetCodeBtnView().performClick();
        Screens.settle(1000);
        phone.getPhoneCodeEditTextView().setText(Screens.sentCode(server, "uid=88001"));
        ((NewEditTextLayout) screen.findViewById(R.id.reset_pass_new_pass_edit_text_layout)).getEditText().setText(password);
        ((NewEditTextLayout) screen.findViewById(R.id.reset_pass_duplicate_new_pass_edit_text_layout)).getEditText().setText(again);
        screen.findViewById(R.id.reset_pass_sure_view).performClick();
        Screens.settle(1500);
    }

    @Test
    public void aNewPasswordIsSetAndTheUserMustLogInAgain() throws Exception {
        change("abc12345", "abc12345");
        assertEquals(screen.getString(R.string.reset_password_success), toast());
        assertFalse(AccountUtils.isLoggedIn());
    }

    @Test
    public void differingPasswordsAreNotSent() throws Exception {
        change("abc12345", "abc54321");
        assertEquals("两次密码不一致，请重新输入", toast());
        // Still being logged in shows that no change went through, since a successful change logs
        // the user out.
        assertTrue(AccountUtils.isLoggedIn());
    }

    @Test
    public void aPasswordTypedLongerThanSixteenCharactersInBothFieldsIsSet() throws Exception {
        // Eighteen identical characters go into both fields. The test expects the success toast
        // and a logout, as for a normal change.
        change("abcdefghijklmnopqr", "abcdefghijklmnopqr");
        assertEquals(screen.getString(R.string.reset_password_success), toast());
        assertFalse(AccountUtils.isLoggedIn());
    }

    /** The text of the app's latest toast (ToastUtil shows its message in a custom view). */
    private static String toast() {
        // Returns null when no toast has been shown, so a missing message fails the comparison
        // instead of throwing.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((android.widget.TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }
}

/*
 * Tests the new-number step of a phone change for a logged-in user. The first test requests a code
 * for the new number and submits a code that cannot match, then checks the screen stays open. It
 * then submits the real code and checks the screen closes. Logging in with the new number and the
 * account's password shows the server moved the account to that number. The second test first
 * creates another account on the same number through the passport endpoints, so the change is
 * refused with the bound-number error and the screen stays open.
 */
package com.lorlanex.android.account.ui.changephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cs.crazyschool.R;
import com.lorlanex.android.account.ui.activity.PasswordLoginActivity;
import com.lorlanex.android.account.ui.widget.NewEditTextLayout;
import com.umeng.pro.UserManager;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Changing the account's phone number with a code sent to the new number. */
@RunWith(RobolectricTestRunner.class)
public class ChangeToNewPhoneNumActivityTest {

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
    public void theNewNumberLogsInAndShowsAsTheUsersPhone() throws Exception {
        ChangeToNewPhoneNumActivity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ChangeToNewPhoneNumActivity.class));
        ((NewEditTextLayout) screen.findViewById(R.id.change_to_new_phone_edit_text_view)).getEditText().setText("13900000001");
        screen.findViewById(R.id.change_to_new_phone_num_get_code_btn_view).performClick();
        // The settle lets the code request reach the stub server before sentCode looks up its
        // code.
        Screens.settle(1000);
        EditText code = screen.findViewById(R.id.change_to_new_phone_num_verify_code_view);
        // Wrong code on purpose: "000001" if the sent code is "000000", otherwise "000000".
        code.setText("000000".equals(Screens.sentCode(server, "mobile=13900000001")) ? "000001" : "000000");
        screen.findViewById(R.id.change_to_new_phone_num_sure_view).performClick();
        Screens.settle(1500);
        // A wrong code leaves the screen open, so the same screen and field are reused for the
        // second attempt.
        assertFalse(screen.isFinishing());
        // Resubmits with the recorded code. The test expects this to succeed even though a wrong
        // code was tried first.
        code.setText(Screens.sentCode(server, "mobile=13900000001"));
        screen.findViewById(R.id.change_to_new_phone_num_sure_view).performClick();
        Screens.settle(1500);
        assertTrue(screen.isFinishing());

        // The login uses the account's existing password; only the phone number should have
        // changed.
        PasswordLoginActivity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PasswordLoginActivity.class));
        ((EditText) login.findViewById(R.id.et_username)).setText("13900000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret123");
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.btn_finish).performClick();
        Screens.settle(2000);
        assertTrue(login.isFinishing());
        // The user saved after login must report the new number through getMob.
        assertEquals("13900000001", UserManager.getInstance().getUser().getMob());
    }

    @Test
    public void aNumberAnotherAccountHoldsIsRefused() throws Exception {
        // 13987654321 becomes another account by its own code login
        String at = server.baseUrl() + "/passport/";
        // Opening and closing each stream only fires the GET; the response bodies are not read.
        new java.net.URL(at + "getVerifyCode?optType=login&mobile=13987654321").openStream().close();
        new java.net.URL(at + "loginWithCaptcha?mobile=13987654321&verifyCode=" + Screens.sentCode(server, "mobile=13987654321"))
                .openStream().close();
        ChangeToNewPhoneNumActivity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ChangeToNewPhoneNumActivity.class));
        ((NewEditTextLayout) screen.findViewById(R.id.change_to_new_phone_edit_text_view)).getEditText().setText("13987654321");
        Screens.tap(screen.findViewById(R.id.change_to_new_phone_num_get_code_btn_view));
        Screens.settle(1000);
        ((EditText) screen.findViewById(R.id.change_to_new_phone_num_verify_code_view)).setText(Screens.sentCode(server, "mobile=13987654321"));
        Screens.tap(screen.findViewById(R.id.change_to_new_phone_num_sure_view));
        Screens.settle(1500);
        assertFalse(screen.isFinishing());
        // The expected toast text ends with the server's error code. It is read straight from the
        // toast's custom view, because this class has no toast() helper.
        assertEquals("该手机号已被绑定:20104", ((android.widget.TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(R.id.tv_toast_msg)).getText().toString());
    }
}

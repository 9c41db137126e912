/*
 * Tests the account-security screen for a logged-in user. The openAndChangePassword helper opens
 * the screen, checks that the bound phone number is shown and taps the change-password row. With a
 * verified phone, the next started activity is the password screen. When the saved user is marked
 * unverified, a toast asks the user to bind the phone first. A last test opens the cancellation
 * screen and checks that its apply button stays disabled until the notice checkbox is ticked.
 */
package com.lorlanex.android.account.ui.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cs.crazyschool.R;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.ui.modifypassword.ModifyPasswordActivity;
import com.umeng.pro.UserManager;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Account security: the password is changed only through a verified phone; cancelling waits for the notice. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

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

    private Activity openAndChangePassword() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AccountSecurityActivity.class));
        // The phone number shown must be the logged-in account's, which confirms the screen loaded
        // the user before the row is tapped.
        assertNotNull(Screens.withText(screen.getWindow().getDecorView(), "13800000000"));
        screen.findViewById(R.id.user_info_change_pass_layout_view).performClick();
        return screen;
    }

    @Test
    public void aVerifiedPhoneLeadsToThePasswordChange() {
        assertEquals(ModifyPasswordActivity.class, Screens.next(openAndChangePassword()).getClass());
    }

    @Test
    public void withoutAVerifiedPhoneThePhoneMustBeBoundFirst() {
        User user = UserManager.getInstance().getUser();
        // The flag is saved through UserManager before the screen opens, so the screen reads the
        // unverified user.
        user.setMobileVerified(false);
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
        openAndChangePassword();
        assertEquals("手机尚未绑定，请先绑定手机，再进行密码修改", ((android.widget.TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.tv_toast_msg)).getText().toString());
    }

    @Test
    public void cancellationIsAskedOnlyOnceTheNoticeIsTicked() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AccountSecurityActivity.class));
        Screens.tap(screen.findViewById(R.id.tv_cancellation));
        Activity cancel = Screens.next(screen);
        android.view.View apply = cancel.findViewById(R.id.btn_cancellation);
        Screens.tap(apply);
        // Tapping apply while it is disabled must not enable it; only ticking the notice checkbox
        // does.
        assertFalse(apply.isEnabled());
        Screens.tap(cancel.findViewById(R.id.checkbox));
        assertTrue(apply.isEnabled());
    }
}

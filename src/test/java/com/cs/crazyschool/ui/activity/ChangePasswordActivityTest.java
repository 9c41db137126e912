/*
 * Drives the change-password screen of a logged-in user. Both tests fill the three fields the same
 * way and tap the title bar's save action, differing only in the old password, then check the
 * toast and whether the screen closes.
 */
package com.cs.crazyschool.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.cs.crazyschool.OldShell;
import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Changing the password with the old one. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private StubServer server;
    private ChangePasswordActivity screen;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // The login comes before the screen starts, so the screen opens with a user already in the
        // session.
        OldShell.logIn();
        screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void change(String oldPassword) throws Exception {
        ((EditText) screen.findViewById(R.id.et_old_password)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.et_new_password_1)).setText("newpass456");
        ((EditText) screen.findViewById(R.id.et_new_password_2)).setText("newpass456");
        // The new password is typed identically in both fields, so only the old password can make
        // the change fail.
        OldShell.tapRight(screen.findViewById(R.id.title_bar));
        Screens.settle(1500);
    }

    @Test
    public void theRightOldPasswordChangesIt() throws Exception {
        change("oldpass123");
        // The accepted old password gives the success toast and the screen finishes on its own.
        assertEquals("修改成功", OldShell.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessage() throws Exception {
        // An old password the server refuses: its message is shown as the toast and the screen
        // stays open for another try.
        change("notmine99");
        assertEquals("原密码错误", OldShell.toast());
        assertFalse(screen.isFinishing());
    }
}

/*
 * Checks that editing a logged-in user's info pre-fills the current nickname, sends the new one to
 * the server, shows a success toast and closes the screen.
 */
package com.cs.crazyschool.ui.activity;

import static org.junit.Assert.assertEquals;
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

/** Editing one's personal info. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        OldShell.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aNewNicknameIsSaved() throws Exception {
        EditActivity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class));
        // The wait lets the user's info load before the name field is compared with the nickname
        // OldShell.logIn stored.
        Screens.settle(1000);
        EditText name = screen.findViewById(R.id.et_username);
        assertEquals("狂人学员", name.getText().toString());
        name.setText("新昵称");
        OldShell.tapRight(screen.findViewById(R.id.title_bar));
        Screens.settle(1500);
        assertEquals("保存成功", OldShell.toast());
        // The server's user-info answer is read back, showing the new nickname reached the server
        // and not just the local screen.
        assertTrue(OldShell.read("/user/api/userInfo/getUserInfo").contains("\"nickName\":\"新昵称\""));
        assertTrue(screen.isFinishing());
    }
}

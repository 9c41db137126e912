package com.lorlanex.android.account.ui.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.cs.crazyschool.R;
import com.lorlanex.android.account.ui.changenick.ChangeUserNickNameOrEmailActivity;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The logged-in user's profile, whose rows open their editors. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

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
    public void showsTheNicknameWhoseRowOpensItsEditor() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        assertNotNull(Screens.withText(screen.getWindow().getDecorView(), "备考学员"));
        screen.findViewById(R.id.layout_nickname).performClick();
        assertEquals(ChangeUserNickNameOrEmailActivity.class, Screens.next(screen).getClass());
    }
}

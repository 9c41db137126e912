package com.cs.crazyschool.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cs.crazyschool.OldShell;
import com.cs.crazyschool.R;
import com.cs.crazyschool.UserSession;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The personal centre: the user's name, signing out, and its items behind a login. */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PersonalActivity open() {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class));
    }

    @Test
    public void theUserSignsOut() {
        OldShell.logIn();
        PersonalActivity screen = open();
        assertTrue(Screens.visibleTexts(screen.getWindow().getDecorView()).contains("狂人学员"));
        screen.findViewById(R.id.item_exit).performClick();
        Screens.latestDialog().findViewById(android.R.id.button1).performClick();
        Screens.settle(500);
        assertFalse(UserSession.getInstance().isLogin());
        assertFalse(Screens.visibleTexts(screen.getWindow().getDecorView()).contains("狂人学员"));
    }

    @Test
    public void aGuestIsAskedToLogInBeforeEditing() {
        OldShell.logOut();
        PersonalActivity screen = open();
        screen.findViewById(R.id.item_edit).performClick();
        Screens.settle(100); // lets ButterKnife's click guard open again for later clicks
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}

package com.lorlanex.android.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

/** Binding a phone number to the logged-in account with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneNumActivityTest {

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
    public void theCodeBindsTheNumberToTheAccount() {
        BindPhoneNumActivity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), BindPhoneNumActivity.class));
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13900000001");
        screen.findViewById(R.id.tv_get_verify_code).performClick();
        Screens.settle(1000);
        ((EditText) screen.findViewById(R.id.et_verify_code)).setText("123456");
        screen.findViewById(R.id.btn_finish).performClick();
        Screens.settle(1500);
        User user = UserManager.getInstance().getUser();
        assertEquals("13900000001", user.getMob());
        assertTrue(user.isMobileVerified());
        assertTrue(screen.isFinishing());
    }
}

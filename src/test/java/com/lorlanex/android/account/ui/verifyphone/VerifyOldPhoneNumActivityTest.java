/*
 * Tests the first step of a phone change: a code is sent to the old phone, and only that code
 * leads to the new-number screen. A wrong code, chosen to differ from the sent one, produces an
 * error toast and starts no activity. The same screen then accepts the recorded code and starts
 * ChangeToNewPhoneNumActivity.
 */
package com.lorlanex.android.account.ui.verifyphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cs.crazyschool.R;
import com.lorlanex.android.account.ui.changephone.ChangeToNewPhoneNumActivity;
import com.lorlanex.android.account.ui.widget.BaseVerifyOldPhoneNumLayout;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Changing the phone starts with a code sent to the old phone for that purpose. */
@RunWith(RobolectricTestRunner.class)
public class VerifyOldPhoneNumActivityTest {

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
    public void onlyTheCodeSentToTheOldPhoneLeadsToTheNewNumber() throws Exception {
        VerifyOldPhoneNumActivity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), VerifyOldPhoneNumActivity.class));
        BaseVerifyOldPhoneNumLayout phone = screen.findViewById(R.id.verify_old_phone_num_base_layout);
        phone.getPhoneGetCodeBtnView().performClick();
        Screens.settle(1000);
        // Read once and reused, so the second submission sends exactly the code the server
        // recorded.
        String sent = Screens.sentCode(server, "uid=88001");
        // Wrong code on purpose: "000001" if the sent code is "000000", otherwise "000000".
        phone.getPhoneCodeEditTextView().setText(sent.equals("000000") ? "000001" : "000000");
        screen.findViewById(R.id.verify_old_phone_num_next_view).performClick();
        Screens.settle(1500);
        assertEquals("验证码错误:20103", ((android.widget.TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.tv_toast_msg)).getText().toString());
        // getNextStartedActivity returns null when nothing was started, which proves the wrong
        // code did not move on.
        assertNull(shadowOf(screen).getNextStartedActivity());

        phone.getPhoneCodeEditTextView().setText(sent);
        screen.findViewById(R.id.verify_old_phone_num_next_view).performClick();
        Screens.settle(1500);
        assertEquals(ChangeToNewPhoneNumActivity.class, Screens.next(screen).getClass());
    }
}

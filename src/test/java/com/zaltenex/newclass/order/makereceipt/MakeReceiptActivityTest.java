/*
 * Starts MakeReceiptActivity for order 9002 in setUp and sends the personal invoice form through
 * submit. The first test uses a well-formed mail address and the second a domain with no dot. Each
 * test reads the resulting toast with toast() and checks whether the form finished.
 */
package com.zaltenex.newclass.order.makereceipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Asking for a personal invoice of order 9002, sent by mail. */
@RunWith(RobolectricTestRunner.class)
public class MakeReceiptActivityTest {

    private StubServer server;
    /**
     * The form under test, opened again for each test.
     */
    private MakeReceiptActivity screen;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeReceiptActivity.class);
        intent.putExtra("extra_order_id", 9002L);
        screen = Screens.start(intent);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Checks the personal type, fills the name and the given mail, taps submit and waits 1500 for
     * the result. The mail is the only input the tests vary.
     */
    private void submit(String mail) {
        ((RadioButton) screen.findViewById(R.id.make_receipt_person_type)).setChecked(true);
        ((EditText) screen.findViewById(R.id.make_receipt_user_name_edit_view)).setText("王同学");
        ((EditText) screen.findViewById(R.id.make_receipt_mail_edit_view)).setText(mail);
        screen.findViewById(R.id.make_receipt_submit_view).performClick();
        Screens.settle(1500);
    }

    @Test
    public void aPersonalInvoiceRequestIsSent() {
        submit("student@example.com");
        assertEquals("发票申请提交成功！", toast());
        // A successful request finishes the form.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMalformedMailAddressIsRefused() {
        // student@example has no dot after the @, and the form refuses it and stays open.
        submit("student@example");
        assertEquals("邮箱格式异常", toast());
        assertFalse(screen.isFinishing());
    }

    /** The text of the app's latest toast (ToastUtil shows its message in a custom view). */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown, so assertEquals reports null against the expected
        // text instead of failing with an exception.
        return toast == null ? null
                : ((android.widget.TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }
}

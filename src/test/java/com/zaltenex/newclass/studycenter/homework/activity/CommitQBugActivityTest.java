/*
 * Drives the question-mistake report form under Robolectric. Each test logs in against a server
 * started for it, opens the form from a bare host activity through CommitQBugActivity.start, taps
 * through it, and reads the latest toast's message view. One test sends a report with a mistake
 * type and text; the other submits with no type chosen.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Reporting a mistake in a question, as the question's analysis page opens the form. */
@RunWith(RobolectricTestRunner.class)
public class CommitQBugActivityTest {

    /**
     * Started in setUp and stopped in tearDown, so every test runs against its own server.
     */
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

    /** The form for question 9001 of lesson 3001. */
    private Activity openForm() {
        Activity question = Robolectric.buildActivity(Activity.class).setup().get();
        // Screens.next then hands back the activity that this call started from the bare host.
        CommitQBugActivity.start(question, 1, 3001L, 9001L);
        return Screens.next(question);
    }

    private static String toastText() {
        // The message is read from the toast's tv_toast_msg view, so the toast must carry that
        // custom view; when no toast was shown, getLatestToast gives null and this line throws.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg);
        return message.getText().toString();
    }

    @Test
    public void aReportedMistakeIsSent() {
        Activity form = openForm();
        Screens.withText(form.getWindow().getDecorView(), "答案错误").performClick();
        ((EditText) form.findViewById(R.id.edtv_input_bug_msg)).setText("答案应为A");
        Screens.withText(form.findViewById(R.id.title_bar), "提交").performClick();
        // The submit is given 2000 ms before the toast text and the finishing state are checked.
        Screens.settle(2000);

        assertEquals("提交成功", toastText());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aReportNeedsAMistakeType() {
        Activity form = openForm();
        // No mistake type is tapped here, so the submit must be refused with a toast and the form
        // must stay open.
        Screens.withText(form.findViewById(R.id.title_bar), "提交").performClick();
        Screens.settle(500);

        assertEquals("请选择错误类型", toastText());
        assertFalse(form.isFinishing());
    }
}

/*
 * Checks the report form for an article, opened directly with content id 8001. Choosing the advert
 * type, adding a note and submitting gives the success toast and closes the form. Submitting with
 * no type chosen gives a prompt toast and keeps the form open. Both tests read the message from
 * the toast's custom view.
 */
package com.zaltenex.newclass.discover.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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

/** Reporting an article of the discover section, as its menu opens the form. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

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

    /**
     * Each call starts a new form for content 8001; the tests share no form between them.
     */
    private Activity openForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class);
        intent.putExtra("content_id", 8001L);
        return Screens.start(intent);
    }

    /**
     * The toast has its own layout, so the message is taken from tv_toast_msg in its view; this
     * assumes a toast has been shown.
     */
    private static String toastText() {
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg);
        return message.getText().toString();
    }

    @Test
    public void aReportOfAnAdvertIsSent() {
        Activity form = openForm();
        // Clicking the radio button sets the report type to advert before the note is typed.
        form.findViewById(R.id.rb_ad).performClick();
        ((EditText) form.findViewById(R.id.editText)).setText("文末是广告链接");
        form.findViewById(R.id.submit).performClick();
        Screens.settle(2000);

        assertEquals("举报成功", toastText());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aReportNeedsAType() {
        Activity form = openForm();
        // Submitted straight away, with no type chosen and no note.
        form.findViewById(R.id.submit).performClick();
        Screens.settle(500);

        assertEquals("请选择举报类型", toastText());
        // The form stays open so a type can still be picked.
        assertFalse(form.isFinishing());
    }
}

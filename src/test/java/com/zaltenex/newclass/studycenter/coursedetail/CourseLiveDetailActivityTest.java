/*
 * Opens CourseLiveDetailActivity through its launchToLive entry from a bare host activity, against
 * a per-test server and a logged-in user. Screens.next turns the started intent into a running
 * detail screen. The case taps the more icon, picks the question entry from the latest popup
 * window and checks which activity the detail screen starts next.
 */
package com.zaltenex.newclass.studycenter.coursedetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.faq.FAQCommitQuestionWithSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A bought live course's detail, opened on its ended live (study.json: 5004, lesson 3006). */
@RunWith(RobolectricTestRunner.class)
public class CourseLiveDetailActivityTest {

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

    /** 更多 -> 我要提问 asks a question about the chosen live, rather than evaluating it. */
    @Test
    public void askInMoreOpensTheQuestionForm() {
        // A plain activity gives launchToLive a context to start from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CourseLiveDetailActivity.launchToLive(from, 5004, "经济法冲刺直播", 102, 1004, 10, 3006, 0);
        // The detail screen is obtained from what the host activity started.
        Activity detail = Screens.next(from);
        Screens.settle(1500);

        Screens.tap(detail.findViewById(R.id.course_group_more_img_view));
        // The popup is taken as the application's latest PopupWindow, so it must be the one the
        // more icon just opened.
        Screens.tap(Screens.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "我要提问"));
        Screens.settle(1500);
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The message prints the whole intent, or null, so a failure shows what was started
        // instead; the null check keeps the comparison from throwing.
        assertEquals(String.valueOf(next), FAQCommitQuestionWithSearchActivity.class.getName(),
                next == null ? null : next.getComponent().getClassName());
    }
}

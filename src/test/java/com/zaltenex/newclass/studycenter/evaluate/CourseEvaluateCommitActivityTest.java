/*
 * Exercises the review page for handout 5001 of goods 1001: it rates five stars, types a text and
 * taps commit. A review with text must show the 评价成功 toast and close the page, while an empty text
 * must show 评论内容不能为空 and keep the page open. setUp opens the page with the handout, product, goods
 * and name extras, and commit fills the form the same way for both tests. The toast text is read
 * from the app's own toast view, not from the plain toast text.
 */
package com.zaltenex.newclass.studycenter.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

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

/** Rating and reviewing a lesson handout of a bought course. */
@RunWith(RobolectricTestRunner.class)
public class CourseEvaluateCommitActivityTest {

    /**
     * A fresh server for each test, stopped in tearDown.
     */
    private StubServer server;
    /**
     * The review page opened in setUp with handout 5001 of goods 1001.
     */
    private CourseEvaluateCommitActivity screen;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseEvaluateCommitActivity.class);
        intent.putExtra("extra_handout_id", 5001);
        intent.putExtra("extra_product_type", 1);
        intent.putExtra("extra_goods_id", 1001);
        intent.putExtra("extra_product_id", 5001);
        intent.putExtra("extra_obj_name", "第一章 总论");
        screen = Screens.start(intent);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every review gets five stars, so the only thing that differs between tests is the text; the
     * settle lets the submit request and its toast finish.
     */
    private void commit(String content) {
        ((RatingBar) screen.findViewById(R.id.course_evaluate_commit_act_rating_bar)).setRating(5);
        ((EditText) screen.findViewById(R.id.course_evaluate_commit_act_edit_text_view)).setText(content);
        screen.findViewById(R.id.course_evaluate_commit_view).performClick();
        Screens.settle(1500);
    }

    @Test
    public void aFiveStarReviewIsPublished() {
        commit("讲得很清楚，受益匪浅");
        assertEquals("评价成功", toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aReviewWithoutTextIsNotSent() {
        commit("");
        assertEquals("评论内容不能为空", toast());
        // The empty text must be refused before anything closes the page.
        assertFalse(screen.isFinishing());
    }

    /** The text of the app's latest toast (ToastUtil shows its message in a custom view). */
    private static String toast() {
        // With no toast shown yet this returns null, so assertEquals fails with null rather than
        // throwing.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((android.widget.TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }
}

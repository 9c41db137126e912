package com.zaltenex.newclass.cspro.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.umeng.pro.StudyPathManager;
import com.velrono.data.server.cspro.response.CSProStudyPathRes;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** A CS Pro paper task (object type 2) opens its paper: the questions and the answer time it gives. */
@RunWith(RobolectricTestRunner.class)
public class CSProPaperQuestionAnswerActivityTest {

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
    public void aPaperTaskShowsItsQuestionsAndCountsDownItsTime() {
        // paper 9501 (homework.json): three questions, 30 minutes
        CSProStudyPathRes.StudyPathBean task = new CSProStudyPathRes.StudyPathBean();
        ReflectionHelpers.setField(task, "objType", 2);
        ReflectionHelpers.setField(task, "objId", 9501);
        ReflectionHelpers.setField(task, "objName", "会计概述小测");
        Application app = RuntimeEnvironment.getApplication();
        StudyPathManager.openStudyPath(app, task, 111, 11, 1005);
        Activity paper = Screens.start(shadowOf(app).getNextStartedActivity());
        Screens.settle(3000);

        assertNotNull(Screens.withText(paper.getWindow().getDecorView(), "核算与监督"));
        assertEquals("1 / 3", ((TextView) paper.findViewById(R.id.question_index_view)).getText().toString());
        String left = ((TextView) paper.findViewById(R.id.view_count_time)).getText().toString();
        assertTrue(left, left.startsWith("29:") || left.equals("30:00"));
    }
}

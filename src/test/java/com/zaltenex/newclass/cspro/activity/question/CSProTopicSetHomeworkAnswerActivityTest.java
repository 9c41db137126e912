package com.zaltenex.newclass.cspro.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.cspro.activity.video.CSProWeikeVideoPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** A CS Pro topic set's questions handed in: the result tells how many were right; the analysis offers the study kit, which lists the points' 微课 and 资料. */
@RunWith(RobolectricTestRunner.class)
public class CSProTopicSetHomeworkAnswerActivityTest {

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
    public void aHandInIsMarkedAgainstTheQuestions() {
        Activity topics = Robolectric.buildActivity(Activity.class).setup().get();
        // chapter 1 of subject 111 (cspro.json): questions 9001 (A), 9002 (ABC), 9003 (A)
        CSProTopicSetHomeworkAnswerActivity.start(topics, new ArrayList<>(Arrays.asList(9001L, 9002L, 9003L)),
                null, 111, 11, 0, "第一章 总论", 1005, 0);
        Activity answer = Screens.next(topics);
        Screens.settle(2000);
        View root = answer.getWindow().getDecorView();
        ViewPager pages = (ViewPager) Screens.first(root, ViewPager.class);
        ((View) Screens.withText(root, "核算与监督").getParent()).performClick();
        Screens.settle(500);
        pages.setCurrentItem(1);
        Screens.settle(500);
        ((View) Screens.withText(root, "预测经济前景").getParent()).performClick();
        pages.setCurrentItem(2);
        Screens.settle(500);
        ((View) Screens.withText(root, "正确").getParent()).performClick();
        Screens.settle(500);
        answer.findViewById(R.id.bottom_bar_middle_text).performClick();
        Screens.settle(2000);

        // the result dialog (a CS Pro home left open by another test may show its guide over it)
        View result = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Screens.withText(d.getWindow().getDecorView(), "小智老师提醒") != null) {
                result = d.getWindow().getDecorView();
            }
        }
        assertNotNull(Screens.withText(result, "本次答对2题，正确率66%。"));
        // the hand-in's knowledge points (11 and 12) come back, so the analysis offers the study kit
        View analysis = Screens.withText(result, "查看解析");
        while (!analysis.isClickable()) {
            analysis = (View) analysis.getParent();
        }
        analysis.performClick();
        Screens.settle(1000);
        assertTrue(answer.findViewById(R.id.view_study_kit).isShown());

        // the kit lists the points' 微课 and 资料; a 微课 plays from the kit's detail list
        answer.findViewById(R.id.view_study_kit).performClick();
        Activity kit = Screens.next(answer);
        Screens.settle(2000);
        View kitRoot = kit.getWindow().getDecorView();
        assertNotNull(Screens.withText(kitRoot, "会计要素计量属性·知识卡片"));
        View weike = Screens.withText(kitRoot, "会计信息质量要求·微课");
        ((View) weike.getParent()).performClick();
        Intent player = shadowOf(kit).getNextStartedActivity();
        assertEquals(CSProWeikeVideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(2, ((List<?>) player.getSerializableExtra("intent_cspro_play_list")).size());
    }
}

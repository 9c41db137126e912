/*
 * Tests the unit check point list screen against a stub server. Each test opens the screen with
 * phase 301 and unit 501 as intent extras. From the list the tests click through to a check
 * point's detail, and from there on to its homework questions or its online material page. Each
 * step picks up the activity the previous screen started and waits before looking anything up.
 * Assertions search the whole decor view, so they hold wherever each screen places its texts.
 */
package com.zaltenex.newclass.cloudschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.widget.ScoreStarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A cloud school unit's checkpoints, with where the student last stopped. */
@RunWith(RobolectricTestRunner.class)
public class CSUnitCheckPointListActivityTest {

    /**
     * One server per test: setUp assigns it and tearDown stops it, so no test keeps another test's
     * server running.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before the login, and both come before any screen is opened.
        server = Screens.startServer();
        Screens.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aUnitShowsTheLastStudiedTask() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSUnitCheckPointListActivity.class);
        // The keys here carry an extra_ prefix. Only this first test also passes the unit name;
        // the others open the list without it.
        intent.putExtra("extra_phase_id", 301);
        intent.putExtra("extra_unit_id", 501);
        intent.putExtra("extra_unit_name", "第一单元 会计基础");
        Activity screen = Screens.start(intent);
        // The wait comes before any lookup because the asserted texts are the stub server's data,
        // not layout strings.
        Screens.settle(2000);

        View root = screen.getWindow().getDecorView();
        // plan.json's last task of unit 501
        assertNotNull(Screens.withText(root, "上次学习到：会计的概念"));
    }

    @Test
    public void aCheckPointListsItsLessonsWeiKeTasksAndHomework() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSUnitCheckPointListActivity.class);
        intent.putExtra("extra_phase_id", 301);
        intent.putExtra("extra_unit_id", 501);
        Activity units = Screens.start(intent);
        Screens.settle(2000);
        View point = Screens.withText(units.getWindow().getDecorView(), "关卡1：会计概述");
        // withText returns the view holding the text, which may sit inside its row. The walk
        // climbs parents until it reaches the clickable row. Some ancestor must be clickable: past
        // the top the parent is no longer a View and the cast throws.
        while (!point.isClickable()) {
            point = (View) point.getParent();
        }
        point.performClick();
        // Screens.next picks up the activity the list started from that click, so the detail is
        // read from the screen the app itself opened.
        Activity detail = Screens.next(units);
        Screens.settle(2000);

        // plan.json: lesson 3001's two WeiKe tasks and its homework (check point 602)
        View root = detail.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "会计的职能"));
        assertNotNull(Screens.withText(root, "课后作业"));
    }

    @Test
    public void aCheckPointsHomeworkOpensItsQuestionsAndIsHandedIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSUnitCheckPointListActivity.class);
        intent.putExtra("extra_phase_id", 301);
        intent.putExtra("extra_unit_id", 501);
        Activity units = Screens.start(intent);
        Screens.settle(2000);
        View point = Screens.withText(units.getWindow().getDecorView(), "关卡1：会计概述");
        while (!point.isClickable()) {
            point = (View) point.getParent();
        }
        point.performClick();
        Activity detail = Screens.next(units);
        Screens.settle(2000);
        ((View) Screens.withText(detail.getWindow().getDecorView(), "去做题").getParent()).performClick();
        Activity questions = Screens.next(detail);
        Screens.settle(2000);

        // check point 602's question ids (plan.json): 9001 and 9002
        View root = questions.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "会计的基本职能是"));
        // answered and handed in: marked against the questions, the result page shows
        ((View) Screens.withText(root, "核算与监督").getParent()).performClick();
        ((androidx.viewpager.widget.ViewPager) questions.findViewById(com.cs.crazyschool.R.id.pager)).setCurrentItem(1);
        Screens.settle(800);
        ((View) Screens.withText(root, "预测经济前景").getParent()).performClick();
        // right_text hands the answers in. The longer wait covers the handing in and the result
        // page that follows it.
        questions.findViewById(com.cs.crazyschool.R.id.right_text).performClick();
        Screens.settle(3000);
        assertNotNull(Screens.withText(root, "作业结果"));
        // its counts, and its three stars in a row
        assertNotNull(Screens.withText(root, "答对： 1道"));
        assertNotNull(Screens.withText(root, "答错： 1道"));
        // no 微课 tip here: the paragraph result, which lists the knowledge points, decides it
        assertNull(Screens.withText(root, "去看微课"));
        ScoreStarView stars = questions.findViewById(com.cs.crazyschool.R.id.score_star_view);
        // Equal top edges for the first and third star mean all three are laid out on one line.
        assertEquals(stars.firstStar.getTop(), stars.thirdStar.getTop());
    }

    /** Check point 604 (plan.json) is online material: its 在线资料 opens the page the server holds at its URL. */
    @Test
    public void anOnlineMaterialCheckPointOpensItsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSUnitCheckPointListActivity.class);
        intent.putExtra("extra_phase_id", 301);
        intent.putExtra("extra_unit_id", 501);
        Activity units = Screens.start(intent);
        Screens.settle(2000);
        // Unlike the earlier tests, this one taps the found text through Screens.tap instead of
        // walking up to a clickable parent.
        Screens.tap(Screens.withText(units.getWindow().getDecorView(), "关卡3：会计概述要点"));
        Activity detail = Screens.next(units);
        Screens.settle(2000);
        Screens.tap(detail.findViewById(com.cs.crazyschool.R.id.check_point_detail_material_type_layout_view));
        Activity page = Screens.next(detail);
        Screens.settle(2000);
        android.webkit.WebView web = page.findViewById(com.cs.crazyschool.R.id.web_view);
        // The page's HTML is handed to the WebView as a data string with a base URL. The shadow's
        // last such call therefore holds the exact markup the screen built from the server's
        // material.
        String shown = org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The first argument is the failure message, so a failing run prints the whole page data.
        assertTrue(shown, shown.contains("<h3>会计概述要点</h3>") && shown.contains("反映和监督一个单位经济活动"));
    }
}

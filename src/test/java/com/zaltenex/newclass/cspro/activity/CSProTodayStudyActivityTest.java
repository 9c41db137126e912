/*
 * Starts several CS Pro screens straight from Intents whose extras name subject 111 or 112 and
 * goods 1005, and checks what they show from cspro.json on the StubServer. The screens are today's
 * study, an assessment report, an assessment hand-in and today's report. The last test also
 * selects all of a day's videos in the download screen and reads the result from the downloaded
 * list. A server is started and logged in for each test and stopped after it.
 */
package com.zaltenex.newclass.cspro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.umeng.pro.EvaluateType;
import com.zaltenex.newclass.cspro.activity.video.CSProVideoPlayActivity;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A CS Pro subject's study of the day, and an assessment's hand-in and report. */
@RunWith(RobolectricTestRunner.class)
public class CSProTodayStudyActivityTest {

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
    public void todaysTasksShowAndOneOpensItsStudy() {
        // These extra keys are the ones today's study reads; 111, 11 and 1005 pick out
        // cspro.json's subject, exam and goods.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSProTodayStudyActivity.class);
        intent.putExtra("category_id", 111);
        intent.putExtra("category_name", "中级会计实务");
        intent.putExtra("second_category_id", 11);
        intent.putExtra("second_category_name", "中级会计职称");
        intent.putExtra("goods_id", 1005);
        intent.putExtra("goods_name", "中级会计职称CSPro");
        Activity screen = Screens.start(intent);
        Screens.settle(2000);

        View root = screen.getWindow().getDecorView();
        // cspro.json: the study status (1 of 3 done) and the first stage's first knowledge point
        assertNotNull(Screens.withText(root, "33%"));
        assertNotNull(Screens.withText(root, "基础学习"));
        View task = Screens.withText(root, "会计信息质量要求");
        assertNotNull(task);

        // The matched text view is not itself the clickable row, so the loop climbs to the nearest
        // clickable ancestor; it relies on one existing.
        while (!task.isClickable()) {
            task = (View) task.getParent();
        }
        // Under Robolectric the click only records the started Intent, which
        // getNextStartedActivity reads without creating the player.
        task.performClick();
        // a video task opens the CS Pro player
        assertEquals(CSProVideoPlayActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSubjectWithoutAReportListsItsTasksAndOpensNoReport() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSProTodayStudyActivity.class);
        // Only the category and goods are given; the other extras are left out.
        intent.putExtra("category_id", 112);
        intent.putExtra("goods_id", 1005);
        Activity screen = Screens.start(intent);
        Screens.settle(2000);

        // 财管's own tasks of today (cspro.json plans 5 and 6)
        assertNotNull(Screens.withText(screen.getWindow().getDecorView(), "货币时间价值"));
        // cspro.json holds today's report of subject 111 only
        screen.findViewById(com.cs.crazyschool.R.id.tv_study_report).performClick();
        Screens.settle(300);
        // No Intent at all means the report tap was turned away, not sent to another screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The toast uses a custom view, so its text is read from tv_toast_msg inside it.
        android.widget.TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(com.cs.crazyschool.R.id.tv_toast_msg);
        assertEquals("暂无学习报告，请先进行学习", toast.getText().toString());
    }

    @Test
    public void anAssessmentReportShowsItsSuggestion() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSProEvaluateReportActivity.class);
        // The answer id goes in as a String, and the goods id here uses the key intent_goods_id.
        intent.putExtra("intent_cspro_evaluate_useranswerid", "1");
        intent.putExtra("intent_cspro_evaluate_type", EvaluateType.TYPE_BASIC_SUBJCET);
        intent.putExtra("intent_goods_id", 1005);
        Activity screen = Screens.start(intent);
        Screens.settle(1500);

        View root = screen.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "基础较扎实，建议加强存货章节。"));
    }

    @Test
    public void aRefusedAssessmentHandInSaysSoAndStays() {
        // cspro.json: goods 1005's subject test (type 2) is handed in already, so the stand-in refuses another
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSProAdmissionAssessmentActivity.class);
        intent.putExtra("intent_cspro_evaluate_type", EvaluateType.TYPE_BASIC_SUBJCET);
        // This screen reads the goods as goodsId, not intent_goods_id as the report does.
        intent.putExtra("goodsId", 1005);
        Activity screen = Screens.start(intent);
        Screens.settle(2000);
        // Choose an option, submit, then confirm 继续提交 so the hand-in is actually sent.
        Screens.tap(Screens.withText(screen.getWindow().getDecorView(), "核算与监督"));
        Screens.tap(screen.findViewById(com.cs.crazyschool.R.id.tv_submit));
        Screens.tap(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "继续提交"));
        Screens.settle(2000);

        android.widget.TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(com.cs.crazyschool.R.id.tv_toast_msg);
        assertEquals("提交失败，请重试", toast.getText().toString());
        // The refused hand-in keeps the screen open for a retry.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void todaysReportListsTheKnowledgePointsOfTheChosenState() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CSProTodayStudyReportActivity.class)
                .putExtra("intent_category_id", 111));
        Screens.settle(1500);

        View root = screen.getWindow().getDecorView();
        // cspro.json's report of subject 111: three points today, two not studied yet, one mastered
        assertNotNull(Screens.withText(root, "3个"));
        assertNotNull(Screens.withText(root, "存货的初始计量"));
        // Switching to the mastered state replaces the list: the mastered point appears and the
        // not-yet-studied one goes.
        screen.findViewById(com.cs.crazyschool.R.id.rl_mastery).performClick();
        Screens.settle(300);
        assertNotNull(Screens.withText(root, "会计信息质量要求"));
        assertNull(Screens.withText(root, "存货的初始计量"));
    }

    @Test
    public void theDaysVideosDownloadFromTheStandIn() {
        // on Wi-Fi: downloads ask for the mobile-data setting otherwise
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Active network becomes Wi-Fi (subtype 0), available and connected.
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSProTodayStudyActivity.class);
        intent.putExtra("category_id", 111);
        intent.putExtra("second_category_id", 11);
        intent.putExtra("goods_id", 1005);
        intent.putExtra("goods_name", "中级会计三科联报VIP");
        Activity today = Screens.start(intent);
        Screens.settle(2000);
        today.findViewById(com.cs.crazyschool.R.id.tv_downlaod).performClick();
        Activity add = Screens.next(today);
        Screens.settle(1000);
        // Select every listed video, then start the download.
        add.findViewById(com.cs.crazyschool.R.id.course_record_download_select_total_cbx).performClick();
        add.findViewById(com.cs.crazyschool.R.id.course_record_download_start_view).performClick();
        Screens.settle(3000);

        // the two videos with a package (cspro.json's pakurl) are fetched and listed under their goods
        Activity mine = Screens.start(new Intent(RuntimeEnvironment.getApplication(),
                com.zaltenex.newclass.download.AlreadyDownloadActivity.class));
        Screens.settle(1000);
        View root = mine.getWindow().getDecorView();
        // 已下载2 counts both fetched videos, and no 下载失败 row means neither failed.
        assertNotNull(Screens.withText(root, "已下载2"));
        assertNull(Screens.withText(root, "下载失败"));
    }
}

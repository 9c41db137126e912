/*
 * Drives the lesson detail page of goods 1004 under Robolectric against a local HTTP server. Each
 * test starts from the same setup: log in, report Wi-Fi as the active network, open the schedule
 * list with a hand-built DBUserGoods, click its schedule row, and keep the detail activity that
 * click started. Tests then play, tap or rate lessons and check either the views or what the
 * server now holds, read back over plain HTTP by get. Watch records reach the server only when
 * runUploads runs the upload services the page asked for, so tests that read those records call it
 * after acting. The server is stopped after every test.
 */
package com.zaltenex.newclass.studycenter.courseschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.cs.crazyschool.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velrono.data.db.entity.DBUserGoods;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.service.UploadService;
import com.zaltenex.newclass.video.CommonVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** The user's goods 1004 (study.json, admin.json schedule 802): its schedule's lessons, one watched and one rated. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CourseScheduleListDetailActivityTest {

    /**
     * A fresh server for each test; the app and get both talk to it, and tearDown stops it.
     */
    private StubServer server;
    /**
     * The lesson detail activity that setUp reaches from the schedule list; every test starts from
     * this page.
     */
    private Activity detail;

    @Before
    public void setUp() throws Exception {
        // Started before logging in, so the later steps have a server to reach.
        server = Screens.startServer();
        Screens.logIn();
        // the host is on Wi-Fi (on mobile data the player first asks before streaming)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        // Goods 1004 is built by hand and handed over as extra_user_goods, so the schedule list
        // shows that goods' schedules.
        DBUserGoods goods = new DBUserGoods();
        goods.setGoodsId(1004);
        goods.setBuyOrderId(9001L);
        goods.setBuyType(0);
        goods.setGoodsName("经济法基础体验课");
        goods.setSecondCategory(10);
        goods.setStatus(1);
        goods.setEndTime(1893427200000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyCenterCourseScheduleListActivity.class);
        intent.putExtra("extra_user_goods", goods);
        // Each settle gives the page time to load: the click needs the schedule row in place, and
        // Screens.next picks up the activity that click started.
        Activity schedules = Screens.start(intent);
        Screens.settle(1500);
        schedules.findViewById(R.id.item_study_goods_root_view).performClick();
        detail = Screens.next(schedules);
        Screens.settle(1500);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a server path as UTF-8 text with a plain GET that does not go through the app, so
     * tests see what the server stored; try-with-resources closes the stream even when reading
     * fails.
     */
    private String get(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The system runs the uploads the page asked for. */
    private static void runUploads() {
        // Drains every service start Robolectric recorded. Starts of other services are taken off
        // the queue and dropped, so a later call sees only newer starts.
        Application app = RuntimeEnvironment.getApplication();
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (UploadService.class.getName().equals(started.getComponent().getClassName())) {
                // Builds UploadService from the recorded intent and runs its start command with
                // flags 0 and start id 1, then settles so its requests reach the server before the
                // caller reads it back.
                Robolectric.buildService(UploadService.class, started).create().startCommand(0, 1);
                Screens.settle(1000);
            }
        }
    }

    /** 第一章 总论 (3004, here 8 s) plays to its end and the page moves on to the next lesson by itself. */
    private View playToTheEnd() {
        // Polls in 100 ms steps, at most 300 times (30 s), until the current lesson is no longer
        // 3004. If it never changes, the loop gives up silently and the caller's asserts fail
        // instead.
        View root = detail.getWindow().getDecorView();
        Screens.hostVideo(root, 8);
        for (int wait = 0; wait < 300 && ((CourseScheduleListDetailActivity) detail).getCurrentLessonId() == 3004; wait++) {
            Screens.settle(100);
        }
        // One more second after the switch, so the next lesson has loaded before the caller checks
        // the page.
        Screens.settle(1000);
        return root;
    }

    @Test
    public void aLessonPlayedToItsEndIsRecordedAsItselfWhenThePageMovesOn() throws Exception {
        playToTheEnd();
        runUploads();
        // The lessonIds are joined in response order, each followed by a space, e.g. "3004 3004 ",
        // which the endsWith check below relies on.
        StringBuilder kept = new StringBuilder();
        for (JsonElement log : JsonParser.parseString(get("/mobile/v2/videolog/getUserLessonLength?goods_id=1004"))
                .getAsJsonObject().getAsJsonArray("data")) {
            kept.append(log.getAsJsonObject().get("lessonId")).append(' ');
        }
        // newest first: the finished lesson's record is 3004's (not the next lesson's), then the shipped one
        assertTrue(kept.toString(), kept.toString().endsWith("3004 3004 "));
    }

    @Test
    public void replayAtALessonsEndPlaysItAgain() {
        // Polls for up to 30 s, in 100 ms steps, for the replay control to show once the 8 s video
        // ends.
        Screens.hostVideo(detail.getWindow().getDecorView(), 8);
        View replay = detail.findViewById(R.id.portrait_controller_replay_view);
        for (int wait = 0; wait < 300 && !replay.isShown(); wait++) {
            Screens.settle(100);
        }
        // 重播 sits in the bottom bar, over the completion overlay (下一节 countdown)
        Screens.tap(replay);
        Screens.settle(1000);
        CommonVideoView video = detail.findViewById(R.id.common_surface_videoView);
        // Replay must keep lesson 3004 and restart it: a position under 5000 ms means playback
        // went back near the start instead of staying at the 8 s end.
        assertEquals(3004, ((CourseScheduleListDetailActivity) detail).getCurrentLessonId());
        assertTrue("at " + video.getCurrentPosition(), video.isPlaying() && video.getCurrentPosition() < 5000);
    }

    @Test
    public void theFaqTabOfTheNextLessonDropsThePreviousLessonsQuestions() {
        // After the automatic move on from 3004, that lesson's question must be gone and the
        // empty-list notice shown in its place.
        View root = playToTheEnd();
        assertNull(Screens.withText(root, "诉讼时效中止和中断有什么区别？"));
        assertNotNull(Screens.withText(root, "暂无问题，快去发起提问吧~"));
    }

    @Test
    public void aLessonTappedInTheListShowsItsOwnQuestions() {
        View root = detail.getWindow().getDecorView();
        Screens.tap(Screens.withText(root, "第二章 会计法律制度"));
        Screens.settle(1000);
        // faq.json's 6002 is 第一章's (3004); 第二章 (3005) has none
        assertNull(Screens.withText(root, "诉讼时效中止和中断有什么区别？"));
        assertNotNull(Screens.withText(root, "暂无问题，快去发起提问吧~"));
    }

    @Test
    public void aLessonTappedInTheListStartsAtItsOwnPlace() {
        View root = detail.getWindow().getDecorView();
        // A 600 s video, so neither lesson can end during the 20 s spent on 第二章.
        Screens.hostVideo(root, 600);
        Screens.tap(Screens.withText(root, "第二章 会计法律制度"));
        Screens.settle(20000);
        Screens.tap(Screens.withText(root, "第一章 总论"));
        Screens.settle(1000);
        long at = ((CommonVideoView) detail.findViewById(R.id.common_surface_videoView)).getCurrentPosition();
        // not at 21 s where 第二章 was left (a shorter lesson opened at its end, stored as finished with len 0)
        assertTrue("第一章 plays at " + at, at < 5000);
    }

    @Test
    public void aLessonWatchedThereHasItsLengthSentOnMovingOn() throws Exception {
        View root = detail.getWindow().getDecorView();
        View name = Screens.withText(root, "第二章 会计法律制度");
        assertNotNull(Screens.visibleTexts(root).toString(), name);
        // The name's parent is the lesson row; its state view is looked up inside that row, so it
        // is the state of 第二章 and not of another lesson.
        View row = (View) name.getParent();
        View state = row.findViewById(R.id.lesson_study_state);
        // the row's state line sits under its name, not over it
        assertTrue(((View) state.getParent()).getTop() >= name.getBottom());
        // Before any watching, the row reads 未学习.
        assertEquals("未学习", ((android.widget.TextView) state).getText().toString());

        row.performClick();
        // 第二章 is played for 40 s on a 3000 s video; moving back to 第一章 is what should queue 第二章's
        // watched length, which runUploads then sends.
        Screens.hostVideo(root, 3000);
        Screens.settle(40000);
        ((View) Screens.withText(root, "第一章 总论").getParent()).performClick();
        Screens.settle(500);
        runUploads();

        String logs = get("/mobile/v2/videolog/getUserLessonLength?goods_id=1004");
        // Keeps the len of the last 3005 record in the response; if there is none it stays 0 and
        // fails the range check.
        long watched = 0;
        for (JsonElement log : JsonParser.parseString(logs).getAsJsonObject().getAsJsonArray("data")) {
            if (log.getAsJsonObject().get("lessonId").getAsInt() == 3005) {
                watched = log.getAsJsonObject().get("len").getAsLong();
            }
        }
        // The bounds bracket the 40 s spent on 第二章, with slack either side for settle timing.
        assertTrue(logs, watched >= 30 && watched <= 50);
    }

    @Test
    public void aLessonsEvaluationIsSent() throws Exception {
        // The more button opens a popup menu; its 评价 entry starts the evaluate page, which
        // Screens.next returns.
        detail.findViewById(R.id.course_group_more_img_view).performClick();
        Screens.settle(500);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.withText(menu, "评价").performClick();
        Activity evaluate = Screens.next(detail);
        ((RatingBar) evaluate.findViewById(R.id.course_evaluate_commit_act_rating_bar)).setRating(5);
        ((RatingBar) evaluate.findViewById(R.id.teacher_evaluate_commit_act_rating_bar)).setRating(5);
        ((EditText) evaluate.findViewById(R.id.course_evaluate_commit_act_edit_text_view)).setText("讲得清楚，例题实用");
        evaluate.findViewById(R.id.course_evaluate_commit_view).performClick();
        Screens.settle(1500);

        // A finishing evaluate page plus the text in lesson 3004's comment list show the review
        // was filed against the lesson open at the time.
        assertTrue(evaluate.isFinishing());
        String kept = get("/mobile/v2/goods/listGoodsComments?obj_id=3004");
        assertTrue(kept, kept.contains("讲得清楚，例题实用"));

        // 评价 follows a lesson tapped in 目录: 第二章 has none, shown without 第一章's list
        View root = detail.getWindow().getDecorView();
        // Taps 第二章 in the list and then the 评价 tab; its list must show the empty notice and not
        // 第一章's review.
        Screens.tap(Screens.withText(root, "第二章 会计法律制度"));
        Screens.tap(Screens.withText(root, "评价"));
        Screens.settle(1000);
        assertNotNull(Screens.withText(root, "暂无评价"));
        assertNull(Screens.withText(root, "讲得清楚，例题实用"));
    }

    /** The live stage opened in 目录: its lesson's second playback video is numbered 02. */
    @Test
    public void aLiveLessonsPlaybackVideosAreNumberedInOrder() {
        View root = detail.getWindow().getDecorView();
        // the first stage folded away, the live stage opened (its lesson shows its playback videos)
        Screens.tap(Screens.withText(root, "基础精讲阶段"));
        Screens.tap(Screens.withText(root, "直播串讲阶段"));
        View row = (View) Screens.withText(root, "回放：直播答疑回放").getParent();
        // The index comes from the row holding the playback name, so it is that video's own
        // number.
        assertEquals("02.", ((android.widget.TextView) row.findViewById(R.id.index)).getText().toString());
    }

    @Test
    public void aTestPaperLessonOpensItsPaper() {
        // The row is the name's parent; clicking it should open the paper page, taken with
        // Screens.next.
        View name = Screens.withText(detail.getWindow().getDecorView(), "第一章 总论 章节测验");
        ((View) name.getParent()).performClick();
        Activity paper = Screens.next(detail);
        Screens.settle(2000);

        // paper 9503 (homework.json) that the lesson names
        assertNotNull(Screens.withText(paper.getWindow().getDecorView(), "下列各项中，属于法律关系客体的是"));
    }
}

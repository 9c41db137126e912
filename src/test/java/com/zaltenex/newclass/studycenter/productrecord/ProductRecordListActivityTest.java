/*
 * Checks ProductRecordListActivity for course 201 in goods 1001 against the StubServer after a
 * login. setUp starts the server and logs in, and tearDown stops it, so every test runs against a
 * fresh server. Each test opens the activity with course, category and goods ids as intent extras
 * while a connected Wi-Fi network is set on the shadow ConnectivityManager. The first test seeds
 * the category table and opens the row named 第一章 会计概述, then enters the lesson page and reads the
 * player intent. The second opens course 999 and looks for the empty-lessons message.
 */
package com.zaltenex.newclass.studycenter.productrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrono.data.server.entity.Category;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.videov1.VideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.StubServer;

/** Course 201's lessons in goods 1001, with the exam categories the launcher stores: a lesson's page plays it. */
@RunWith(RobolectricTestRunner.class)
public class ProductRecordListActivityTest {

    /**
     * Assigned in setUp and stopped in tearDown, so each test gets its own running server.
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

    @Test
    public void aListedLessonsPagePlaysIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the exam categories as the launcher stores them on its first start; the host is on Wi-Fi
        try (InputStreamReader in = new InputStreamReader(app.getAssets().open("category-json.json"), StandardCharsets.UTF_8)) {
            // The anonymous TypeToken subclass keeps the generic List<Category> type, which a
            // plain class literal would lose, so Gson builds Category objects and not maps.
            List<Category> categories = new Gson().fromJson(in, new TypeToken<List<Category>>() { }.getType());
            // Saved before the activity is started, so the table already holds these categories
            // when the list opens.
            DaoManager.getInstance().getCategoryDao().saveCategories(categories);
        }
        // Arguments are the detailed state, network type TYPE_WIFI, subtype 0, available true and
        // state CONNECTED, so any connectivity check in the app sees an active Wi-Fi link.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(app, ProductRecordListActivity.class);
        // The course id chooses which lessons the server answers with; the category and goods ids
        // go along with it.
        intent.putExtra("extra_course_id", 201);
        intent.putExtra("extra_category_id", 10);
        intent.putExtra("extra_goods_id", 1001);
        Activity list = Screens.start(intent);
        Screens.settle(2000);

        // the lesson's own row (the header's 上次学到 line, after an earlier watch, names it too)
        RecyclerView rows = (RecyclerView) Screens.first(list.getWindow().getDecorView(), RecyclerView.class);
        // Stays null if no laid-out row carries the name; the parent walk below then fails with a
        // NullPointerException instead of an assertion message.
        View lesson = null;
        // Only rows currently laid out are searched (getChildCount), not every adapter item; the
        // loop stops at the first match.
        for (int i = 0; i < rows.getChildCount() && lesson == null; i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.item_product_record_list_name);
            if (name != null && name.getText().toString().equals("第一章 会计概述")) {
                lesson = name;
            }
        }
        // The click listener sits on an ancestor of the name TextView, so the walk climbs parents
        // until one has a listener; clicking the TextView itself would do nothing.
        while (!lesson.hasOnClickListeners()) {
            lesson = (View) lesson.getParent();
        }
        lesson.performClick();
        Activity page = Screens.next(list);
        page.findViewById(R.id.record_lesson_info_enter_view).performClick();

        // Robolectric only records the started intent and pops it here; the player activity is
        // never created.
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The default 0 makes a missing "lid" extra fail the equality instead of passing by
        // accident.
        assertEquals(3001, player.getIntExtra("lid", 0));
    }

    /** A course the server has no lessons for (999), opened while on Wi-Fi: the page says so, not a load error. */
    @Test
    public void aCourseWithNoLessonsSaysSoWhileOnline() {
        // Unlike the first test, no categories are seeded here; only the network state and extras
        // are set.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(app, ProductRecordListActivity.class);
        intent.putExtra("extra_course_id", 999);
        intent.putExtra("extra_category_id", 10);
        intent.putExtra("extra_goods_id", 1001);
        Activity list = Screens.start(intent);
        Screens.settle(2000);

        View root = list.getWindow().getDecorView();
        // The screen's visible texts become the failure message, so a failed lookup shows what the
        // page said instead.
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "当前课程无相关讲义"));
    }
}

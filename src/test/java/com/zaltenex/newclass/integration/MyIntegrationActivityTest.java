/*
 * Tests the my-points screen as opened from the home screen's me tab. setUp reaches it through
 * HomeActivity and keeps it in the screen field that every test reads. The invite task's button
 * must start the invite screen with the gift values. A claimed task must be marked done on the
 * server, add its points to the balance, and appear in the points record. stateButtonOf finds a
 * task's button by scrolling the task list row by row.
 */
package com.zaltenex.newclass.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.zaltenex.newclass.ui.invite.InviteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import stubserver.StubServer;

/** My points: the tasks by kind, each task's 去完成 opening its screen and 领取 claiming its points. */
@RunWith(RobolectricTestRunner.class)
public class MyIntegrationActivityTest {

    private StubServer server;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logIn();
        // from the me tab's points, which carry the invite gift (gift coupon type 2) the tab loaded
        CommonPreferences.getInstance().setAcceptPolicy(true);
        CommonPreferences.getInstance().setIntentExamIds(Collections.singleton("10"));
        Activity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(3);
        Screens.settle(1000);
        home.findViewById(R.id.tv_points).performClick();
        screen = Screens.next(home);
        Screens.settle(1500);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theInviteTasksGoOpensTheInviteScreenWithTheGift() {
        stateButtonOf("邀请好友").performClick();
        Intent invite = shadowOf(screen).getNextStartedActivity();
        assertEquals(InviteActivity.class.getName(), invite.getComponent().getClassName());
        // 50 and 100 are the invite gift's coupon value and points as the me tab loaded them,
        // passed on through the points screen.
        assertEquals(50, invite.getIntExtra("extra_coupon_value", 0));
        assertEquals(100, invite.getIntExtra("extra_credit", 0));
    }

    @Test
    public void aDailyTaskShowsItsCountAndAFinishedTaskIsClaimedByItsCategoryIntoTheBalance() throws Exception {
        // This call is made only for its scrolling, to bring the 分享题目 row into view so that its
        // count text is among the visible texts.
        stateButtonOf("分享题目");
        assertTrue(Screens.visibleTexts(screen.getWindow().getDecorView()).contains("分享一道题目（0/3)"));
        TextView claim = (TextView) stateButtonOf("注册登录");
        assertEquals("领取", claim.getText().toString());
        claim.performClick();
        Screens.settle(1000);
        // the claim names the task by its category, and the stand-in now holds it as done
        try (InputStream in = new URL(server.baseUrl() + "/uc/credit/getCreditTask?type=1").openStream()) {
            // The server's type-1 task list is fetched directly and parsed with Gson. The task
            // with creditCategoryId 3 must now have status 2.
            for (com.google.gson.JsonElement task : com.google.gson.JsonParser.parseString(new String(in.readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("data")) {
                if (task.getAsJsonObject().get("creditCategoryId").getAsInt() == 3) {
                    assertEquals(2, task.getAsJsonObject().get("status").getAsInt());
                }
            }
        }
        // its 10 points are added to the 1260 held, which the reloaded header shows
        RecyclerView list = (RecyclerView) Screens.first(screen.getWindow().getDecorView(), RecyclerView.class);
        list.scrollToPosition(0);
        Screens.settle(500);
        // The header sits at position 0, so the list is scrolled back up to draw it. The expected
        // balance is 1260 + 10 = 1270.
        assertTrue(Screens.visibleTexts(list).toString(), Screens.visibleTexts(list).contains("当前 1270"));
    }

    @Test
    public void aClaimedTasksPointsAreListedInThePointsRecord() {
        View claim = stateButtonOf("注册登录");
        // The button is brought onto the screen first so that the tap lands on a visible view.
        claim.requestRectangleOnScreen(new android.graphics.Rect(0, 0, claim.getWidth(), claim.getHeight()), true);
        Screens.tap(claim);
        Screens.settle(1000);
        RecyclerView list = (RecyclerView) Screens.first(screen.getWindow().getDecorView(), RecyclerView.class);
        list.scrollToPosition(0);
        Screens.settle(500);
        Screens.tap(Screens.withText(list, "积分明细"));
        Activity record = Screens.next(screen);
        Screens.settle(1500);
        java.util.List<String> texts = Screens.visibleTexts(record.getWindow().getDecorView());
        // In the record's visible texts the amount comes two entries after the task name, so +10
        // is read from there. The whole list is the failure message.
        assertEquals(texts.toString(), "+10", texts.get(texts.indexOf("注册登录") + 2));
    }

    /** The 去完成/领取 button of the task row named {@code name}, scrolled into view. */
    private View stateButtonOf(String name) {
        RecyclerView list = (RecyclerView) Screens.first(screen.getWindow().getDecorView(), RecyclerView.class);
        // Each adapter position is scrolled to in turn and the drawn children are then searched.
        // This finds rows beyond the first screenful, and the settle call lets the list lay out
        // each time.
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            Screens.settle(100);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.text_task_name);
                if (title != null && title.getText().toString().equals(name)) {
                    // The button is the text_state view of the same row as the matched title.
                    return list.getChildAt(i).findViewById(R.id.text_state);
                }
            }
        }
        // Reached only after every position has been tried, so a missing task fails the test with
        // its name.
        throw new AssertionError("no task " + name);
    }
}

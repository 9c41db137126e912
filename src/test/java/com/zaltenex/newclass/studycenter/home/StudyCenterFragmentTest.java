/*
 * Covers the study tab of HomeActivity, reached by switching its view pager to page 2. The tests
 * check that a live on now is marked 正在直播 and that its row starts EduEnterActivity; that the
 * guide, opened while logged out, loads a page on the app's server that answers 200; that a goods
 * card offers 签署协议 until the agreement is signed; and that the sticky course title is 48 dp tall
 * once scrolling shows it. setUp logs in and sets the policy flag and exam id "10" in preferences
 * before any home screen starts. The agreement test signs on a separate page and then checks the
 * same card list it found before signing.
 */
package com.zaltenex.newclass.studycenter.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.Agreement;
import com.zaltenex.edu.EduEnterActivity;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.zaltenex.newclass.ui.protocol.ProtocolSignActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import stubserver.StubServer;

/** The study tab: its recent lives (the stand-in's live 4102 is on whatever the hour, and its row enters the room), a goods card that asks for its agreement, and its guide. */
@RunWith(RobolectricTestRunner.class)
public class StudyCenterFragmentTest {

    /**
     * A fresh server for each test, stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logIn();
        // Set before any HomeActivity starts, so each test begins with the policy accepted and
        // exam "10" chosen.
        CommonPreferences.getInstance().setAcceptPolicy(true);
        CommonPreferences.getInstance().setIntentExamIds(Collections.singleton("10"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theLiveOnNowShowsAndItsRowEntersTheRoom() {
        Activity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((androidx.viewpager.widget.ViewPager) home.findViewById(com.cs.crazyschool.R.id.viewpager)).setCurrentItem(2, false);
        Screens.settle(2000);
        View row = Screens.withText(home.getWindow().getDecorView(), "冲刺直播二：真题精讲");
        View item = row;
        // Climbs from the title to the list's direct child, so the 正在直播 check looks only inside
        // this live's row.
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        assertNotNull(Screens.visibleTexts(item).toString(), Screens.withText(item, "正在直播"));

        Screens.tap(row);
        Screens.settle(1500);
        // Only the started intent is checked; the room itself is never created.
        Intent room = shadowOf(home).getNextStartedActivity();
        assertNotNull("the row entered no room", room);
        assertEquals(EduEnterActivity.class.getName(), room.getComponent().getClassName());
    }

    @Test
    public void theGuideLoggedOutIsAPageOnTheServerSetting() throws Exception {
        // Clears the user that setUp logged in, so the study tab is seen logged out.
        com.umeng.pro.UserManager.getInstance().clearUser(RuntimeEnvironment.getApplication());
        Activity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((androidx.viewpager.widget.ViewPager) home.findViewById(com.cs.crazyschool.R.id.viewpager)).setCurrentItem(2, false);
        Screens.settle(1000);
        Screens.tap(Screens.withText(home.getWindow().getDecorView(), "使用指南"));
        Activity guide = Screens.next(home);
        // The guide's WebView must have loaded a URL under the app's server_base_url.
        String url = shadowOf((WebView) Screens.first(guide.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(guide.getString(com.cs.crazyschool.R.string.server_base_url) + "/"));
        // A plain GET on that URL must answer 200, so the page exists on the server.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
    }

    @Test
    public void theGoodsCardAsksForItsAgreementUntilItIsSigned() {
        Activity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((androidx.viewpager.widget.ViewPager) home.findViewById(com.cs.crazyschool.R.id.viewpager)).setCurrentItem(2, false);
        Screens.settle(2000);
        View tab = Screens.withText(home.getWindow().getDecorView(), "冲刺直播二：真题精讲");
        // Climbs to the tab's DrawerLayout, so the card list can be found by id within this tab
        // only.
        while (!(tab instanceof androidx.drawerlayout.widget.DrawerLayout)) {
            tab = (View) tab.getParent();
        }
        RecyclerView cards = tab.findViewById(com.cs.crazyschool.R.id.recycler_view);
        // Scrolling to the last position lays out the last card, where the agreement card is
        // looked for.
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        Screens.settle(500);
        assertNotNull(Screens.withText(cards, "初级会计全程班·双科联报"));
        assertNotNull(Screens.visibleTexts(cards).toString(), Screens.withText(cards, "签署协议"));

        // The agreement has aid "71" and the card's goods name; the sign page is opened directly
        // with it.
        Agreement agreement = new Agreement();
        agreement.aid = "71";
        agreement.goodsName = "初级会计全程班·双科联报";
        Intent form = new Intent(RuntimeEnvironment.getApplication(), ProtocolSignActivity.class);
        form.putExtra("agreement", agreement);
        Activity sign = Screens.start(form);
        ((EditText) sign.findViewById(com.cs.crazyschool.R.id.edittext_username)).setText("李同学");
        ((EditText) sign.findViewById(com.cs.crazyschool.R.id.edittext_identity_number)).setText("11010519900307001X");
        ((EditText) sign.findViewById(com.cs.crazyschool.R.id.edittext_address)).setText("北京市朝阳区");
        ((EditText) sign.findViewById(com.cs.crazyschool.R.id.edittext_phone_number)).setText("13900000000");
        ((EditText) sign.findViewById(com.cs.crazyschool.R.id.edittext_email)).setText("li@example.com");
        // Tapping the button opens a confirmation dialog, and 确认无误 there sends the signing.
        Screens.tap(sign.findViewById(com.cs.crazyschool.R.id.unagreent_btn));
        Screens.tap(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "确认无误"));
        Screens.settle(2000);

        // The card list found before signing is checked again, so it must have refreshed by itself
        // to drop 签署协议.
        assertNotNull(Screens.withText(cards, "初级会计全程班·双科联报"));
        assertNull(Screens.visibleTexts(cards).toString(), Screens.withText(cards, "签署协议"));
    }

    @Test
    public void theStickyTitleKeepsItsRowsHeightOverTheCards() {
        Activity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((androidx.viewpager.widget.ViewPager) home.findViewById(com.cs.crazyschool.R.id.viewpager)).setCurrentItem(2, false);
        Screens.settle(2000);
        View sticky = home.findViewById(com.cs.crazyschool.R.id.course_header_title);
        RecyclerView cards = ((View) sticky.getParent()).findViewById(com.cs.crazyschool.R.id.recycler_view);
        // Scrolls in 50 px steps, at most 40 times (2000 px in all), until the sticky title
        // appears.
        for (int i = 0; i < 40 && sticky.getVisibility() != View.VISIBLE; i++) {
            cards.scrollBy(0, 50);
            Screens.settle(100);
        }

        assertEquals(View.VISIBLE, sticky.getVisibility());
        // 48 dp in pixels, rounded: at density 3.0, for example, that is 144 px.
        assertEquals(Math.round(48 * home.getResources().getDisplayMetrics().density), sticky.getHeight());
    }
}

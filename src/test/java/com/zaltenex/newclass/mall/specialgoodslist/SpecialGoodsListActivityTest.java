/*
 * Opens topic 31's special goods list through SpecialGoodsListActivity.start from a plain activity
 * and checks its cards. A goods video plays on a tap, and a coupon reads taken or can be taken
 * depending on which user, if any, is logged in. A second test opens the topic twice and expects
 * its goods listed each time. The server is started before each test and stopped after it, and
 * each test decides whether and how a user logs in.
 */
package com.zaltenex.newclass.mall.specialgoodslist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cs.crazyschool.R;
import com.lorlanex.android.account.ui.activity.PhoneLoginActivity;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.mall.specialgoodslist.specialvideoplayer.SpecialVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** A special topic's goods list, each goods with its video or picture and its coupons as the user holds them. */
@RunWith(RobolectricTestRunner.class)
public class SpecialGoodsListActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void aTouchOnAGoodsVideoPlaysIt() {
        // start is called from a plain activity built for the purpose, and the list is taken as
        // the activity that start launched from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SpecialGoodsListActivity.start(from, 31);
        Activity list = Screens.next(from);
        Screens.settle(2000);

        // mall.json: group 103 of topic 31 has a video
        View root = list.getWindow().getDecorView();
        ViewGroup card = (ViewGroup) Screens.withText(root, "经济法基础·免费体验课").getParent();
        // The video view is looked up inside the card of 经济法基础·免费体验课, so it belongs to that goods.
        SpecialVideoView video = card.findViewById(R.id.video_portrait_texture_videoView);
        // the host gives the texture view its surface, as the system does once it is drawn
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), video.getWidth(), video.getHeight());
        Screens.hostVideo(root, 120);
        Screens.tap(card.findViewById(R.id.btn_course_play_icon));
        // The video must report playing right after the tap on the card's play icon.
        assertTrue(video.isPlaying());
    }

    @Test
    public void aCouponTheUserHoldsReadsTaken() throws Exception {
        Screens.logIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SpecialGoodsListActivity.start(from, 31);
        Activity list = Screens.next(from);
        Screens.settle(2000);

        // mall.json: group 101's coupon 601 (满500减50) is one of the user's coupons
        assertNotNull(Screens.withText(list.getWindow().getDecorView(), "已领取"));
        // Once the coupon reads 已领取, its pull view is not shown.
        assertFalse(list.findViewById(R.id.special_coupon_right_to_pull_view).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void aSecondUserTakesTheCouponTheFirstHolds() throws Exception {
        // A second user logs in through the phone login screen: the phone number is entered, the
        // check box is ticked, and then a verify code is requested.
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13912345678");
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        Screens.tap(login.findViewById(R.id.btn_get_verify_code));
        Screens.settle(1500);
        Activity code = Screens.next(login);
        ((EditText) code.findViewById(R.id.verify_code_input_layout)).setText(Screens.sentCode(server, "mobile=13912345678"));
        Screens.settle(2000);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SpecialGoodsListActivity.start(from, 31);
        Activity list = Screens.next(from);
        Screens.settle(2000);

        // mall.json: coupon 601 is held by the shipped user, not by this new one
        Screens.tap(Screens.withText(list.getWindow().getDecorView(), "领取"));
        // After the tap, 领取 becomes 已领取 for this new user.
        assertNotNull(Screens.withText(list.getWindow().getDecorView(), "已领取"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void aUserNotLoggedInIsOfferedTheCouponAndLogsInOnATap() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SpecialGoodsListActivity.start(from, 31);
        Activity list = Screens.next(from);
        Screens.settle(2000);

        // mall.json: coupon 601 is the shipped user's, not a user's who is not logged in
        Screens.tap(Screens.withText(list.getWindow().getDecorView(), "领取"));
        // Without a user, tapping 领取 opens the phone login screen instead of taking the coupon.
        assertTrue(Screens.next(list) instanceof PhoneLoginActivity);
    }

    @Test
    public void aTopicOpenedAgainListsItsGoods() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The topic is opened twice from the same launcher, and each pass finishes its list. The
        // second pass therefore checks a new screen, which must list its goods and not leave the
        // loading status shown.
        for (int open = 0; open < 2; open++) {
            SpecialGoodsListActivity.start(from, 31);
            Activity list = Screens.next(from);
            Screens.settle(2000);
            assertNotNull(Screens.withText(list.getWindow().getDecorView(), "2025初级会计职称·零基础全程班"));
            assertFalse(list.findViewById(R.id.loading_status_view).isShown());
            Screens.finished(list);
        }
    }
}

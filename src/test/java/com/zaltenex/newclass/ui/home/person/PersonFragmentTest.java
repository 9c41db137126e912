/*
 * Checks that the me tab of HomeActivity follows the account, against the StubServer. setUp stores
 * an accepted policy and exam 10. openMeTab starts HomeActivity, moves the pager to page 3 and
 * keeps the PersonFragment's view in me, so each test calls it before using home or me. The first
 * test logs in by password through two login screens. The second logs in first, changes the
 * nickname, and hands the nickname screen's result back to the info screen by hand.
 */
package com.zaltenex.newclass.ui.home.person;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.lorlanex.android.account.ui.widget.NewEditTextLayout;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.StubServer;

/** The me tab follows the account: a login through the app's login screens, a nickname change. */
@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

    private StubServer server;
    /**
     * Both fields are set by openMeTab and read by the tests afterwards.
     */
    private Activity home;
    private View me;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        CommonPreferences.getInstance().setAcceptPolicy(true);
        CommonPreferences.getInstance().setIntentExamIds(Collections.singleton("10"));
    }

    private void openMeTab() {
        home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(3);
        Screens.settle(1000);
        // If no PersonFragment is attached, me stays null and the tests fail on their first
        // lookup.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonFragment) {
                me = f.getView();
            }
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPasswordLoginClosesTheLoginScreensAndTheMeTabShowsTheUser() {
        openMeTab();
        me.findViewById(R.id.tv_login).performClick();
        // The login button opens the phone screen first; its password option opens the login form.
        Activity phone = Screens.next(home);
        phone.findViewById(R.id.password_login_view).performClick();
        Activity login = Screens.next(phone);
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret123");
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.btn_finish).performClick();
        Screens.settle(2000);

        // A finished login closes both login screens, not just the form.
        assertTrue(login.isFinishing());
        assertTrue(phone.isFinishing());
        // me is the same view kept before login, so the user's name and points must appear in it
        // without reopening the tab.
        assertNotNull(Screens.withText(me, "备考学员"));
        assertNotNull(Screens.withText(me, "1260 积分"));
    }

    @Test
    public void aNewNicknameShowsOnTheMeTabAndInUserInfo() throws Exception {
        Screens.logIn();
        openMeTab();
        me.findViewById(R.id.item_person_info).performClick();
        Activity info = Screens.next(home);
        info.findViewById(R.id.layout_nickname).performClick();
        // peek reads the request intent without removing it; receiveResult below needs that same
        // intent to match the request.
        Intent toNick = shadowOf(info).peekNextStartedActivityForResult().intent;
        Activity nick = Screens.next(info);
        ((NewEditTextLayout) nick.findViewById(R.id.change_user_nick_edit_text_layout)).getEditText().setText("会计小王");
        nick.findViewById(R.id.change_user_nick_sure_view).performClick();
        Screens.settle(1000);
        // Robolectric does not pass results between activities by itself, so the nickname screen's
        // result code and data are delivered to the info screen here.
        shadowOf(info).receiveResult(toNick, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());

        assertNotNull(Screens.withText(me, "会计小王"));
        // The new nickname must also show inside the info screen's nickname row.
        assertNotNull(Screens.withText(info.findViewById(R.id.layout_nickname), "会计小王"));
    }
}

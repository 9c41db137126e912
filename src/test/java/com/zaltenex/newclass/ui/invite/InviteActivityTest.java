/*
 * Runs InviteActivity against the StubServer after a login, with Robolectric's native graphics
 * mode, so bitmaps decode with real pixel data. openInvite starts the screen with a coupon value
 * of 50 and credit of 200, which reappear in the reward texts. The tests check the rewards and the
 * guide dialog, and install a WeChat package so 微信好友 sends an intent to it. They also record the
 * image URLs Glide is asked for to find the invite code's request, and load one server image into
 * the avatar view.
 */
package com.zaltenex.newclass.ui.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The invite screen (points → invite) shows its rewards and guide; the stand-in's images decode in the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteActivityTest {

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

    private Activity openInvite() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteActivity.class);
        // 50 shows up in 好友得50元优惠券, and 200 in 邀请得200积分 and the guide's 可获得200积分.
        intent.putExtra("extra_coupon_value", 50);
        intent.putExtra("extra_credit", 200);
        return Screens.start(intent);
    }

    @Test
    public void showsTheRewardsAndTheGuide() {
        Activity screen = openInvite();
        View root = screen.getWindow().getDecorView();
        View coupon = Screens.withText(root, "好友得50元优惠券");
        assertNotNull(Screens.visibleTexts(root).toString(), coupon);
        // A positive height shows the text is laid out with room, not just present in the view
        // tree.
        assertTrue(coupon.getHeight() > 0);
        assertNotNull(Screens.withText(root, "邀请得200积分"));
        assertTrue(screen.findViewById(R.id.btn_invite).getHeight() > 0);

        Screens.withText(root, "邀请说明").performClick();
        Screens.settle(500);
        View guide = Screens.latestDialog().getWindow().getDecorView();
        assertNotNull(Screens.visibleTexts(guide).toString(), Screens.withText(guide, "可获得200积分"));
    }

    /** WeChat on the phone (with its signature): 微信好友 hands the invite card through the WeChat SDK to it. */
    @Test
    public void weChatFriendsSendsTheCardToWeChat() throws Exception {
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The signature comes from the SDK's own WX_APP_SIGNATURE field, so the installed package
        // carries the value the SDK holds.
        weChat.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature((String) ReflectionHelpers
                .getStaticField(Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        // Installed before the screen opens, so the package is present when the share sheet is
        // built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity screen = openInvite();
        Screens.settle(2000);
        Screens.tap(screen.findViewById(R.id.btn_invite));
        // The share sheet is a PopupWindow; its content's root view is searched for 微信好友.
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView();
        Screens.tap(Screens.withText(share, "微信好友"));
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The default -1 makes a missing scene extra fail; 0 is the value expected for 微信好友.
        assertEquals(0, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    /** The invite code's request names the inviter by the user's key from the login. */
    @Test
    public void theInviteCodeNamesTheUsersKey() {
        List<String> asked = new ArrayList<>();
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // Glide's loader of web images notes each address it is asked for, cached or not
        glide.register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                return (url, width, height) -> {
                    asked.add(url.toStringUrl());
                    return new HttpUrlFetcher(url);
                };
            }

            @Override
            public void teardown() {
            }
        });
        try {
            openInvite();
            // Polls up to 20 times 300 ms, about 6 s, and stops early once a recorded URL holds
            // ",7825".
            for (int i = 0; i < 20 && !asked.toString().contains(",7825"); i++) {
                Screens.settle(300);
            }
        } finally {
            // Glide.get returns a process-wide instance, so the stock loader is registered again
            // even if the test throws, keeping the recorder out of later tests.
            glide.register(GlideUrl.class, InputStream.class, new HttpUrlGlideUrlLoader.Factory());
        }
        // The full list of asked URLs is the failure message.
        assertTrue(asked.toString(), asked.toString().contains(",stub-udb-88001,7825"));
    }

    @Test
    public void theServedImageDecodes() {
        Activity screen = openInvite();
        ImageView avatar = screen.findViewById(R.id.iv_avatar);
        // Loads the server image straight into the avatar view, apart from what the screen itself
        // loads.
        Glide.with(screen).load(server.baseUrl() + "/img/teacher/1.png").into(avatar);
        Drawable drawable = null;
        // Polls up to 20 times 300 ms until the view has a drawable.
        for (int i = 0; i < 20 && drawable == null; i++) {
            Screens.settle(300);
            drawable = avatar.getDrawable();
        }
        // a PNG that does not decode leaves the view without a drawable (no error image is set)
        assertNotNull(drawable);
        // A positive intrinsic width shows the bitmap decoded to real pixels.
        assertTrue(drawable.getIntrinsicWidth() > 0);
    }
}

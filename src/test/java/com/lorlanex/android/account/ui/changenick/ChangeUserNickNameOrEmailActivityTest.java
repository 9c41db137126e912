/*
 * Exercises the nickname editor for a logged-in user against the stub server. The save helper
 * types a nickname into the edit layout, taps confirm and waits two seconds. Tests then check the
 * toast, the user held by UserManager and whether the screen closed. One test first registers a
 * second phone number through the passport endpoints over plain HTTP, to show that a save still
 * changes the logged-in user's own profile.
 */
package com.lorlanex.android.account.ui.changenick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cs.crazyschool.R;
import com.lorlanex.android.account.ui.userinfo.UserInfoActivity;
import com.lorlanex.android.account.ui.widget.NewEditTextLayout;
import com.umeng.pro.UserManager;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import stubserver.StubServer;

/** Changing the logged-in user's nickname. */
@RunWith(RobolectricTestRunner.class)
public class ChangeUserNickNameOrEmailActivityTest {

    private StubServer server;
    private ChangeUserNickNameOrEmailActivity screen;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Logging in must happen before the screen starts, because the editor acts on the user
        // that UserManager holds.
        Screens.logIn();
        screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ChangeUserNickNameOrEmailActivity.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void save(String nickName) {
        ((NewEditTextLayout) screen.findViewById(R.id.change_user_nick_edit_text_layout)).getEditText().setText(nickName);
        screen.findViewById(R.id.change_user_nick_sure_view).performClick();
        // Two seconds covers the save request and the update of the stored user before a test
        // reads either one.
        Screens.settle(2000);
    }

    @Test
    public void newNicknameIsSavedAndTheScreenCloses() {
        save("会计小王");
        assertEquals("昵称修改成功", toast());
        assertEquals("会计小王", UserManager.getInstance().getUser().getNickName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void afterANewNumberRegistersTheLoggedInUsersOwnNicknameChangesAndShows() throws Exception {
        // Base of the stub server's passport endpoints, used for the raw requests below.
        String at = server.baseUrl() + "/passport/";
        // Asks for a login code for the new number, then logs in with the code the server
        // recorded, which creates a second account. Opening and closing each stream only sends the
        // GET; the bodies are ignored.
        new URL(at + "getVerifyCode?optType=login&mobile=13912345678").openStream().close();
        new URL(at + "loginWithCaptcha?mobile=13912345678&verifyCode=" + Screens.sentCode(server, "mobile=13912345678"))
                .openStream().close();
        save("会计小王");
        Activity info = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        // A fresh profile screen loads from the server. The nickname row must show the new name,
        // and the sex row the logged-in user's unchanged value.
        assertNotNull(Screens.withText(info.findViewById(R.id.layout_nickname), "会计小王"));
        assertNotNull(Screens.withText(info.findViewById(R.id.layout_sex), "女"));
    }

    @Test
    public void nicknamesOutsideTheRulesAreNotSent() {
        // Both nicknames break a rule checked before saving. The stored nickname therefore keeps
        // its initial value and the screen stays open after both attempts.
        save("王");
        assertEquals("最少字符数为4,一个汉字有两个字符哦~", toast());
        save("王老师好");
        assertEquals("昵称不允许有老师字样", toast());
        assertEquals("备考学员", UserManager.getInstance().getUser().getNickName());
        assertFalse(screen.isFinishing());
    }

    /** The text of the app's latest toast (ToastUtil shows its message in a custom view). */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((android.widget.TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }
}

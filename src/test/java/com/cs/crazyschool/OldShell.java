package com.cs.crazyschool;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cs.crazyschool.bean.User;
import com.lorlanex.android.platform.widgets.TitleBar;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Test helpers for the old app shell (com.cs.crazyschool): its session, its toasts, the stand-in's state. */
public final class OldShell {

    private OldShell() {
    }

    /** The stand-in's user 88001 in the shell's session, as a login stores it. */
    public static void logIn() {
        Application app = RuntimeEnvironment.getApplication();
        User.InfoBean user = new User.InfoBean();
        user.id = 88001;
        user.nickname = "狂人学员";
        user.mobile = "13800000000";
        UserSession.getInstance().setUserInfo(app, user);
    }

    public static void logOut() {
        UserSession.getInstance().logout(RuntimeEnvironment.getApplication());
    }

    /** The text of the latest toast (the platform ToastUtil shows its message in a custom view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView msg = view == null ? null : (TextView) view.findViewById(R.id.tv_toast_msg);
        return msg != null ? msg.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Taps the title bar's right-hand action, as a user does to save. */
    public static void tapRight(TitleBar bar) throws ReflectiveOperationException {
        java.lang.reflect.Field right = TitleBar.class.getDeclaredField("rightView");
        right.setAccessible(true);
        ((View) right.get(bar)).performClick();
    }

    /** What the server stand-in answers at {@code path} now (what it was sent shows there). */
    public static String read(String path) throws IOException {
        String base = RuntimeEnvironment.getApplication().getString(R.string.server_base_url);
        try (InputStream in = new URL(base + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

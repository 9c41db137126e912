package com.cs.crazyschool;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cs.crazyschool.bean.User;
import com.google.gson.Gson;

/**
 * The logged-in user of the app, kept in memory and, as JSON, in the "user_session"
 * SharedPreferences file so that the start-up re-login (MyIntentService) finds it again.
 */
public class UserSession {

    private static final String NAME = "user_session";
    private static final String KEY_USER = "user_info";

    private static final UserSession INSTANCE = new UserSession();

    /**
     * An empty info (id 0) while nobody is logged in, so a guest's reads find one; set by
     * setUserInfo and by loadUserInfo.
     */
    public User.InfoBean userInfo = new User.InfoBean();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return userInfo.id != 0;
    }

    /**
     * Returns the user in memory, or the one saved on disk (null when none is saved).
     */
    public User.InfoBean loadUserInfo(Context context) {
        if (!isLogin()) {
            String json = prefs(context).getString(KEY_USER, null);
            if (!TextUtils.isEmpty(json)) {
                userInfo = new Gson().fromJson(json, User.InfoBean.class);
            }
        }
        return isLogin() ? userInfo : null;
    }

    public void setUserInfo(Context context, User.InfoBean info) {
        userInfo = info;
        prefs(context).edit().putString(KEY_USER, new Gson().toJson(info)).apply();
    }

    public void logout(Context context) {
        userInfo = new User.InfoBean();
        prefs(context).edit().remove(KEY_USER).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}

/*
 * Stateless helpers over one private preferences file: each save writes one key through apply, and
 * each get reads it back, with null or false when it is absent. The user is stored as Gson JSON,
 * while tickets and third-party info take the uid as a key suffix, so users on one device keep
 * separate entries.
 */
package com.umeng.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorlanex.android.account.entity.User;

/**
 * The account module's local store ("account" preferences): the saved user, the device token,
 * the login tickets and the third-party account info, per user id where it belongs to one user.
 */
public class AccountStorage {

    private static SharedPreferences getPreferences(Context context) {
        // The application context is used so a caller's Activity is not held, and every call
        // reaches the same file.
        return context.getApplicationContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public static void saveUser(Context context, User user) {
        // Saving null stores a null string, which the preferences treat as removing key_user, so
        // getUser then returns null.
        getPreferences(context).edit().putString("key_user", user == null ? null : new Gson().toJson(user)).apply();
    }

    /**
     * The saved user, or null when none is saved.
     */
    public static User getUser(Context context) {
        String json = getPreferences(context).getString("key_user", null);
        // An empty string counts as no user; stored text that is not valid JSON for User makes
        // Gson throw instead.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, User.class);
    }

    public static void saveDevToken(Context context, String devToken) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new token.
        getPreferences(context).edit().putString("key_dev_token", devToken).apply();
    }

    public static String getDevToken(Context context) {
        return getPreferences(context).getString("key_dev_token", null);
    }

    public static void saveClientTicket(Context context, long uid, String clientTicket) {
        // For uid 42 the key is key_client_ticket_42, so each user keeps a separate ticket.
        getPreferences(context).edit().putString("key_client_ticket_" + uid, clientTicket).apply();
    }

    public static String getClientTicket(Context context, long uid) {
        return getPreferences(context).getString("key_client_ticket_" + uid, null);
    }

    public static void saveThirdAddInfo(Context context, String json, long uid) {
        getPreferences(context).edit().putString("key_third_add_info_" + uid, json).apply();
    }

    public static String getThirdAddInfo(Context context, long uid) {
        return getPreferences(context).getString("key_third_add_info_" + uid, null);
    }

    public static void saveWechatUserInfo(Context context, String json, long uid) {
        getPreferences(context).edit().putString("key_wechat_user_info_" + uid, json).apply();
    }

    public static String getWechatUserInfo(Context context, long uid) {
        return getPreferences(context).getString("key_wechat_user_info_" + uid, null);
    }

    /**
     * True once a login has gone through on this device.
     */
    public static boolean hasLoggedInBefore(Context context) {
        return getPreferences(context).getBoolean("key_logged_in_before", false);
    }

    public static void markLoggedInBefore(Context context) {
        // Nothing in this class clears the flag once set.
        getPreferences(context).edit().putBoolean("key_logged_in_before", true).apply();
    }
}

package com.umeng.pro;

import android.content.Context;

/**
 * The account service the app reaches through ServiceLocator.getAccountService(): the logged-in
 * user's identity and tokens, login listeners, login and logout.
 */
public interface AccountService {

    /**
     * Told once how a login that was asked for ended.
     */
    interface LoginListener {
        void onLoginCancel();

        void onLoginSuccess();
    }

    String getMobile();

    long getUid();

    String getSecInfo();

    String getSecToken();

    String getNickName();

    boolean isLogin();

    boolean isPhoneLoginEnabled();

    String getName();

    String getFace();

    /**
     * Tells the listeners, last added first, that the login was cancelled.
     */
    void onLoginCanceled();

    String getToken();

    /**
     * Tells the listeners, last added first, then the app's screens (the "account_login_success"
     * event), that the login succeeded.
     */
    void onLoginSucceeded();

    void removeLoginListener(LoginListener listener);

    void addLoginListener(LoginListener listener);

    /**
     * Logs the stored user in again with the credentials kept for it.
     */
    void login(Context context);

    void logout(Context context);

    /**
     * The user id as a decimal string.
     */
    default String getUserId() {
        return String.valueOf(getUid());
    }
}

package com.umeng.pro;

/**
 * Login events of the account module, sent to the app's event tracking.
 */
public class AccountLoginTracker {

    /** The saved user was logged in again with its token. */
    public static void trackAutoLogin() {
        UmengEventTracker.trackSensorsEvent(AppContextHolder.getAppContext(), "AutoLogin");
    }

    /** A login that also registered the account; {@code type} says how. */
    public static void trackRegisterLogin(String type) {
        UmengEventTracker.trackSensorsEventWithParam(AppContextHolder.getAppContext(), "Login",
                "login_type", type);
    }

    /** A login of an existing account. */
    public static void trackLogin() {
        UmengEventTracker.trackSensorsEvent(AppContextHolder.getAppContext(), "Login");
    }
}

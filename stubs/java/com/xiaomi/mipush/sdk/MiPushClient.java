// Stand-in for the Xiaomi push SDK (not served here): no push service, so registration never completes; messages arrive only as broadcasts to the receiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private static void log(String message) {
        if (Logger.logger != null) {
            Logger.logger.log(message);
        }
    }

    public static void registerPush(Context context, String appId, String appKey) {
        log("MiPush is not available: registerPush for " + appId + " is not sent");
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
        log("MiPush is not available: setUserAccount ignored");
    }

    public static void subscribe(Context context, String topic, String category) {
        log("MiPush is not available: subscribe " + topic + " ignored");
    }

    public static void unregisterPush(Context context) {
        log("MiPush is not available: unregisterPush ignored");
    }

    public static void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin, String category) {
        log("MiPush is not available: setAcceptTime ignored");
    }
}

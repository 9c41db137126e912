// Stand-in for the SensorsData SDK (not served here): analytics are not sent anywhere; it keeps the ids the app reads.
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;
import android.view.View;

import org.json.JSONObject;

import java.util.UUID;

public class SensorsDataAPI {
    private static final String TAG = "SensorsDataAPI";
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private final String anonymousId = UUID.randomUUID().toString();
    private volatile String loginId;

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject properties) {
        // Only logs in this stub; the SensorsData SDK stores the event and sends it to its server.
        Log.d(TAG, "track " + eventName + (properties == null ? "" : " " + properties));
    }

    public void trackInstallation(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    public void login(String loginId) {
        this.loginId = loginId;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public void ignoreView(View view) {
    }
}

/*
 * Copies a property map into a JSONObject and reports it as a named event through the
 * SensorsDataAPI shared instance.
 */
package com.umeng.pro;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTrackUtil {
    public static void trackEvent(Context context, String eventId, @NonNull Map<String, Object> property) {
        JSONObject properties = null;
        try {
            properties = new JSONObject();
            for (String key : property.keySet()) {
                // put throws JSONException for values like NaN; the whole event is then skipped
                // and only the stack trace is printed.
                properties.put(key, property.get(key));
            }
            SensorsDataAPI.sharedInstance().track(eventId, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}

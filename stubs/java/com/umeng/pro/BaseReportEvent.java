// Stand-in for the RTC SDK's stats event base (not served here): an event written as JSON under its type.
package com.umeng.pro;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseReportEvent {

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("eventType", getEventType());
        return json;
    }

    public String getEventType() {
        return getClass().getSimpleName();
    }
}

/*
 * Report event that adds a code and two performance figures to the base event's JSON.
 */
package com.umeng.pro;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportEvent extends BaseReportEvent {
    public int code;
    /**
     * Sent as -1 unless the caller sets them.
     */
    public long perfCounts = -1L;
    public long perfLatencies = -1L;

    public static ReportEvent create() {
        return new ReportEvent();
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = super.toJson();
            // A null result from the base, or a JSONException (which is logged), makes the whole
            // result null.
            if (json == null) {
                return null;
            }
            json.put("code", code);
            json.put("perfCounts", perfCounts);
            json.put("perfLatencies", perfLatencies);
            return json;
        } catch (JSONException e) {
            ErrorLogger.logError(e);
            return null;
        }
    }

    @Override
    public String getEventType() {
        return super.getEventType();
    }
}

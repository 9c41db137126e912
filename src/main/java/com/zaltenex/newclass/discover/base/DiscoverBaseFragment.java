/*
 * Supplies screen-tracking properties: a title defaulting to the simple class name, and exam ids
 * that are null unless a subclass overrides getExamIds. The screen URL is always null.
 */
package com.zaltenex.newclass.discover.base;

import com.lorlanex.android.platform.BaseFragment;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverBaseFragment extends BaseFragment implements ScreenAutoTracker {

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$title", title());
        // With org.json, putting a null value removes the key, so examinationID is left out when
        // no exam ids exist.
        properties.put("examinationID", getExamIds());
        return properties;
    }

    protected String title() {
        return getClass().getSimpleName();
    }

    protected String getExamIds() {
        return null;
    }

    @Override
    public String getScreenUrl() {
        return null;
    }
}

/*
 * Base fragment that reports screen-tracking properties, namely the page title (the class's simple
 * name unless title is overridden) and the stored first-intent exam id. When the fragment is
 * destroyed it also clears any state saved for it through Bridge.
 */
package com.zaltenex.newclass.base;

import com.zaltenex.newclass.storage.CommonPreferences;
import com.lorlanex.android.platform.BaseFragment;
import com.livefront.bridge.Bridge;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class AppBaseFragment extends BaseFragment implements ScreenAutoTracker {

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$title", title());
        properties.put("examinationID", CommonPreferences.getInstance().getFirstIntentExamId());
        return properties;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bridge.clear(this);

    }

    /**
     * Override to report a readable title; e.g. a class named FooFragment reports "FooFragment"
     * otherwise.
     */
    protected String title() {
        return getClass().getSimpleName();
    }

    @Override
    public String getScreenUrl() {
        return null;
    }
}

/*
 * Base fragment for order screens that supplies Sensors Analytics auto-tracking properties: a
 * $title, which by default is the subclass's simple name, and the examination id for the host
 * activity.
 */
package com.zaltenex.newclass.order.base;

import com.lorlanex.android.platform.BaseFragment;
import com.lorlanex.android.service.ServiceLocator;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderBaseFragment extends BaseFragment implements ScreenAutoTracker {

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$title", title());
        properties.put("examinationID", ServiceLocator.getAppService().getExaminationId(getActivity()));
        return properties;
    }

    /**
     * Override to give a readable $title. The default is the runtime class name.
     */
    protected String title() {
        return getClass().getSimpleName();
    }

    @Override
    public String getScreenUrl() {
        // Returning null leaves the screen URL unset.
        return null;
    }
}

/*
 * Base for login screens: onCreate creates a LoginResultHandler and has it show its message
 * dialog, and subclasses pass login responses to it through handleResponse or handleLogin. It also
 * supplies analytics properties holding the current user name under examinationID.
 */
package com.lorlanex.android.account.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.AppBasePermissionActivity;
import com.lorlanex.android.service.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseLoginActivity extends AppBasePermissionActivity {

    /**
     * Set in onCreate; both forwarding methods below assume onCreate has already run.
     */
    private LoginResultHandler presenter;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("examinationID", ServiceLocator.getAppService().getUserName(getApplicationContext()));
        return properties;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = LoginResultHandler.create(this, true);
        presenter.showMsgDialog();
    }

    protected void handleResponse(UserResponseRes loginRes) {
        presenter.handleLogin(loginRes);
    }

    protected void handleLogin(UserResponseRes loginRes,String clientKey) {
        presenter.handleLoginWithSec(loginRes, clientKey);
    }

}

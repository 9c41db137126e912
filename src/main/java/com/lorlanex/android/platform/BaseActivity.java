/*
 * Common activity base. It gives auto-tracking the class name as the screen id and maps the
 * LoadingView contract onto a shared progress dialog and an optional in-layout status view. It
 * turns onResume and onPause into onPageResume and onPagePause hooks for subclasses, stores a page
 * tag, and swallows two specific touch action values.
 */
package com.lorlanex.android.platform;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.umeng.pro.LoadingView;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity implements ScreenAutoTracker, LoadingView {

    /**
     * Subclasses assign this; while it is null, showLoadingView and hideLoadingView do nothing.
     */
    protected LoadingDataStatusView loadingStatusView;
    private String pageTag;

    public String getPageTag() {
        return pageTag;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events whose action equals either of these two values are reported as handled and never
        // reach the views; every other event is dispatched normally.
        switch (ev.getAction()){
            case 0x00000010:
            case 0x00000020:
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public boolean isActive() {
        // Reports the activity as active until finish has been called.
        return !isFinishing();
    }

    @Override
    public String getScreenUrl() {
        // The fully qualified class name serves as the screen id for auto-tracking.
        return getClass().getCanonicalName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // No extra properties are added to screen events.
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The hook runs after the framework's onPause has completed.
        onPagePause();
    }

    protected void onPagePause() {

    }

    @Override
    public void showLoading() {
        ProgressDialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void showLoadingView() {
        if (loadingStatusView != null) {
            loadingStatusView.showLoading();
        }
    }

    @Override
    public void hideLoadingView() {
        if (loadingStatusView != null) {
            loadingStatusView.hide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The hook runs after the framework's onResume, so the activity is already in the resumed
        // state.
        onPageResume();
    }

    protected void onPageResume() {

    }

    public void showSoftInput(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The system service is null-checked; flag 0 requests no special show behaviour.
        if (inputManager != null) {
            inputManager.showSoftInput(view, 0);
        }
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }
}

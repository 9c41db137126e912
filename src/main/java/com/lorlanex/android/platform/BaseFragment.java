/*
 * Base fragment that shares the loading contract with BaseActivity and keeps one
 * CompositeSubscription for its lifetime. It reports lifecycle and visibility changes to a page
 * tracker and an analytics auto-track helper. onResume sets the current page name, then calls
 * onFirstLoadData while isFirstLoadData is still true. The default onFirstLoadData clears that
 * flag, so an override that skips super runs again on every resume.
 */
package com.lorlanex.android.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.LoadingView;
import com.umeng.pro.PageTracker;

import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends Fragment implements LoadingView {
    private static final String TAG = "BaseFragment";
    /**
     * Stays true until onFirstLoadData has run once.
     */
    protected boolean isFirstLoadData = true;
    /**
     * Null before onCreate; unsubscribed in onDestroy, after which anything added to it is
     * unsubscribed straight away.
     */
    protected CompositeSubscription mCompositeSubscription;
    protected LoadingDataStatusView mLoadingStatusView;

    /**
     * Builds a tag such as android:switcher:5:2 for viewId 5 and index 2.
     */
    public static String makeFragmentName(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    @Nullable
    @Override
    @CheckResult
    public Context getContext() {
        // Returns the application context while attached, so callers never hold the activity
        // through it; once detached it falls back to super, which may be null.
        Activity activity = getActivity();
        if (activity != null) {
            return activity.getApplicationContext();
        }
        return super.getContext();
    }

    /**
     * Used as the page name for the tracker; subclasses can override it.
     */
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void showLoading() {
        // The progress dialog is shown on the host activity.
        ProgressDialogUtils.showProgress(getActivity());
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void showLoadingView() {
        if (mLoadingStatusView != null) {
            mLoadingStatusView.showLoading();
        }
    }

    @Override
    public void hideLoadingView() {
        if (mLoadingStatusView != null) {
            mLoadingStatusView.hide();
        }
    }

    @Override
    public boolean isActive() {
        // Counts as active only while the fragment is added to an activity.
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCompositeSubscription.unsubscribe();
    }

    protected void onFirstLoadData() {
        // Overrides must call super to clear the flag.
        isFirstLoadData = false;
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause: " + getClass().getSimpleName());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // The page name is set before the first-load hook and the analytics call.
        PageTracker.getInstance().setCurrentPage(getPageName());
        Log.i(TAG, "onResume: " + getClass().getSimpleName());
        if (isFirstLoadData) {
            onFirstLoadData();
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * This callback and the other instrumented ones call super first, then forward the same
     * arguments to the auto-track helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}

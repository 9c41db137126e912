package com.umeng.pro;

import android.app.Activity;

import com.zaltenex.edu.common.group.GroupManager;

/**
 * The live room's message view that EduActivity keeps beside its dialogs: LiveMessageHandler stops
 * it (onStop) while the camera may open and starts it again (onStart2) when not.
 */
public class LiveMessageView implements LiveView2 {
    private final Activity activity;
    private final GroupManager groupManager;
    private LiveView presenter;
    private boolean started;

    public LiveMessageView(Activity activity, GroupManager groupManager) {
        this.activity = activity;
        this.groupManager = groupManager;
    }

    @Override
    public void setPresenter(LiveView presenter) {
        this.presenter = presenter;
        presenter.accept(this);
    }

    @Override
    public void onStop() {
        started = false;
    }

    @Override
    public void onStart2() {
        started = true;
    }

    @Override
    public void destroy() {
        started = false;
        if (presenter != null) {
            presenter.onEnd();
        }
    }
}

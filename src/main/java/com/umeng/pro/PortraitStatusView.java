/*
 * Status view, built from an Activity and a GroupManager, that links itself to its presenter.
 * setPresenter hands the view to the presenter through accept, and destroy has the presenter drop
 * it through onEnd.
 */
package com.umeng.pro;

import android.app.Activity;

import com.zaltenex.edu.common.group.GroupManager;

/**
 * The portrait status view EduActivity builds with the toolbar; PortraitStatusPresenter is its presenter.
 */
public class PortraitStatusView implements BaseView2<PortraitStatusPresenter> {
    private final Activity activity;
    private final GroupManager groupManager;
    private PortraitStatusPresenter presenter;

    public PortraitStatusView(Activity activity, GroupManager groupManager) {
        this.activity = activity;
        this.groupManager = groupManager;
    }

    @Override
    public void setPresenter(PortraitStatusPresenter presenter) {
        this.presenter = presenter;
        // The presenter must be non-null here, and destroy does nothing if no presenter has been
        // set.
        presenter.accept(this);
    }

    @Override
    public void destroy() {
        if (presenter != null) {
            presenter.onEnd();
        }
    }
}

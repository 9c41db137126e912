package com.umeng.pro;

import android.app.Activity;

import com.zaltenex.edu.common.group.GroupManager;

/**
 * The portrait status view EduActivity builds with the toolbar; tm is its presenter.
 */
public class um implements BaseView2<tm> {
    private final Activity activity;
    private final GroupManager groupManager;
    private tm presenter;

    public um(Activity activity, GroupManager groupManager) {
        this.activity = activity;
        this.groupManager = groupManager;
    }

    @Override
    public void setPresenter(tm presenter) {
        this.presenter = presenter;
        presenter.accept(this);
    }

    @Override
    public void destroy() {
        if (presenter != null) {
            presenter.onEnd();
        }
    }
}

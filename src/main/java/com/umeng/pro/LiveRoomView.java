package com.umeng.pro;

import android.app.Activity;

import com.zaltenex.edu.common.group.GroupManager;

/**
 * The live room view EduActivity builds with its other common views; lm is its presenter.
 */
public class LiveRoomView implements BaseView2<LiveRoomPresenter> {
    private final Activity activity;
    private final GroupManager groupManager;
    private LiveRoomPresenter presenter;

    public LiveRoomView(Activity activity, GroupManager groupManager) {
        this.activity = activity;
        this.groupManager = groupManager;
    }

    @Override
    public void setPresenter(LiveRoomPresenter presenter) {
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

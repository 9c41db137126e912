/*
 * Drives a NoticeViewContract. accept stores the view, shows or hides it from the cached panel
 * state, and pushes the data source's notices. The two onEventMainThread handlers react to
 * panel-state and notice-list events, but only while a view is attached. onEnd clears the view, so
 * later events are ignored.
 */
package com.zaltenex.edu.module.notice.view;

import com.umeng.pro.NoticeModule;
import com.umeng.pro.BaseView;
import com.umeng.pro.ViewStateComponent;
import com.umeng.pro.ModelHolder;
import com.umeng.pro.PanelType;
import com.umeng.pro.NoticesChangedEvent;

/**
 * 公告Presenter
 */
public class NoticePresenterImpl extends BaseView implements NoticePresenter {
    private NoticeModule dataSource;
    private ViewStateComponent cache;

    private NoticeViewContract view;

    public NoticePresenterImpl(NoticeModule dataSource, ViewStateComponent cache) {
        this.dataSource = dataSource;
        this.cache = cache;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Event carrying a PanelType, which decides whether the notice panel is visible.
     */
    public void onEventMainThread(ModelHolder event) {
        dispatchNoticeState(event.getModel());
    }

    @Override
    public void onEnd() {
        view = null;
    }

    @Override
    public void accept(NoticeViewContract v) {
        view = v;
        dispatchNoticeState(cache.getState());
        // The view was assigned just above, so no null check is needed here.
        view.setNotices(dataSource.getNotices());
    }

    public void onEventMainThread(NoticesChangedEvent event) {
        if (view != null) {
            view.setNotices(event.getNotices());
        }
    }

    /**
     * Only PanelType.Notices shows the view; any other value hides it. With no view attached,
     * nothing happens.
     */
    private void dispatchNoticeState(PanelType type) {
        if (view == null) return;

        if (type == PanelType.Notices) {
            view.show();
        } else {
            view.hide();
        }
    }
}

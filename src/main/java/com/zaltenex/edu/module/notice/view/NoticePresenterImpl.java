package com.zaltenex.edu.module.notice.view;

import com.umeng.pro.bj;
import com.umeng.pro.BaseView;
import com.umeng.pro.jj;
import com.umeng.pro.nj;
import com.umeng.pro.PanelType;
import com.umeng.pro.wm;

/**
 * 公告Presenter
 */
public class NoticePresenterImpl extends BaseView implements NoticePresenter {
    private bj dataSource;
    private jj cache;

    private NoticeViewContract view;

    public NoticePresenterImpl(bj dataSource, jj cache) {
        this.dataSource = dataSource;
        this.cache = cache;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void onEventMainThread(nj event) {
        dispatchNoticeState(event.a());
    }

    @Override
    public void onEnd() {
        view = null;
    }

    /**
     * Attaching immediately applies the cached state and the current list, so a newly created view
     * shows current data without waiting for an event.
     */
    @Override
    public void accept(NoticeViewContract v) {
        view = v;
        dispatchNoticeState(cache.e());
        view.setNotices(dataSource.e());
    }

    /**
     * List updates are dropped while no view is attached.
     */
    public void onEventMainThread(wm event) {
        if (view != null) {
            view.setNotices(event.a());
        }
    }

    /**
     * Any state other than pj.Notices hides the view. Nothing happens while no view is attached.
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

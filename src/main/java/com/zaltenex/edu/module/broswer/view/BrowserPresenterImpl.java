package com.zaltenex.edu.module.broswer.view;

import com.umeng.pro.gp;
import com.umeng.pro.wk;

public class BrowserPresenterImpl extends gp implements BrowserPresenter {

    private BrowserDisplay view;

    @Override
    public void d() {
        super.d();
    }

    @Override
    public void q() {
        view = null;
    }

    @Override
    public void a(BrowserDisplay view) {
        this.view = view;
    }

    /**
     * URL requests that arrive while no view is attached are dropped, not queued.
     */
    public void onEventMainThread(wk event) {
        if (view != null) {
            view.openInBrowser(event.a());
        }
    }
}

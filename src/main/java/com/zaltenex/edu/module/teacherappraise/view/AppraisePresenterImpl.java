package com.zaltenex.edu.module.teacherappraise.view;

import com.umeng.pro.bo;
import com.umeng.pro.gp;

public class AppraisePresenterImpl extends gp implements AppraisePresenter {
    private AppraiseView view;

    @Override
    public void d() {
        super.d();
    }

    /**
     * Ignored when no view is attached; the URL is not kept for a later a().
     */
    public void onEvent(bo holder) {
        if (view != null) view.show(holder.a());
    }

    @Override
    public void q() {
        this.view = null;
    }

    @Override
    public void a(AppraiseView view) {
        this.view = view;
    }
}

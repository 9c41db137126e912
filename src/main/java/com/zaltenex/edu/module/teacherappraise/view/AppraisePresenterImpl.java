package com.zaltenex.edu.module.teacherappraise.view;

import com.umeng.pro.ShowAppraisePageEvent;
import com.umeng.pro.BaseView;

public class AppraisePresenterImpl extends BaseView implements AppraisePresenter {
    private AppraiseView view;

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Ignored when no view is attached; the URL is not kept for a later getUrl().
     */
    public void onEvent(ShowAppraisePageEvent holder) {
        if (view != null) view.show(holder.getUrl());
    }

    @Override
    public void onEnd() {
        this.view = null;
    }

    @Override
    public void accept(AppraiseView view) {
        this.view = view;
    }
}

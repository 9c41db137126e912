/*
 * Forwards each OpenInBrowserEvent's URL to the attached BrowserDisplay. accept sets the display
 * and onEnd clears it, and events arriving with no display attached are ignored.
 */
package com.zaltenex.edu.module.broswer.view;

import com.umeng.pro.BaseView;
import com.umeng.pro.OpenInBrowserEvent;

public class BrowserPresenterImpl extends BaseView implements BrowserPresenter {

    private BrowserDisplay view;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onEnd() {
        view = null;
    }

    @Override
    public void accept(BrowserDisplay view) {
        this.view = view;
    }

    public void onEventMainThread(OpenInBrowserEvent event) {
        if (view != null) {
            view.openInBrowser(event.getUrl());
        }
    }
}

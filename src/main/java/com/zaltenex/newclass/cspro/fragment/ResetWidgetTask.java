/*
 * Runnable that calls refresh on the popup controller passed in; the fragment argument is accepted
 * but not kept.
 */
package com.zaltenex.newclass.cspro.fragment;

import com.yy.android.educommon.widget.PopupController;

class ResetWidgetTask implements Runnable {

    final PopupController widget;

    ResetWidgetTask(CSProHomeFragment fragment, PopupController widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.refresh();
    }
}

/*
 * Runnable that, when run, calls refresh on its popup controller; the fragment argument is not
 * stored.
 */
package com.zaltenex.newclass.cspro.fragment;

import com.yy.android.educommon.widget.PopupController;

class HideWidgetTask implements Runnable {

    final PopupController widget;

    HideWidgetTask(CSProHomeFragment fragment, PopupController widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.refresh();
    }
}

/*
 * Runnable that calls refresh on the popup controller it was given; the fragment argument is
 * accepted but not kept.
 */
package com.zaltenex.newclass.cspro.fragment;

import com.yy.android.educommon.widget.PopupController;

class DismissWidgetTask implements Runnable {

    final PopupController widget;

    DismissWidgetTask(CSProHomeFragment fragment, PopupController widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.refresh();
    }
}

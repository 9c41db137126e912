/*
 * Desk-share view contract: reset, or show the connecting state for camera or desktop.
 */
package com.zaltenex.edu.app.deskshare;

import com.umeng.pro.BaseView2;

public interface DeskShareUi extends BaseView2<DeskSharePresenter> {

    void reset();
    void showConnectingState(boolean forCamera);
}

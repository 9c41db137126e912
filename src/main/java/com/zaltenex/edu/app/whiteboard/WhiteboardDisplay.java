/*
 * Operations a presenter uses to drive the whiteboard screen: visibility, loading and error
 * states, background color and the current slot.
 */
package com.zaltenex.edu.app.whiteboard;

import com.zaltenex.edu.app.AppSlot;
import com.umeng.pro.BaseView2;

interface WhiteboardDisplay extends BaseView2<WhiteboardPresenter> {
    void hideWhiteboard();

    void showLoading();

    void hideLoading();

    void showError();

    void showWhiteboard();

    void setBgColor(int color);

    AppSlot getAppSlot();
}

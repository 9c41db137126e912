/*
 * View contract the preview presenter drives: show or reset the panel, start the preview, set name
 * and time, and report slot and orientation.
 */
package com.zaltenex.edu.app.preview;

import com.zaltenex.edu.app.AppSlot;
import com.umeng.pro.Orientation;
import com.umeng.pro.BaseView2;

public interface PreviewUi extends BaseView2<PreviewPresenter> {
    void reset();
    void prepareView();
    void onPreviewStart(long time);
    void hideLoading();
    void refreshLayout();
    void setName(String name);
    void setTime(String time);
    void setPreviewVisible(boolean visible);
    void resetRenderState();
    AppSlot getAppSlot();
    Orientation getScreenOrientation();
}

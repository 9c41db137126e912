/*
 * Operations the presenter drives on the camera view. BaseView2<CameraPresenter> adds the
 * setPresenter hookup that CameraView implements.
 */
package com.zaltenex.edu.app.camera.view;

import com.umeng.pro.BaseView2;

public interface CameraViewApi extends BaseView2<CameraPresenter> {

    void restoreExpanded();

    void clearStreamId();

    void hideLayout();

    void setVideoSize(int width, int height);

    void onHide();

    void onShow();

    void setHolderVisible(boolean visible);

    void bindStream(long streamId);

    void resetStreamViews(long streamId);

    void setStopStream(boolean stopped);

    void releaseViews();
}

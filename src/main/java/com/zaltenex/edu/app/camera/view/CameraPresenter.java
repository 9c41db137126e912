/*
 * Stream operations the camera view asks of its presenter. Through ResultCallback<CameraViewApi>,
 * CameraView.setPresenter passes itself to accept. A true onHide result makes the view render into
 * the GL frame instead of the RTC frame.
 */
package com.zaltenex.edu.app.camera.view;

import com.zaltenex.edu.app.AppSlot;
import com.umeng.pro.ResultCallback;
import com.umeng.pro.StreamRenderView;

public interface CameraPresenter extends ResultCallback<CameraViewApi> {

    boolean bindStream(long streamId);

    void setStreamStopped(long streamId, boolean stopped);

    void playStream(long streamId);

    void refreshState();

    boolean isPaused();

    void onSlotChanged(AppSlot slot);

    boolean onHide();

    void bindRenderView(StreamRenderView view, long streamId);
}

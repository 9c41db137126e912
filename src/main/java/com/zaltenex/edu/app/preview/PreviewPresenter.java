/*
 * Presenter contract for the camera preview panel. It binds the render view, toggles rendering,
 * audio and the camera, and reports rendering, camera and streaming state.
 */
package com.zaltenex.edu.app.preview;

import com.umeng.pro.ResultCallback;
import com.umeng.pro.StreamRenderView;

public interface PreviewPresenter extends ResultCallback<PreviewUi> {
    void bindRenderView(StreamRenderView renderView, long time);
    void setAudioEnabled(boolean enable);
    boolean isRendering();
    void setRendering(boolean rendering);
    void stopCamera();
    boolean isCameraOpen();
    void openCamera();
    boolean isStreaming();
}

package com.zaltenex.edu.app.preview;

import com.umeng.pro.ResultCallback;
import com.umeng.pro.xo;

/**
 * Rendering, audio and camera operations the preview tile asks of its presenter.
 */
public interface PreviewPresenter extends ResultCallback<PreviewUi> {
    void bindRenderView(xo renderView, long time);
    void setAudioEnabled(boolean enable);
    boolean isRendering();
    void setRendering(boolean rendering);
    void stopCamera();
    boolean isCameraOpen();
    void openCamera();
    boolean isStreaming();
}

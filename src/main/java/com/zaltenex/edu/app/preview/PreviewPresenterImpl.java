/*
 * Connects the preview panel to the media renderer, the camera component and the live room state.
 * The constructor registers a renderer listener and binds a TimeHandler that writes the elapsed
 * time into the view. EventBus events show or hide the preview, open the camera and refresh the
 * layout. Steps that touch the view are skipped while no view is attached; accept sets the view
 * and onEnd clears it. Showing starts the timer and hiding resets it.
 */
package com.zaltenex.edu.app.preview;

import com.zaltenex.edu.app.AppSlot;
import com.lorlanex.android.platform.utils.TimeUtils;
import com.umeng.pro.MediaService;
import com.umeng.pro.OpenCameraPreviewEvent;
import com.umeng.pro.Orientation;
import com.umeng.pro.BaseView;
import com.umeng.pro.LiveRoomState;
import com.umeng.pro.CameraPreviewToggleEvent;
import com.umeng.pro.CameraComponent;
import com.zaltenex.ghost.event.WeakEventHandler;
import com.umeng.pro.CameraResetEvent;
import com.umeng.pro.StreamRenderView;
import com.umeng.pro.RefreshPreviewLayoutEvent;
import com.umeng.pro.SidePanelVisibilityEvent;
import com.umeng.pro.MediaServiceListener;
import com.umeng.pro.PreviewOrientationChangeEvent;
import com.umeng.pro.MediaServiceListenerAdapter;

public class PreviewPresenterImpl extends BaseView implements PreviewPresenter {
    private MediaService renderer;
    private PreviewUi view;
    private MediaServiceListener listener;
    private LiveRoomState service;
    private CameraComponent cameraController;
    private TimeHandler timeHandler;

    public PreviewPresenterImpl(LiveRoomState service,
                                CameraComponent cameraController,
                                MediaService renderer) {
        timeHandler = new TimeHandler();
        // TimeHandler is a static nested class and reaches this presenter only through the bound
        // target.
        timeHandler.bind(this);
        this.service = service;
        this.cameraController = cameraController;
        this.renderer = renderer;
        // Renderer callbacks: onPlayStarted(int) hides loading, and onError(String) drops the view's render binding
        // so the next start binds again.
        this.listener = new MediaServiceListenerAdapter() {
            @Override
            public void onPlayStarted(int playCode) {
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onError(String userId) {
                if (view != null) {
                    view.resetRenderState();
                }
            }
        };
        renderer.addListener(listener);
    }

    @Override
    public void accept(PreviewUi view) {
        this.view = view;
        // PreviewView.reset stops any preview it had started, so a newly accepted view starts
        // hidden.
        view.reset();
    }

    @Override
    public boolean isRendering() {
        // True makes PreviewView use bigoView, false agoraView.
        return renderer.isBigoPlatform();
    }

    @Override
    public boolean isStreaming() {
        // refreshLayout uses this to decide whether landscape shows the second button.
        return cameraController.isCanOpenCamera();
    }

    @Override
    public void setRendering(boolean rendering) {
        if (rendering) {
            renderer.startRendering();
        } else {
            renderer.stopRendering();
        }
    }

    @Override
    public void stopCamera() {
        cameraController.stopCamera();
    }

    @Override
    public boolean isCameraOpen() {
        return cameraController.isCameraOpen();
    }

    @Override
    public void openCamera() {
        // Without an attached view the camera is not started.
        if (view == null) {
            return;
        }
        cameraController.startCamera();
    }

    @Override
    public void bindRenderView(StreamRenderView view, long uid) {
        if (renderer != null) {
            renderer.bindPreviewView(view, uid);
        }
    }

    @Override
    public void onEnd() {
        try {
            view = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        if (renderer != null) {
            renderer.setAudioEnabled(enabled);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        timeHandler.unbind();
        if (renderer != null) {
            if (listener != null) {
                renderer.removeListener(listener);
                listener = null;
            }
        }
    }

    public void onEventMainThread(OpenCameraPreviewEvent event) {
        openCamera();
    }

    /**
     * A true event.show shows the preview. Otherwise the preview hides, and event.resetRender also drops the
     * render binding so the next start binds again.
     */
    public void onEventMainThread(CameraPreviewToggleEvent event) {
        if (event.show) {
            showPreview();
        } else {
            hidePreview();
            if (event.resetRender) {
                if (view != null) {
                    view.resetRenderState();
                }
            }
        }
    }

    public void onEventMainThread(RefreshPreviewLayoutEvent event) {
        if (view != null) {
            view.refreshLayout();
        }
    }

    public void onEventMainThread(PreviewOrientationChangeEvent event) {
        if (view != null) {
            view.refreshLayout();
        }
    }

    public void onEventMainThread(CameraResetEvent event) {
        if (view != null) {
            event.isHandled();
        }
    }

    public void onEventMainThread(SidePanelVisibilityEvent event) {
        if (view != null) {
            // The side panel's visibility shows or hides the preview only outside the main slot,
            // in landscape, with the camera open.
            if (view.getAppSlot() != AppSlot.Main && view.getScreenOrientation() == Orientation.Landscape) {
                if (isCameraOpen()) {
                    view.setPreviewVisible(event.isShown());
                }
            }
        }
    }

    private void hidePreview() {
        if (view != null) {
            view.reset();
            // The timer is reset as well, so the next show counts from zero.
            timeHandler.reset();
        }
    }

    private void showPreview() {
        if (view != null) {
            // prepareView clears the name and time texts first, then the preview starts with the
            // room duration, and setName and updateTime fill the texts again.
            view.prepareView();
            view.onPreviewStart(service.getDuration());
            view.setName(service.getTitle());
            timeHandler.updateTime();
        }
    }

    private static class TimeHandler extends WeakEventHandler<PreviewPresenterImpl> {

        /**
         * Start of the elapsed time in milliseconds; -1 makes the next updateTime take the current
         * time.
         */
        private long startTime = -1;

        public void reset() {
            startTime = -1;
            // Dropping the pending tick keeps a stopped timer from updating the view.
            removeMessages(104);
        }

        public void updateTime() {
            PreviewPresenterImpl presenter = getTarget();
            if (presenter == null) {
                return;
            }
            // Example: the first call after reset stores the current time and shows the formatted
            // 0. A tick two seconds later formats 2000.
            if (startTime < 0) {
                startTime = System.currentTimeMillis();
            }
            String timeText = TimeUtils.formatDuration(System.currentTimeMillis() - startTime);
            if (presenter.view != null) {
                presenter.view.setTime(timeText);
                // Removing before sending keeps one tick queued even when showPreview calls this
                // between ticks. Without a view nothing is queued, so the loop ends.
                removeMessages(104);
                sendEmptyMessageDelayed(104, 300);
            }
        }

        @Override
        public void handleEvent(PreviewPresenterImpl target, int event) {
            // Only message 104 drives the timer.
            if (event != 104) {
                return;
            }
            updateTime();
        }
    }
}

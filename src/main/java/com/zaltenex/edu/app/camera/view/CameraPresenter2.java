/*
 * Drives a camera video view from media-service callbacks and event-bus events, deciding when the
 * bound stream is shown or stopped. The constructor registers a listener adapter whose callbacks
 * forward to protected hooks that subclasses override, and which drops the stream on error. The
 * flags visible, foreground, interrupted and videoState combine in shouldPause: while it returns
 * true in landscape, updatePlayback resumes the stream, otherwise it stops it. setStreamUid is the
 * entry point for changing the stream, and a stop made in landscape is remembered in resumePending
 * until a portrait OrientationChangedEvent resumes it. The view is attached through accept and
 * detached by onEnd.
 */
package com.zaltenex.edu.app.camera.view;

import com.zaltenex.edu.ErrorCodes;
import com.zaltenex.edu.ScreenPrefs;
import com.zaltenex.edu.app.AppSlot;
import com.umeng.pro.MediaService;
import com.umeng.pro.VideoInterruptedEvent;
import com.umeng.pro.AppContextHolder;
import com.umeng.pro.Orientation;
import com.umeng.pro.BaseView;
import com.umeng.pro.OrientationChangedEvent;
import com.umeng.pro.CameraResetEvent;
import com.umeng.pro.CameraVideoToggleEvent;
import com.umeng.pro.StreamRenderView;
import com.umeng.pro.SidePanelVisibilityEvent;
import com.umeng.pro.MediaServiceListener;
import com.umeng.pro.CodeResult;
import com.umeng.pro.MediaServiceListenerAdapter;

public class CameraPresenter2 extends BaseView implements CameraPresenter {
    protected MediaService streamModel;
    protected MediaServiceListener streamListener;

    private boolean visible = true;
    private boolean foreground = true;
    private boolean interrupted = false;
    /**
     * Last code from a CodeResult event; when it equals ErrorCodes.permissionErrorCode,
     * shouldPause returns false.
     */
    private int videoState;
    private Orientation orientation;
    /**
     * Set when setStreamUid stops a stream in landscape, and consumed by the next portrait
     * OrientationChangedEvent.
     */
    private boolean resumePending;

    protected CameraViewApi view;
    /**
     * Uid of the bound stream; 0 means none, and pauseStream and resumeStream treat 0 as nothing
     * to play or stop.
     */
    protected long streamUid;

    public CameraPresenter2(MediaService streamModel) {
        this.streamModel = streamModel;

        MediaServiceListenerAdapter listener = new MediaServiceListenerAdapter() {
            @Override
            public void onStreamReady(long streamUid, boolean supportVideo) {
                CameraPresenter2.this.onStreamReady(streamUid, supportVideo);
            }

            @Override
            public void onStreamLeft(long streamUid) {
                CameraPresenter2.this.resetStreamViews(streamUid);
            }

            @Override
            public void onFirstFrame(long streamUid) {
                // Frames from other streams are ignored; only the bound uid reveals the holder.
                if (streamUid == CameraPresenter2.this.streamUid && view != null) {
                    view.setHolderVisible(true);
                }
            }

            @Override
            public void onError(String error) {
                // With uid 0, setStreamUid either takes resumeStream into restoreExpanded, which
                // hides the view, or sets resumePending while pauseStream does nothing; then the
                // view releases its views.
                setStreamUid(0);
                if (view != null) {
                    view.releaseViews();
                }
            }
        };
        streamListener = listener;
        this.streamModel.addListener(listener);
    }

    /**
     * Without a view, or outside landscape, the SidePanelVisibilityEvent and CameraVideoToggleEvent events only record their flags.
     */
    private void updatePlayback() {
        if (view != null && orientation == Orientation.Landscape) {
            if (shouldPause()) {
                // The stop flag is lifted only if the media service still has the stream;
                // resumeStream then plays it or falls back to restoreExpanded.
                if (streamUid != 0 && bindStream(streamUid)) {
                    view.setStopStream(false);
                }
                resumeStream();
            } else {
                pauseStream();
            }
        }
    }

    private void restoreExpanded() {
        view.onHide();
        releaseViews();
    }

    /**
     * True means playback may run: not interrupted, in foreground, panel visible and no permission
     * error. Example: visible and foreground true but videoState equal to the permission code
     * gives false, so updatePlayback stops the stream.
     */
    private boolean shouldPause() {
        return !interrupted && foreground && visible && (videoState != ErrorCodes.permissionErrorCode);
    }

    private void pauseStream() {
        // With uid 0 nothing is stopped, so a view without a stream is left as it is.
        if (view != null && streamUid != 0) {
            view.setStopStream(true);
            view.resetStreamViews(streamUid);
            view.hideLayout();
        }
    }

    private void resumeStream() {
        if (view != null) {
            // A uid the media service no longer has is handled like no stream: the view is hidden
            // and the releaseViews hook runs.
            if (streamUid != 0 && bindStream(streamUid)) {
                playStream2(streamUid);
            } else {
                restoreExpanded();
            }
        }
    }

    /**
     * The view is shown and bound before the onPlaybackStart hook runs, so subclasses see a bound
     * view.
     */
    private void playStream2(long streamUid) {
        view.onShow();
        view.bindStream(streamUid);
        onPlaybackStart();
    }

    @Override
    public void bindRenderView(final StreamRenderView streamType, long streamUid) {
        streamModel.bindRemoteView(streamType, streamUid);
    }

    @Override
    public boolean bindStream(long streamUid) {
        return streamModel.hasStream(streamUid);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Detaches the media listener before dropping the service, so later callbacks no longer
        // reach the hooks.
        streamModel.removeListener(streamListener);
        streamModel = null;
        streamListener = null;
    }

    @Override
    public boolean isPaused() {
        return streamModel.isJoined();
    }

    @Override
    public void onSlotChanged(AppSlot slot) {
    }

    public void onEventMainThread(CameraResetEvent event) {
        if (view != null) {
            event.isHandled();
        }
    }

    @Override
    public void onEnd() {
        this.view = null;
    }

    @Override
    public void refreshState() {
        resumeStream();
    }

    @Override
    public void playStream(long streamUid) {
        if (streamModel != null) {
            streamModel.playStream(streamUid);
        }
    }

    @Override
    public boolean onHide() {
        return streamModel.isBigoPlatform();
    }

    public void onEventMainThread(SidePanelVisibilityEvent event) {
        visible = event.isShown();
        updatePlayback();

        // Hiding the panel also makes the view restore its expanded state, after updatePlayback
        // has had its turn.
        if (!visible) {
            if (view != null) {
                view.restoreExpanded();
            }
        }
    }

    @Override
    public void accept(CameraViewApi view) {
        this.view = view;

        // The saved orientation is read only on the first attach. Later changes arrive through the
        // OrientationChangedEvent event.
        if (orientation == null) {
            orientation = ScreenPrefs.getScreenOrientation(AppContextHolder.getAppContext());
        }

    }

    /**
     * Applies the new uid at once: playback resumes when allowed or when not in landscape;
     * otherwise the stream is stopped and resumePending set. Example: interrupted in landscape
     * stops the stream, and a later portrait event resumes it.
     */
    public void setStreamUid(long streamUid) {
        this.streamUid = streamUid;
        if (shouldPause() || orientation != Orientation.Landscape) {
            resumeStream();
        } else {
            pauseStream();
            resumePending = true;
        }
    }

    /**
     * Hook run by the listener's onStreamReady callback; empty here.
     */
    protected void onStreamReady(long streamUid, boolean supportVideo) {
    }

    /**
     * Hook run by restoreExpanded after the view is hidden.
     */
    protected void releaseViews() {
    }

    /**
     * Hook run by the listener's onStreamLeft callback.
     */
    protected void resetStreamViews(long streamUid) {
    }

    /**
     * Hook run after playStream2 has shown and bound a stream.
     */
    protected void onPlaybackStart() {
    }

    public void onEventMainThread(CodeResult event) {
        videoState = event.getCode();
    }

    @Override
    public void setStreamStopped(long streamUid, boolean stopped) {
        streamModel.setStreamStopped(streamUid, stopped);
    }

    public void onEventMainThread(CameraVideoToggleEvent event) {
        foreground = event.isVisible();
        updatePlayback();
    }

    public void onEventMainThread(OrientationChangedEvent holder) {
        orientation = holder.getOrientation();
        // Only a switch to portrait consumes the pending flag; other orientations just update the
        // stored value read by updatePlayback and setStreamUid.
        if (resumePending && holder.getOrientation() == Orientation.Portrait) {
            resumePending = false;
            resumeStream();
        }
    }

    public void onEventMainThread(VideoInterruptedEvent event) {
        // Stored only; it takes effect at the next updatePlayback or setStreamUid.
        interrupted = event.interrupted;
    }


}

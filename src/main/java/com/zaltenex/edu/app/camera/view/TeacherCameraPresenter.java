/*
 * Specializes the camera presenter for the teacher: the onStreamLeft path (resetStreamViews) binds
 * a uid equal to liveSession.getMode() and posts TeacherVideoReadyEvent, while the onStreamReady
 * path with that uid clears it and posts TeacherVideoLeftEvent. A suite listener marks the stream
 * ready in the media service once a nonzero local size arrives, and videoReady keeps that mark in
 * step as the stream is bound and cleared. Timing-mode events bind a stream held back while the
 * session was disabled, or clear the stream when timing is not On.
 */
package com.zaltenex.edu.app.camera.view;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.liveclass.LiveClassCallbackAdapter;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteService;
import com.umeng.pro.MediaService;
import de.greenrobot.event.EventBus;
import com.umeng.pro.ThreadModeEvent;
import com.umeng.pro.TimingMode;
import com.umeng.pro.LiveRoomState;
import com.umeng.pro.TeacherStreamResetEvent;
import com.umeng.pro.TeacherVideoReadyEvent;
import com.umeng.pro.TeacherVideoLeftEvent;

/**
 * Follows the teacher's stream, whose uid comes from liveSession.getMode(), and passes its local video
 * size to the view.
 */
public class TeacherCameraPresenter extends CameraPresenter2 {
    /**
     * True once a positive size has been seen for the teacher's local video; decides whether the
     * ready mark is re-sent on bind or withdrawn on clear.
     */
    private boolean videoReady = false;
    /**
     * Set when a stream arrives while liveSession.isEnabled() is false. It is replayed when the di event
     * reports ei.On.
     */
    private boolean pendingTeacherStream = false;

    private LiveRoomState liveSession;
    private SuiteService suite;

    private SuiteListener videoSizeListener;

    public TeacherCameraPresenter(MediaService streamModel, LiveRoomState liveSession, SuiteService suite) {
        super(streamModel);
        this.liveSession = liveSession;
        this.suite = suite;

        videoSizeListener = new LiveClassCallbackAdapter() {
            @Override
            public void onVideoSizeChanged(boolean isLocal, long streamId, int width, int height) {
                // Size reports are ignored unless the media service reports joined.
                if (TeacherCameraPresenter.this.streamModel.isJoined()) {
                    LiveLog.warn("TeacherCameraPresenter", "onVideoSizeChanged：" + isLocal + "," + streamId + "," + width + "," + height + "," + TeacherCameraPresenter.this.suite.getTeacherUid());
                    // Only local video for the current teacher uid counts, and only while a view
                    // is attached.
                    if (isLocal && streamId == TeacherCameraPresenter.this.suite.getTeacherUid() && view != null) {
                        if (width > 0 && height > 0) {
                            // The ready mark is sent once per ready period; later sizes only
                            // resize the view. Example: 640x480 then 1280x720 gives one
                            // setStreamReady call and two setVideoSize calls.
                            if (!videoReady) {
                                TeacherCameraPresenter.this.streamModel.setStreamReady(streamId, true);
                            }
                            videoReady = true;
                            view.setVideoSize(width, height);
                        }
                    }
                }
            }
        };
        this.suite.addListener(videoSizeListener);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The size listener is removed before the suite reference is dropped.
        suite.removeListener(videoSizeListener);
        suite = null;
        videoSizeListener = null;
    }

    @Override
    protected void onStreamReady(long streamUid, boolean ready) {
        long mode = liveSession.getMode();
        if (mode == streamUid) {
            // The stream is cleared before the TeacherVideoLeftEvent event is posted.
            setStreamUid(0);

            EventBus.getDefault().post(new TeacherVideoLeftEvent(true));

            if (videoReady) {
                // Withdraws the mark set by the size listener and resets videoReady, so the next
                // positive size marks the stream again.
                streamModel.setStreamReady(streamUid, false);
                videoReady = false;
            }

            if (view != null) {
                // A zero size tells the view there is no video; the stream id is cleared only when
                // the callback's flag is true.
                view.setVideoSize(0, 0);
                if (ready) {
                    view.clearStreamId();
                }
            }
        }
    }

    @Override
    protected void resetStreamViews(long streamUid) {
        // While the session is disabled nothing is bound; the flag lets the timing event bind the
        // stream later.
        if (!liveSession.isEnabled()) {
            pendingTeacherStream = true;
        } else {
            long mode = liveSession.getMode();
            // A mode of 0 or less never matches, so no stream is bound then.
            if (mode > 0 && mode == streamUid) {
                setStreamUid(streamUid);

                EventBus.getDefault().post(new TeacherVideoReadyEvent(true));

                // Re-sends the ready mark when the teacher's size arrived before this bind.
                if (videoReady) {
                    streamModel.setStreamReady(streamUid, true);
                }
            }
        }
    }

    public void onEventMainThread(ThreadModeEvent event) {
        if (event.getTimingMode() == TimingMode.On) {
            long mode = liveSession.getMode();
            // The pending flag is cleared even when no current stream uid matches the mode, in
            // which case nothing is bound.
            if (pendingTeacherStream && mode > 0) {
                pendingTeacherStream = false;

                for (long streamUid : streamModel.getStreamUids()) {
                    if (streamUid == mode) {
                        setStreamUid(streamUid);

                        EventBus.getDefault().post(new TeacherVideoReadyEvent(true));
                        break;
                    }
                }
            }
        } else {
            // Any timing mode other than On drops the bound stream.
            setStreamUid(0);
        }
    }

    public void onEventMainThread(TeacherStreamResetEvent event) {
        setStreamUid(0L);
    }
}

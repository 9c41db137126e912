/*
 * Hosts one video stream identified by a pid/sid pair held in a PlayProgress. play records the
 * pair and asks MediaHelper to start it, and bus events carrying the same pair then drive the
 * view. A VideoStartEvent attaches a YVideoViewLayout, a VideoStopEvent expands it to fill the
 * view and marks buffering, and a VideoResetEvent removes it and forgets the pair. The event
 * handlers run on the main thread, and each change of the buffering flag is reported through the
 * optional PlaybackCallback.
 */
package com.zaltenex.liveclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.duowan.mobile.Constant;
import com.duowan.mobile.mediaproxy.YSpVideoView;
import com.duowan.mobile.mediaproxy.YVideoViewLayout;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.ghost.util.MediaHelper;
import com.zaltenex.liveclass.event.VideoResetEvent;
import com.zaltenex.liveclass.event.VideoStartEvent;
import com.zaltenex.liveclass.event.VideoStopEvent;
import com.zaltenex.liveclass.model.PlayProgress;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VideoView extends LinearLayout {

    private YVideoViewLayout videoLayout;

    /**
     * Changed only through setBuffering, which notifies the callback on actual transitions.
     */
    private boolean buffering = false;

    /**
     * Stored so that a layout created later in attachVideo picks up the mode.
     */
    private Constant.ScaleMode scaleMode;
    /**
     * Null means no stream is held, in which case matchesProgress rejects every event.
     */
    private PlayProgress progress;
    private PlaybackCallback callback;

    public VideoView(Context context) {
        super(context);

        registerEvents();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        registerEvents();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        registerEvents();
    }

    public void setCallback(PlaybackCallback cb) {
        this.callback = cb;
    }

    private void registerEvents() {
        // observeOn moves handling to the main thread, which matters because the handlers add,
        // remove and resize child views.
        EventBus.getDefault().toObservable(VideoStartEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VideoStartEvent>() {
                    @Override
                    public void call(VideoStartEvent videoStartEvent) {
                        onVideoStart(videoStartEvent);
                    }

                    public void onVideoStart(VideoStartEvent event) {
                        // Events for any other stream, or events that arrive while nothing is
                        // playing, are ignored.
                        if (matchesProgress(event.getPid(), event.getSid())) {
                            attachVideo(event.getChannel());
                        }
                    }
                });

        EventBus.getDefault().toObservable(VideoStopEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VideoStopEvent>() {
                    @Override
                    public void call(VideoStopEvent videoStopEvent) {
                        onVideoStop(videoStopEvent);
                    }

                    public void onVideoStop(VideoStopEvent event) {
                        if (matchesProgress(event.getPid(), event.getSid())) {
                            // A stop event expands the layout and sets buffering to true; it does
                            // not detach the video.
                            expandVideo();
                        }
                    }
                });

        EventBus.getDefault().toObservable(VideoResetEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VideoResetEvent>() {
                    @Override
                    public void call(VideoResetEvent videoResetEvent) {
                        onVideoReset(videoResetEvent);
                    }

                    public void onVideoReset(VideoResetEvent event) {
                        if (matchesProgress(event.getPid(), event.getSid())) {
                            // Forgetting the pair lets a later play call with the same ids start
                            // again instead of returning early.
                            detachVideo();
                            clearProgress();
                        }
                    }
                });
    }

    /**
     * 关联视频
     *
     * @param chn 视频线路
     */
    private void attachVideo(int chn) {
        // Buffering is cleared first, so the callback sees false even when the layout already
        // exists.
        setBuffering(false);

        // Only the first start event links a layout; later start events for the same stream keep
        // it and ignore any different channel.
        if (videoLayout == null) {
            videoLayout = new YVideoViewLayout(getContext());

            // The layout is added at a 1x1 pixel size and stays that small until expandVideo
            // enlarges it.
            addView(videoLayout, 1, 1);

            // Uses the scaleMode and progress that are current at attach time.
            MediaHelper.linkView(videoLayout, chn, scaleMode, progress);
        }
    }

    /**
     * 取消关联视频
     */
    private void detachVideo() {
        setBuffering(false);

        if (videoLayout != null) {
            // Unlinking happens before removal, and the field is then nulled so the next start
            // event creates a fresh layout.
            MediaHelper.unlinkView(videoLayout);

            removeView(videoLayout);
            videoLayout = null;
        }
    }

    /**
     * 全屏显示视频
     */
    private void expandVideo() {
        // Buffering becomes true even when no layout exists.
        setBuffering(true);

        if (videoLayout != null) {
            ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the 1x1 layout now fills this view.
            params.width = -1;
            params.height = -1;
            videoLayout.setLayoutParams(params);
        }
    }

    /**
     * 设置视频缩放模式
     *
     * @param scaleMode 视频缩放模式
     */
    public void setScaleMode(Constant.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;

        // Without an existing inner view, the mode is only stored and takes effect later through
        // attachVideo.
        if (videoLayout != null && videoLayout.getExistingView() != null) {
            videoLayout.getExistingView().setScaleMode(this.scaleMode);
        }
    }

    /**
     * 设置视频显示在最上层
     *
     * @param onTop 是否显示在最上层
     */
    public void setZOrderOnTop(boolean onTop) {
        if (videoLayout != null) {
            YSpVideoView videoView = videoLayout.getExistingView();
            if (videoView != null) {
                // Z-order is only applied when the inner video view is a SurfaceView; for any
                // other kind the call does nothing.
                if (videoView instanceof SurfaceView) {
                    ((SurfaceView)videoView).setZOrderOnTop(onTop);
                }
            }
        }
    }

    /**
     * 播放视频
     *
     * @param pid 流Id
     * @param sid SessionId
     */
    public void play(long pid, long sid) {
        // A 0/0 pair is treated as no stream and ignored, and any current stream keeps playing.
        if (pid == 0 && sid == 0) {
            return;
        }

        // Playing the pair already held does nothing, so repeated calls do not restart the stream.
        if (matchesProgress(pid, sid)) {
            return;
        }

        // Stop the stream currently held, if any
        stop();

        // Reset to default
        setBuffering(false);

        //播放视频音频
        updateProgress(pid, sid);
        // The video only appears once a matching VideoStartEvent arrives.
        MediaHelper.startVideo2(progress);
    }

    /**
     * 停止播放视频
     */
    public void stop() {
        // Does nothing when no stream is held; otherwise the pair is forgotten, so later events
        // for these ids are ignored.
        if (progress != null) {
            MediaHelper.stopVideo2(progress);
            detachVideo();

            // Reset to default
            clearProgress();
        }
    }

    /**
     * 是否正在Buffering
     * @return true，正在Buffering
     */
    public boolean isBuffering() {
        return buffering;
    }

    /**
     * 设置是否正在Buffering
     * @param buffering 是否正在Buffering
     */
    private void setBuffering(boolean buffering) {
        // Notifying only on change means the repeated false calls from play and attachVideo
        // produce no extra callbacks.
        if (this.buffering != buffering) {
            this.buffering = buffering;
            if (callback != null) {
                callback.onBufferingChanged(this.buffering);
            }
        }
    }

    private void updateProgress(long pid, long sid) {
        if (progress == null) {
            // A PlayProgress object is created when none is held.
            progress = new PlayProgress();
        }

        progress.setPid(pid);
        progress.setSid(sid);
    }

    /**
     * The returned flag tells whether a pair was held; both callers ignore it.
     */
    private boolean clearProgress() {
        if (progress != null) {
            progress = null;
            return true;
        }
        return false;
    }

    private boolean matchesProgress(long pid, long sid) {
        return progress != null && progress.matches(pid, sid);
    }

    /**
     * Called on whichever thread changed the flag: the main thread for bus events, and the
     * caller's thread for play and stop.
     */
    public interface PlaybackCallback {
        void onBufferingChanged(boolean isBuffering);
    }

}

/*
 * Wraps a native ijk player behind the base.IVideoPlayer contract, forwarding its callbacks to the
 * listener fields inherited from the base class and always passing this wrapper as the source. Two
 * main-looper handlers run beside playback: one arms a buffering timeout that is reported as an
 * error, the other logs position, buffer and TCP speed every five seconds; prepare starts both and
 * reset or safeRelease cancel both. When the source path ends in .edu5, setDataSource parses it as
 * a courseware package and keeps its paragraphs sorted by timestamp for getWareParas. After
 * safeRelease or stop the player is null, and only getWareParas, getNetSpeed, setSurface, reset
 * and safeRelease check for that.
 */
package com.zaltenex.ijkwrapper;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import base.IVideoPlayer;

import com.yy.android.educommon.log.AppLogger;
import com.yy.yycwpack.IYYCourseware;
import com.yy.yycwpack.WarePara;
import com.yy.yycwpack.WareVideo;
import com.yy.yycwpack.YYCourewareCreator;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

public class IJKMediaPlayer extends base.IVideoPlayer {
    private static final String TAG = "IJKMediaPlayer";
    /**
     * Used both as the Handler message code and as the what value passed to mOnErrorListener, with
     * timeoutMs as extra, so listeners can tell a buffer timeout apart from errors raised by the
     * native player.
     */
    private static final int MSG_TIMEOUT_EVENT_BUFFER_30s = 8012;
    private static final int MSG_PERIOD_LOG_STATS = 1246;

    private IjkMediaPlayer player;
    /**
     * Read only inside setDataSource for a .edu5 source, so it has to be set before that call; a
     * null or empty value means no attachments are built.
     */
    private String attachPath; // directory for courseware attachments
    /**
     * Paragraphs from the last parsed package, sorted by ts ascending; the same list object is
     * returned by getWareParas.
     */
    private List<WarePara> wareParas;
    /**
     * Last buffering percentage from the native player, -1 until the first update; it suppresses
     * repeated logs and appears in the stats line.
     */
    private int bufferPercent = -1;

    private BufferTimeoutHandler bufferTimeoutHandler;
    private StatsHandler statsHandler;
    private final YYCourewareCreator courewareCreator = new YYCourewareCreator();

    // Reports an error when buffering does not finish in time
    private class BufferTimeoutHandler extends Handler {
        /**
         * When the timeout fires, this value is also sent to the error listener as the extra
         * argument.
         */
        private int timeoutMs = 90000;  // 90 s

        public BufferTimeoutHandler() {
            // The main looper makes the timeout and the error callback run on the UI thread,
            // whichever thread called prepare or delivered the info event.
            super(Looper.getMainLooper());
        }

        public void cancel() {
            this.removeMessages(MSG_TIMEOUT_EVENT_BUFFER_30s);
        }

        /**
         * Cancelling first keeps only one timeout pending, so each call pushes the deadline out by
         * the full period: buffering starts at 0 s and ends at 40 s, so nothing fires; it starts
         * again at 50 s, so the deadline becomes 140 s.
         */
        public void start3() {
            this.cancel();
            this.sendEmptyMessageDelayed(MSG_TIMEOUT_EVENT_BUFFER_30s, timeoutMs);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reached only when no BUFFERING_END, first video frame, reset or safeRelease
            // cancelled the message in time; it fires once and is not re-armed here.
            if (msg.what == MSG_TIMEOUT_EVENT_BUFFER_30s) {
                AppLogger.warn(TAG, "buffer timeout");
                if (null != mOnErrorListener) {
                    mOnErrorListener.onError(IJKMediaPlayer.this, MSG_TIMEOUT_EVENT_BUFFER_30s, timeoutMs);
                }
            }
        }
    }

    // Logs playback statistics every 5 seconds
    private class StatsHandler extends Handler {
        public StatsHandler() {
            super(Looper.getMainLooper());
        }

        private void logStats() {
            AppLogger.info(TAG, "PSI: pos: " + player.getCurrentPosition() + "ms"
                    + ", buf: " + bufferPercent + "%"
                    + ", tcp: " + player.getTcpSpeed() + "B/s");
        }

        public void cancel() {
            this.removeMessages(MSG_PERIOD_LOG_STATS);
        }

        /**
         * Logs once right away, then handleMessage reschedules itself, so a line appears every 5 s
         * until cancel; cancelling first keeps a single chain when prepare runs twice.
         */
        public void start4() {
            this.cancel();
            logStats();
            this.sendEmptyMessageDelayed(MSG_PERIOD_LOG_STATS, 5000);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PERIOD_LOG_STATS) {
                logStats();
                this.sendEmptyMessageDelayed(MSG_PERIOD_LOG_STATS, 5000);
            }
        }
    }

    /**
     * These adapters turn native callbacks into calls on the base-class listeners, passing this
     * wrapper instead of the native player; the sample aspect values are dropped.
     */
    IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
            if (null != mOnVideoSizeChangedListener) {
                mOnVideoSizeChangedListener.onVideoSizeChanged(IJKMediaPlayer.this, width, height);
            }
        }
    };

    IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            if (null != mOnPreparedListener) {
                mOnPreparedListener.onPrepared(IJKMediaPlayer.this);
            }
        }
    };

    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            if (null != mOnCompletionListener) {
                mOnCompletionListener.onCompletion(IJKMediaPlayer.this);
            }
        }
    };

    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            AppLogger.info(TAG, "onInfo " + what + ", " + extra);
            // The outside listener hears every info code first, before the buffering and timeout
            // handling below.
            if (null != mOnInfoListener) mOnInfoListener.onInfo(IJKMediaPlayer.this, what, extra);
            switch (what) {
                case 10002:
                    AppLogger.info(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    AppLogger.info(TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;

                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    AppLogger.info(TAG, "MEDIA_INFO_BUFFERING_END:");
                    if (null != mOnBufferingUpdateListener) mOnBufferingUpdateListener.onBufferEnd();
                    // Buffering caught up, so the pending timeout is dropped.
                    bufferTimeoutHandler.cancel();
                    break;

                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    AppLogger.info(TAG, "MEDIA_INFO_BUFFERING_START:");
                    if (null != mOnBufferingUpdateListener) mOnBufferingUpdateListener.onBufferStart();
                    // Each new buffering stall re-arms the timeout for the full period.
                    bufferTimeoutHandler.start3();
                    break;

                case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    AppLogger.info(TAG, "MEDIA_INFO_METADATA_UPDATE:");
                    break;

                case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    AppLogger.info(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                    break;

                case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                    AppLogger.info(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;

                case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                    AppLogger.info(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;

                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    AppLogger.info(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                    if (null != mOnPlayStateChangeListener) mOnPlayStateChangeListener.onFirstPlay();
                    // The first rendered frame also cancels the timeout armed by prepare, so a
                    // stream that renders in time never reports one even without buffering events.
                    bufferTimeoutHandler.cancel();
                    break;

                case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    AppLogger.info(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;

                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    AppLogger.info(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    break;

                case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    AppLogger.info(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                    break;
            }
            // Every info code is reported as handled.
            return true;
        }
    };

    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            AppLogger.info(TAG, "onError: " + what + ", " + extra);
            if(null != mOnErrorListener) {
                mOnErrorListener.onError(IJKMediaPlayer.this, what, extra);
            }
            return true;
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener bufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            // Only changes are logged, but the value is still kept for the stats line: updates of
            // 50, 50, 51 produce two log lines.
            if (bufferPercent != percent) {
                bufferPercent = percent;
                AppLogger.info(TAG, "onBufferingUpdate " + percent);
            }
        }
    };

    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            AppLogger.info(TAG, "onSeekComplete");
            if (null != mOnSeekCompleteListener) mOnSeekCompleteListener.onSeekComplete(IJKMediaPlayer.this);
        }
    };

    private IMediaPlayer.OnTimedTextListener timedTextListener = new IMediaPlayer.OnTimedTextListener() {
        @Override
        public void onTimedText(IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {
            // Timed text is logged only; no outer listener is notified.
            AppLogger.info(TAG, "onTimedText " + ijkTimedText.getText());
        }
    };

    public IJKMediaPlayer(Context context) {
        // Native logging is on by default.
        this(context, true);
    }

    public IJKMediaPlayer(Context context, boolean enableLog) {
        player = new IjkMediaPlayer(context);
        // The handlers are created before the listeners are registered, because infoListener uses
        // bufferTimeoutHandler.
        bufferTimeoutHandler = new BufferTimeoutHandler();
        statsHandler = new StatsHandler();
        if (enableLog) IjkMediaPlayer.native_setLogLevel(3);
        player.setOnPreparedListener(preparedListener);
        player.setOnVideoSizeChangedListener(videoSizeListener);
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        player.setOnInfoListener(infoListener);
        player.setOnBufferingUpdateListener(bufferingListener);
        player.setOnSeekCompleteListener(seekCompleteListener);
        player.setOnTimedTextListener(timedTextListener);
    }

    public void setAttachPath(String path) {
        attachPath = path;
    }

    /**
     * Returns null after release, when no source is set, or when the current source does not end
     * in .edu5. Setting a .edu5 package and then a plain clip gives null even though wareParas
     * still holds the package list.
     */
    public List<WarePara> getWareParas() {
        if (null == player) return null;
        final String datasrc = player.getDataSource();
        if (TextUtils.isEmpty(datasrc)) return null;
        if (!datasrc.endsWith(".edu5")) return null;
        return wareParas;
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public long getNetSpeed() {
        if (null != player) return player.getTcpSpeed();
        // After release the speed reads as 0.
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void pause() throws IllegalStateException {
        // Nothing happens if playback is already paused; otherwise onPauseEvent and then
        // onMediaPause fire after the native pause.
        if (player.isPlaying()) {
            player.pause();
            if (null != mOnPlayStateChangeListener) {
                mOnPlayStateChangeListener.onPauseEvent();
            }
            if (null != mOnPlayStateChangeListener) {
                mOnPlayStateChangeListener.onMediaPause();
            }
        }
    }

    @Override
    public void prepare() throws IOException, IllegalStateException {
        // Preparation is asynchronous here too: this returns at once, and readiness comes through
        // mOnPreparedListener.
        player.prepareAsync();
        // The timeout runs from the prepare call until the first frame or the end of buffering.
        bufferTimeoutHandler.start3();
        statsHandler.start4();
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        player.prepareAsync();
        bufferTimeoutHandler.start3();
        statsHandler.start4();
    }

    @Override
    public void release() {
        safeRelease();
    }

    @Override
    public void reset() {
        // reset returns the player to the idle state so a new data source can be set. stop fully
        // releases, so player is null afterwards and this instance cannot be prepared again.
        if (null != player) {
            player.reset();
        }
        // Both handlers are cancelled even when player is null, so no timeout or stats message
        // stays queued.
        bufferTimeoutHandler.cancel();
        statsHandler.cancel();
    }

    @Override
    public void safeRelease() {
        if (null != player) {
            player.reset();
            player.release();
            // Clearing the field makes a second call do nothing beyond cancelling the handlers.
            player = null;
        }
        bufferTimeoutHandler.cancel();
        statsHandler.cancel();
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        // Completion is reported through seekCompleteListener.
        player.seekTo(msec);
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, IllegalStateException {

    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, IllegalStateException {
        // Set again for each new source, ahead of setting the source and preparing.
        player.setOption(1, "dns_cache_clear", 1);

        player.setDataSource(context, uri);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setScreenOnWhilePlaying(true);
        // The suffix is tested on the URI path, so a query string after the file name does not
        // stop the match.
        if (uri.getPath().endsWith(".edu5")) {
            // Parsing runs synchronously on the caller's thread; its WareVideo result is not used
            // here, only the wareParas side effect.
            parseCourseware(uri.getPath(), attachPath);
        }

        if (null != mOnPlayStateChangeListener) {
            // onOpenVideo fires once the source is set, before any prepare.
            mOnPlayStateChangeListener.onOpenVideo();
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void setRate(float speed) {
        player.setSpeed(speed);
    }

    @Override
    public void setSurface(Surface surface) {
        if(null != player) {
            player.setSurface(surface);
        }
    }

    @Override
    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    @Override
    public void start() throws IllegalStateException {
        // Unlike pause, there is no state check: onStartEvent fires after every call.
        player.start();
        if (null != mOnPlayStateChangeListener) {
            mOnPlayStateChangeListener.onStartEvent();
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        release();
    }

    @Override
    public float getVideoAspectRatio() {
        return 0;
    }

    /**
     * Parses the package, builds attachments into path when given, logs its header fields, and
     * stores its paragraphs in wareParas.
     */
    private WareVideo parseCourseware(String filename, String path) {
        // Cleared first so that a package with no paragraphs leaves null rather than the previous
        // package's list.
        wareParas = null;
        IYYCourseware ware = courewareCreator.createYYCourware(filename);
        Log.w(TAG, "Warning: All media will be treated as enrypted media");
        // parsePak is called inside this log expression, and the getters below depend on it having
        // run, so removing the log line would also skip parsing.
        Log.w(TAG, "Parse course ware package file.header ret ->: " + ware.parsePak());
        Log.w(TAG, "Parse course ware package file. courseid:\t " + ware.getLessonId());
        Log.w(TAG, "Parse course ware package file. name:\t " + ware.getName());
        Log.w(TAG, "Parse course ware package file. layout:\t " + ware.getWareLayout());
        Log.w(TAG, "Parse course ware package file. thumbfile:\t " + ware.getThumbFile());
        // Attachments are built only when a target directory was given.
        if (!TextUtils.isEmpty(path)) {
            ware.buildAllAttach(path);
        }
        WareVideo wv = ware.getWareVideo();
        if (null != wv) {
            Log.w(TAG, "Parse course ware package file. video read parameter:\t " + wv.pakfile + " pos:" + wv.pos + " len:" + wv.len);
        }
        List<WarePara> paras = ware.getWareParas();
        if (null != paras) {
            // Sorts in place by ts ascending, for example 3000, 1000, 2000 becomes 1000, 2000,
            // 3000; Collections.sort is stable, so equal timestamps keep their package order, and
            // comparing instead of subtracting avoids overflow.
            Collections.sort(paras, new Comparator<WarePara>() {
                @Override
                public int compare(WarePara lhs, WarePara rhs) {
                    if (lhs.ts == rhs.ts) {
                        return 0;
                    } else if (lhs.ts < rhs.ts) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            });
            wareParas = paras;
            Log.w(TAG, "Parse course ware package file. paras couont:\t " + paras.size());
            for (int i = 0; i < paras.size(); ++i) {
                Log.w(TAG, "Parse course ware package file. paragraph read parameter:\t " + paras.get(i).ts);
                Log.w(TAG, "Parse course ware package file. --------------------->\t " + paras.get(i).name);
                Log.w(TAG, "Parse course ware package file. --------------------->\t " + paras.get(i).ncontbytes);
                // Content is decoded only when bytes are present, using the first ncontbytes bytes
                // and the platform default charset.
                if (paras.get(i).ncontbytes > 0) {
                    Log.w(TAG, "Parse course ware package file. -->\t " + new String(paras.get(i).content, 0, paras.get(i).ncontbytes));
                }
                Log.w(TAG, "Parse course ware package file. --------------------->\t " + paras.get(i).lecpath);
            }
        }
        return wv;
    }
}

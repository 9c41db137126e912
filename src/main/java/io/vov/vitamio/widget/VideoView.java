/*
 * Plays one video on this view's surface, creating a player only once both a source URI and a
 * surface exist, whichever arrives last. openVideo connects internal listeners that update size,
 * state and the optional TimeKeeper before passing events to the caller's listeners, then prepares
 * the player. onPrepared starts playback, seeks to any saved position and pauses again if the
 * video was not playing before. When the surface is destroyed, the position and playing flag are
 * saved and the player released, so the next surface reopens and continues. onStop and onStart use
 * the same flags to pause and resume around the host's lifecycle.
 */
package io.vov.vitamio.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import base.IVideoPlayer;
import base.IVideoView;

import com.zaltenex.ijkwrapper.IJKMediaPlayer;
import com.yy.android.educommon.log.AppLogger;
import com.yy.yycwpack.WarePara;

import io.vov.vitamio.caidao.MediaController;
import io.vov.vitamio.caidao.TimeKeeper;

import java.io.IOException;
import java.util.List;

/**
 * 课程视频播放界面：一个 SurfaceView 持有一个 IJKMediaPlayer，Surface 创建时打开视频，销毁时释放。
 * 播放状态：0 空闲，2 准备中，3 播放，4 暂停，-1 出错；2、3、4 为可播放状态。
 */
public class VideoView extends SurfaceView implements IVideoView {
    private static final String TAG = "VideoView";

    private Context context;
    private Uri videoUri;
    private SurfaceHolder surfaceHolder;
    private IVideoPlayer mediaPlayer;
    private TimeKeeper timeKeeper;

    private String lectureHtml;
    private String cacheDir;

    private int playState = 0;
    /**
     * The last state asked for by start or pause (3 or 4), or -1 after an error; it is recorded
     * even when no player is ready yet.
     */
    private int targetState = 0;
    /**
     * Milliseconds to seek to once the next player is prepared; 0 means no saved position, and
     * onPrepared clears it after reading.
     */
    private long seekPosition;
    /**
     * Cached duration; -1 means it has not been read yet.
     */
    private long duration = -1;
    /**
     * Applied to each new player when positive; 0 until changePlaySpeed is called.
     */
    private float playRate;
    private int videoWidth;
    private int videoHeight;

    private boolean localVideo = false;
    /**
     * firstSurface tells the first surfaceCreated apart from later ones; surfaceRecreated marks
     * that a surface came back after being destroyed, which makes onStart leave resuming to
     * onPrepared, and onStop clears it.
     */
    private boolean firstSurface = true;
    private boolean surfaceRecreated = false;
    /** Whether playback runs again when the view comes back (onStart or a new surface). */
    private boolean resumeWhenVisible = true;
    /** Set by pauseAndNeedResumePlay and onStop: the pause is the app's own and playback resumes on return. */
    private boolean needResumePlay = false;
    /**
     * When true, onMeasure fills the given space instead of keeping the video's aspect ratio.
     */
    private boolean landScapePlay = false;

    private IVideoPlayer.OnPreparedListener onPreparedListener;
    private IVideoPlayer.OnCompletionListener onCompletionListener;
    private IVideoPlayer.OnErrorListener onErrorListener;
    private IVideoPlayer.OnPlayStateChangeListener onPlayStateChangeListener;
    private IVideoPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private IVideoPlayer.OnSeekCompleteListener onSeekCompleteListener;

    public VideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoView(context);
    }

    private void initVideoView(Context context) {
        this.context = context;
        videoWidth = 0;
        videoHeight = 0;
        getHolder().setFormat(PixelFormat.RGBA_8888);
        getHolder().addCallback(surfaceCallback);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        playState = 0;
        targetState = 0;
        // While this Activity is in front, the hardware volume keys then adjust the music stream.
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    private IVideoPlayer.OnVideoSizeChangedListener sizeChangedListener = new IVideoPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IVideoPlayer mp, int width, int height) {
            videoWidth = width;
            videoHeight = height;
            // A new size changes the ratio that onMeasure keeps, so layout is requested again.
            requestLayout();
        }
    };

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            if (firstSurface) {
                firstSurface = false;
            } else {
                surfaceRecreated = true;
            }
            // openVideo releases any existing player and builds a new one, so a recreated surface
            // always gets a fresh player, which then continues from seekPosition.
            openVideo();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            AppLogger.info(TAG, "surfaceDestroyed()");
            // Position and playing flag are read before release, so the reopened player continues
            // where this one stopped.
            seekPosition = getCurrentPosition();
            // Example: a video the user had paused gives false here and stays paused after the
            // surface comes back, while a pause from pauseAndNeedResumePlay gives true.
            resumeWhenVisible = needResumePlay || mediaPlayer == null || mediaPlayer.isPlaying();
            // Cleared before release, so setVideoURI called while no surface exists only stores
            // the URI.
            surfaceHolder = null;
            release();
        }
    };

    private IVideoPlayer.OnPreparedListener internalPreparedListener = new IVideoPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IVideoPlayer mp) {
            AppLogger.info(TAG, "onPrepared : " + targetState);
            if (onPreparedListener != null) {
                // The caller's listener runs before the size is read and playback starts, and it
                // receives the mediaPlayer field.
                onPreparedListener.onPrepared(mediaPlayer);
            }
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            // The saved position is read and cleared before start, so a later prepare does not
            // seek to it again.
            long seekToPosition = seekPosition;
            seekPosition = 0;
            // Copied before start because start sets resumeWhenVisible to true.
            boolean playOnReturn = resumeWhenVisible;
            start();
            // Example: a surface destroyed at 65000 ms reopens, starts, and then seeks to 65000.
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }
            // A video that was not playing when the view went away is paused again once the
            // first frame is up.
            if (!playOnReturn) {
                // The pause is posted 500 ms after starting; if the player has been released by
                // then, isInPlaybackState is false and pause only records targetState.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pause();
                    }
                }, 500);
            }
        }
    };

    private IVideoPlayer.OnCompletionListener internalCompletionListener = new IVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IVideoPlayer mp) {
            // Playback has ended, so the screen may turn off again; the TimeKeeper is told of
            // completion and then set to type 1.
            setKeepScreenOn(false);
            if (timeKeeper != null) {
                timeKeeper.completed();
                timeKeeper.setType(1);
            }
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mediaPlayer);
            }
        }
    };

    private IVideoPlayer.OnErrorListener internalErrorListener = new IVideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(IVideoPlayer mp, int what, int extra) {
            AppLogger.error(TAG, "MediaPlayer Error: %d, %d", what, extra);
            // With both states at -1, isInPlaybackState is false, so start, pause and
            // getCurrentPosition no longer reach the player.
            playState = -1;
            targetState = -1;
            if (onErrorListener != null) {
                return onErrorListener.onError(mediaPlayer, what, extra);
            }
            return true;
        }
    };

    private IVideoPlayer.OnBufferingUpdateListener internalBufferingListener = new IVideoPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferStart() {
            // Local files report no buffering.
            if (localVideo) return;
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferStart();
            }
        }

        @Override
        public void onBufferingUpdate(IVideoPlayer mp, int percent) {
            if (localVideo) return;
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
        }

        @Override
        public void onBufferEnd() {
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferEnd();
            }
        }
    };

    private IVideoPlayer.OnSeekCompleteListener internalSeekCompleteListener = new IVideoPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IVideoPlayer mp) {
            // Completion reported by the player resumes the TimeKeeper that seekTo paused.
            if (timeKeeper != null) {
                timeKeeper.resume();
            }
        }
    };

    private MediaController.LectureCallback lectureCallback = new MediaController.LectureCallback() {
        @Override
        public void onLoadLecture() {
            // Only local files carry lecture text in the player; for online videos, the
            // lectureHtml set by the caller is returned as it is.
            if (localVideo) {
                setLectureHtml(getVLCMediaFileLectureContent());
            }
        }

        @Override
        public String getLectureContent() {
            if (localVideo) {
                return getVLCMediaFileLectureContent();
            }
            return lectureHtml;
        }
    };

    private void openVideo() {
        // Synchronized on the view, so concurrent calls cannot interleave while building a player.
        synchronized (this) {
            // Whichever of setVideoURI and surfaceCreated supplies the missing half calls this
            // again.
            if (videoUri == null || surfaceHolder == null) {
                return;
            }
            // The previous player is released first, so this view holds at most one player and its
            // states are reset to 0.
            release();
            try {
                // The duration is forgotten so that getDuration reads it again from the new
                // player.
                duration = -1;
                IJKMediaPlayer player = new IJKMediaPlayer(context);
                if (!TextUtils.isEmpty(cacheDir)) {
                    player.setAttachPath(cacheDir);
                }
                mediaPlayer = player;
                // All listeners and the display are set before setDataSource and prepare, so
                // callbacks raised while preparing reach this view.
                mediaPlayer.setOnPreparedListener(internalPreparedListener);
                mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
                mediaPlayer.setOnCompletionListener(internalCompletionListener);
                mediaPlayer.setOnErrorListener(internalErrorListener);
                mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
                // The caller's play-state listener is passed on directly, so it reaches this
                // player only if it was set before the video opened.
                mediaPlayer.setOnPlayStateChangeListener(onPlayStateChangeListener);
                mediaPlayer.setOnSeekCompleteListener(internalSeekCompleteListener);
                mediaPlayer.setDisplay(surfaceHolder);
                if (playRate > 0) {
                    mediaPlayer.setRate(playRate);
                }
                AppLogger.info(TAG, " setDataSource : " + videoUri);
                mediaPlayer.setDataSource(context, videoUri);
                // State 2 is set before prepare, so by the time onPrepared runs, start and seekTo
                // already see a playback state.
                playState = 2;
                mediaPlayer.prepare();
            } catch (IOException | IllegalArgumentException | IllegalStateException ex) {
                AppLogger.error(TAG, "Unable to open content: " + videoUri, ex);
                playState = -1;
                targetState = -1;
                // The failure goes through the same path as a player error, so the caller's error
                // listener sees it; mediaPlayer may already point at the new player here.
                internalErrorListener.onError(mediaPlayer, IVideoPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        // Landscape play fills the space; otherwise the picture keeps the video's aspect ratio.
        if (!landScapePlay && videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            // Aspect ratios are compared by cross-multiplying; a 1920x1080 video in 1000x1000
            // gives 1920000 > 1080000, so the height becomes 1000 * 1080 / 1920 = 562.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                // A taller video narrows the width instead; 720x1280 in 1000x1000 gives a width of
                // 1000 * 720 / 1280 = 562.
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, volume, menu and call keys are never handled here and always go to the default
        // handling.
        boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK &&
                keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
                keyCode != KeyEvent.KEYCODE_VOLUME_DOWN &&
                keyCode != KeyEvent.KEYCODE_MENU &&
                keyCode != KeyEvent.KEYCODE_CALL &&
                keyCode != KeyEvent.KEYCODE_ENDCALL;
        // Outside a playback state, every key falls through to super.
        if (isInPlaybackState() && isKeyCodeSupported) {
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                    keyCode == KeyEvent.KEYCODE_SPACE) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    start();
                }
                // The media keys report handled even when the player was already in the requested
                // state.
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (!mediaPlayer.isPlaying()) {
                    start();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setMediaController(MediaController controller) {
        if (controller != null) {
            // The controller drives this view as its player and gets lecture text through
            // lectureCallback.
            controller.setMediaPlayer(this);
            controller.setLectureCallback(lectureCallback);
        }
    }

    public void setVideoPath(String path) {
        // Local or online is decided before the empty check, so an empty path marks the video as
        // online and keeps the previous URI.
        initLocalVideoParam(path);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        // A new source plays as soon as it is prepared.
        resumeWhenVisible = true;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * 标记当前播放视频是本地离线还是在线视频：只有 http 和 https 算在线
     */
    public void initLocalVideoParam(String path) {
        if (TextUtils.isEmpty(path)) {
            localVideo = false;
        } else {
            localVideo = !(path.startsWith("http://") || path.startsWith("https://"));
        }
    }

    public boolean isLocalVideo() {
        return localVideo;
    }

    public void setLectureHtml(String lectureHtml) {
        this.lectureHtml = lectureHtml;
    }

    /**
     * 本地课件中当前播放位置之后的第一段讲义，没有时为 null
     */
    public String getVLCMediaFileLectureContent() {
        // Lecture data comes only from an IJKMediaPlayer; any other player, or none, gives null.
        if (!(mediaPlayer instanceof IJKMediaPlayer)) {
            return null;
        }
        IJKMediaPlayer player = (IJKMediaPlayer) mediaPlayer;
        List<WarePara> paras = player.getWareParas();
        if (paras == null) {
            return null;
        }
        // Milliseconds are cut to whole seconds before comparing with each entry's ts, in list
        // order; at 65500 ms the position is 65, and the first entry with ts above 65 is used.
        long position = player.getCurrentPosition() / 1000L;
        for (WarePara para : paras) {
            if (para != null && position < para.ts) {
                if (para.ncontbytes > 0) {
                    // Only the first ncontbytes bytes are decoded, using the platform default
                    // charset.
                    return new String(para.content, 0, para.ncontbytes);
                }
                // A matching entry with no content ends the search with null; later entries are
                // not tried.
                return null;
            }
        }
        return null;
    }

    public void setVLCCacheFileDir(String path) {
        // Used as the attach path the next time a video is opened; a player that is already open
        // keeps its path.
        cacheDir = path;
    }

    public void setBufferSize(int size) {
    }

    public void setIsLandScapePlay(boolean landScapePlay) {
        this.landScapePlay = landScapePlay;
        requestLayout();
    }

    public void setTimeKeeper(TimeKeeper timeKeeper) {
        this.timeKeeper = timeKeeper;
        if (timeKeeper != null) {
            // The TimeKeeper is linked back to this view; start, pause, seekTo and seek completion
            // then pause or resume it.
            timeKeeper.setVideoView(this);
        }
    }

    public void setPosition(long position) {
        // Only stored: the next onPrepared seeks there, and a later surface loss overwrites it
        // with the current position.
        seekPosition = position;
    }

    public void changePlaySpeed(float rate) {
        playRate = rate;
        if (mediaPlayer != null) {
            // Changes the current player at once and is kept for players opened later.
            mediaPlayer.setRate(rate);
        }
    }

    public boolean isInPlaybackState() {
        return mediaPlayer != null && (playState == 2 || playState == 3 || playState == 4);
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * The first positive duration of a player is kept; outside a playback state this is -1.
     */
    public long getDuration() {
        if (isInPlaybackState()) {
            // Only a positive value is cached, so a 0 or negative result from a player that is not
            // ready is asked for again next time.
            if (duration > 0) {
                return duration;
            }
            duration = mediaPlayer.getDuration();
            return duration;
        }
        duration = -1;
        return duration;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void start() {
        if (isInPlaybackState()) {
            AppLogger.debug(TAG, "=========Player start");
            // Called before the player is ready, start only records targetState; onPrepared starts
            // playback itself.
            setKeepScreenOn(true);
            mediaPlayer.start();
            playState = 3;
            // Any start, by the user or by onPrepared, marks playback as wanted on return and
            // clears the app-pause marker.
            resumeWhenVisible = true;
            needResumePlay = false;
            if (onPlayStateChangeListener != null) {
                onPlayStateChangeListener.onStartEvent();
            }
            if (timeKeeper != null) {
                timeKeeper.resume();
            }
        }
        targetState = 3;
    }

    public void pause() {
        if (isInPlaybackState()) {
            AppLogger.debug(TAG, "=========Player pause");
            setKeepScreenOn(false);
            // State 4 and onPauseEvent follow only when the player was actually playing; the
            // TimeKeeper is paused either way.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playState = 4;
                if (onPlayStateChangeListener != null) {
                    onPlayStateChangeListener.onPauseEvent();
                }
            }
            if (timeKeeper != null) {
                timeKeeper.pause();
            }
        }
        targetState = 4;
    }

    /**
     * 暂停，回到界面时继续播放（例如去答题）
     */
    public void pauseAndNeedResumePlay() {
        pause();
        // Set after pause, because start clears it; onStop then keeps resume wanted, so onStart
        // plays again.
        needResumePlay = true;
    }

    public void seekTo(long msec) {
        if (isInPlaybackState()) {
            if (timeKeeper != null) {
                timeKeeper.pause();
            }
            // Non-positive targets land at one second.
            if (msec <= 0) {
                // seekTo(0) or seekTo(-5) goes to 1000 ms; the int cast limits targets to about
                // 24.8 days.
                msec = 1000;
            }
            mediaPlayer.seekTo((int) msec);
        } else {
            // The target is saved for the next onPrepared, whose seekTo call then applies the same
            // 1000 ms floor.
            seekPosition = msec;
        }
        // The caller's seek listener is told at once, before the player reports completion, and
        // also when the target was only stored.
        if (onSeekCompleteListener != null) {
            onSeekCompleteListener.onSeekComplete(mediaPlayer);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            // States go back to 0 only when a player existed; with no player, nothing changes.
            mediaPlayer.safeRelease();
            mediaPlayer = null;
            playState = 0;
            targetState = 0;
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // Unlike release, this also lets the screen turn off.
            setKeepScreenOn(false);
            mediaPlayer.safeRelease();
            mediaPlayer = null;
            playState = 0;
            targetState = 0;
        }
    }

    public void onStart() {
        // With a recreated surface the reopened player resumes through onPrepared instead.
        if (!surfaceRecreated && resumeWhenVisible) {
            start();
        }
    }

    public void onStop() {
        // Cleared so that the next onStart decides on resuming, unless the surface is lost again
        // first.
        surfaceRecreated = false;
        if (needResumePlay) {
            resumeWhenVisible = true;
        } else if (resumeWhenVisible) {
            resumeWhenVisible = mediaPlayer == null || mediaPlayer.isPlaying();
        }
        pause();
        // needResumePlay mirrors the decision, so a surfaceDestroyed after this pause still keeps
        // resume wanted.
        needResumePlay = resumeWhenVisible;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public IVideoPlayer getMediaPlayer() {
        // May be null between release and the next openVideo.
        return mediaPlayer;
    }

    public void setOnPreparedListener(IVideoPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IVideoPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IVideoPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnBufferingUpdateListener(IVideoPlayer.OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    public void setOnSeekCompleteListener(IVideoPlayer.OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnPlayStateChangeListener(IVideoPlayer.OnPlayStateChangeListener l) {
        onPlayStateChangeListener = l;
    }
}

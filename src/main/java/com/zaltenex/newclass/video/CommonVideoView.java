/*
 * Plays a video on its own surface through an IJKMediaPlayer reached via the IVideoPlayer
 * interface, and forwards player events to caller-set listeners and an optional
 * CommonVideoController. A player is built only when both a URI (setVideoURI) and a live surface
 * (surfaceCreated) exist, and openVideo is called from both places so whichever arrives second
 * triggers it. When preparation finishes, internalPreparedListener starts playback and seeks to
 * savedPosition. surfaceDestroyed records the position and whether play was wanted
 * (playWhenReady), then releases the player, so the next surface creation rebuilds it and resumes
 * there. playState gates every call into the player, and the host's onStart/onStop pause and
 * resume according to playWhenReady.
 */
package com.zaltenex.newclass.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import base.IBaseVideoView;
import base.IVideoPlayer;

import com.zaltenex.ijkwrapper.IJKMediaPlayer;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.yy.android.educommon.log.AppLogger;

import java.io.IOException;

public class CommonVideoView extends SurfaceView implements IBaseVideoView {
    private static final String TAG = "VideoView";

    /**
     * Values for playState; isInPlaybackState accepts only PREPARING, PLAYING and PAUSED, and only
     * then do start, pause, seekTo and the getters touch the player.
     */
    private static final int CSTATE_ERROR = -1;
    private static final int CSTATE_IDLE = 0;
    private static final int CSTATE_PREPARING = 2;
    private static final int CSTATE_PLAYING = 3;
    private static final int CSTATE_PAUSED = 4;

    private Uri videoUri;
    /**
     * Cleared by the first surfaceCreated, so every later creation counts as a recreation.
     */
    private boolean ignoreFirstSurface = true;

    /**
     * True after the surface has been recreated, and reset in onStop; while it is set, onStart
     * leaves resuming to the reopened player's onPrepared.
     */
    private boolean surfaceRecreated = false;

    /**
     * Whether playback should continue after the player is rebuilt. It is set true by setVideoURI
     * and start, recomputed from isPlaying in surfaceDestroyed and onStop, and read in onPrepared.
     */
    private boolean playWhenReady = true;


    private int playState;
    private int targetState;
    // 视屏画面显示模式
    private int aspectMode = 3;

    private Context context;

    /** 绑定到的 SurfaceView 的 Holder */
    private SurfaceHolder surfaceHolder = null;
    /**
     * Replaced on every openVideo and set to null by release and stopPlayback.
     */
    private IVideoPlayer mediaPlayer = null;

    private boolean useLegacySurfaceType = false;

    // settable by the client
    /**
     * 倍数速度
     */
    private float rate;
    /**
     * Position in ms to seek to once a new player is prepared. It is filled by surfaceDestroyed,
     * setPosition, or seekTo when no playable player exists.
     */
    private long savedPosition;
    /** 视频总时长 */
    private long duration;
    // 视屏宽度
    private int videoWidth;
    // 视屏高度
    private int videoHeight;

    private int surfaceWidth;
    private int surfaceHeight;

    /**
     * When true, each video size change resizes this view through updateLayout.
     */
    private boolean suitVideoSize = false;

    public CommonVideoView(Context context) {
        super(context);
        init(context);
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public CommonVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 设置视频尺寸变化时是否按视频比例调整播放界面的大小
     *
     * @param suitVideoSize true: 按视频比例调整
     */
    public void setSuitVideoSize(boolean suitVideoSize) {
        this.suitVideoSize = suitVideoSize;
    }

    /**
     * 视频尺寸发生变化的监听器。
     *
     * 回调函数获得视频宽高尺寸以后，同时更新 videoWidth 和 videoHeight 这两个成员变量，
     * 需要适配视频尺寸时，再以 videoWidth 与 videoHeight 的比例去布局播放界面的大小
     */
    IVideoPlayer.OnVideoSizeChangedListener internalVideoSizeListener = new IVideoPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IVideoPlayer mp, int width, int height) {
            Log.d(TAG, "OnVideoSizeChangedListener()--------> width, height = " + width + " " + height);
            videoWidth = width;
            videoHeight = height;
            Log.d(TAG, "OnVideoSizeChangedListener()--------> mVideoWidth, mVideoHeight = " + videoWidth + " " + videoHeight);
            // The layout is adapted only when enabled and both dimensions are non-zero, so
            // updateLayout never computes an aspect from a zero height.
            if (suitVideoSize) {
                if (videoWidth != 0 && videoHeight != 0) {
                    updateLayout(aspectMode, mp.getVideoAspectRatio());
                }
            }
        }
    };

    /** Surface 的创建、尺寸变化和销毁回调 */
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(final SurfaceHolder holder, final int format, int width, int height) {
            surfaceWidth = width;
            surfaceHeight = height;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            // The first creation is the initial surface; any later one means the surface was torn
            // down and rebuilt, for example after the view was hidden.
            if (ignoreFirstSurface) {
                ignoreFirstSurface = false;
            } else {
                surfaceRecreated = true;
            }
            // No player is opened while the controller's content layout is visible; openVideo
            // itself also returns early until a URI is set.
            if (controller == null || controller.contentLayout.getVisibility() != View.VISIBLE) {
                openVideo();
            }
        }


        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // after we return from this we can't use the surface any more
            AppLogger.info(" VideoView", "surfaceDestroyed()");
            // Both values must be read before release nulls the player: with no player,
            // getCurrentPosition returns 0 and playWhenReady is forced true.
            savedPosition = getCurrentPosition();
            playWhenReady = mediaPlayer == null || mediaPlayer.isPlaying();
            // Nulling the holder stops openVideo from binding a player to a dead surface until the
            // next surfaceCreated.
            surfaceHolder = null;
            clearSurfaceState();
            release();
        }

    };

    private IVideoPlayer.OnPreparedListener userPreparedListener;

    /** Called when the media file is ready for playback. */
    IVideoPlayer.OnPreparedListener internalPreparedListener = new IVideoPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IVideoPlayer player) {
            AppLogger.info("VideoPlay", "onPrepared : " + targetState);
            if (userPreparedListener != null) {
                // The caller's listener runs before the size is read and before playback starts,
                // and it receives the current player.
                userPreparedListener.onPrepared(mediaPlayer);
            }
            videoWidth = player.getVideoWidth();
            videoHeight = player.getVideoHeight();

            // Both branches start and then seek, because seekTo only reaches the player in a
            // playback state. A savedPosition of 0 skips the seek. If play was not wanted, a pause
            // is posted 500 ms later.
            long seekToPosition = savedPosition;
            if (playWhenReady) {
                start();
                if (seekToPosition != 0) {
                    seekTo(seekToPosition);
                }
            }else{
                start();
                if (seekToPosition != 0) {
                    seekTo(seekToPosition);
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pause();
                    }
                }, 500);
            }
        }
    };

    private void clearPendingState() {
    }

    private void clearSurfaceState() {
    }

    private void init(Context thisContext) {
        context = thisContext;

        videoWidth = 0;
        videoHeight = 0;

        // The surface gets a 32-bit RGBA format and this view's callbacks. Focus is requested so
        // onKeyDown receives media keys.
        getHolder().setFormat(PixelFormat.RGBA_8888);
        getHolder().addCallback(surfaceCallback);

        // deprecated setting, but required on Android versions prior to 3.0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && useLegacySurfaceType) {
            getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        playState = 0;
        targetState = 0;
        // While an Activity hosts the view, its volume keys adjust the music stream.
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    public void setBufferSize(int bufSize) {
    }

    @Override
    public void setRate(float speed) {
        if (mediaPlayer != null) {
            mediaPlayer.setRate(speed);
        }
        rate = speed;
    }

    @Override
    public float getCurrentPlayRate() {
        return rate;
    }

    @Override
    public long getDuration() {
        if (isInPlaybackState()) {
            if (duration > 0) {
                return duration;
            }
            duration = mediaPlayer.getDuration();
            return duration;
        }
        duration = -1;
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 when there is no playable player; surfaceDestroyed stores that 0 as
        // savedPosition.
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(SurfaceView.getDefaultSize(0, widthMeasureSpec),
                SurfaceView.getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    public void onStart() {
        // After a surface recreation, the rebuilt player resumes through onPrepared, so only a
        // surface that survived the stop is restarted here.
        if (!surfaceRecreated) {
            judeResumePlay();
        }
    }

    @Override
    public void judeResumePlay() {
        if (playWhenReady) {
            start();
        }
    }

    @Override
    public void onStop() {
        surfaceRecreated = false;
        // Can only lower playWhenReady: if it is already false it stays false, and if it is true
        // it becomes whether the player is actually playing.
        if (playWhenReady) {
            playWhenReady = mediaPlayer == null || mediaPlayer.isPlaying();
        }
        pause();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void resume() {
    }

    /**
     *
     * @param path 文件路径（本地或 URL）
     */
    @Override
    public void setVideoPath(String path) {
        // The source is classified before the empty check, so an empty path marks the source
        // remote and returns with the URI unchanged.
        detectLocalSource(path);
        if (TextUtils.isEmpty(path)) return;
        if (!localSource) {
            setVideoURI(Uri.parse(path));
        } else {
            setVideoURI(Uri.parse(path));
        }
    }

    @Override
    public void setVideoURI(Uri uri) {
        // Opens at once if a surface exists; otherwise surfaceCreated opens it later.
        videoUri = uri;
        playWhenReady = true;
        openVideo();
        requestLayout();
        invalidate();
    }

    @Override
    public void stopPlayback() {
        // Unlike release, this also clears the keep-screen-on flag, and it does nothing when no
        // player exists.
        if (mediaPlayer != null) {
            setKeepScreenOn(false);
            mediaPlayer.safeRelease();
            mediaPlayer = null;
            playState = 0;
            targetState = 0;
        }
    }

    /**
     * 打开视频
     */
    private void openVideo() {
        synchronized (this) {
            // Either piece may still be missing; setVideoURI and surfaceCreated each call here, so
            // the later of the two does the work.
            if (videoUri == null || surfaceHolder == null) { // not ready for playback just yet, will try again later
                return;
            }

            // Any previous player is released first, so at most one player exists per view.
            release();
            try {
                duration = -1;
                IJKMediaPlayer tempMediaPlayer = new IJKMediaPlayer(context);
                if (context.getExternalCacheDir() != null) {
                    tempMediaPlayer.setAttachPath(context.getExternalCacheDir().getAbsolutePath());

                }
                mediaPlayer = tempMediaPlayer;
                // Listeners and the display are attached before setDataSource and prepare, so
                // callbacks raised by preparation reach this view.
                mediaPlayer.setOnPreparedListener(internalPreparedListener);
                mediaPlayer.setOnVideoSizeChangedListener(internalVideoSizeListener);
                mediaPlayer.setOnCompletionListener(internalCompletionListener);
                mediaPlayer.setOnErrorListener(internalErrorListener);
                mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
                mediaPlayer.setOnPlayStateChangeListener(playStateListener);
                mediaPlayer.setOnSeekCompleteListener(internalSeekCompleteListener);
                mediaPlayer.setDisplay(surfaceHolder);
                // A rate of 0 (never set) leaves the player at its default speed.
                if (rate > 0) {
                    mediaPlayer.setRate(rate);
                }
                clearPendingState();
                AppLogger.info("VideoPlay", " setDataSource : " + videoUri);
                mediaPlayer.setDataSource(context, videoUri);
                // PREPARING is set before prepare so that isInPlaybackState is already true when
                // onPrepared calls start and seekTo.
                playState = CSTATE_PREPARING;
                mediaPlayer.prepare();
            } catch (IOException ex) {
                AppLogger.error("", "Unable to open content: " + videoUri, ex);
                playState = CSTATE_ERROR;
                targetState = CSTATE_ERROR;
                internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                return;
            } catch (IllegalArgumentException ex) {
                AppLogger.error("", "Unable to open content: " + videoUri, ex);
                playState = CSTATE_ERROR;
                targetState = CSTATE_ERROR;
                internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                return;
            } catch (IllegalStateException ex) {
                AppLogger.error("", "Unable to open content: " + videoUri, ex);
                playState = CSTATE_ERROR;
                targetState = CSTATE_ERROR;
                internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                return;
            }
        }
    }

    /**
     * 依据屏幕尺寸和视频尺寸，按视频比例调整界面大小
     * @param aspectMode 视频图像缩放方式
     * @param aspectRatio 当前视频尺寸的宽高比例
     */
    public void updateLayout(int aspectMode, float aspectRatio) {
        // Fits the video inside the screen while keeping its proportions. Screen width and height
        // are first swapped to match the configured orientation: a landscape configuration
        // reporting 1080x1920 becomes 1920x1080.
        this.aspectMode = aspectMode;

        int actualWidth = 0;
        int actualHeight = 0;
        // 获取当前设备的实际尺寸高宽，用来进行最大尺寸显示
        int mdwith = DensityUtils.getScreenWidth(getContext());
        int mdHeight = DensityUtils.getScreenHeight(getContext());
        int configOrientation = getResources().getConfiguration().orientation;
        boolean isPortrait = configOrientation == Configuration.ORIENTATION_PORTRAIT;
        // 根据当前系统配置的横竖屏模式，让屏幕宽高与之对应
        if ((mdwith > mdHeight && isPortrait) || (mdwith < mdHeight && !isPortrait)) {
            int tmp = mdwith;
            mdwith = mdHeight;
            mdHeight = tmp;
        }


        // For example, a 1280x720 video on a 1080x1920 portrait screen has aspects 1.778 and
        // 0.5625. The container is narrower, so the width becomes 1080 and the height 1080/1.778 =
        // 607.
        float videoAspect = videoWidth / (float) videoHeight;
        float containerAspect = mdwith / (float) mdHeight;
        if (containerAspect < videoAspect) {
            actualWidth = mdwith;
            actualHeight = (int) (actualWidth / videoAspect);
        } else {
            actualHeight = mdHeight;
            actualWidth = (int) (actualHeight * videoAspect);
        }

        // 设置运算得到的界面应该显示的宽高
        SurfaceHolder holder = surfaceHolder;
        // The surface buffer takes the video's pixel size while the layout params set its
        // on-screen size, so the frame is scaled to actualWidth x actualHeight.
        holder.setFixedSize(videoWidth, videoHeight);

        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = actualWidth;
        lp.height = actualHeight;
        setLayoutParams(lp);
        invalidate();
    }

    /**
     * Optional controller that is told about starts, pauses, seeks, completion and time changes;
     * when its content layout is visible, it also suppresses opening on surface creation.
     */
    private CommonVideoController controller;

    /**
     * Set the view for the controller
     */
    public void setCommonVideoController(CommonVideoController controller) {
        this.controller = controller;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }


    @Override
    public void setPosition(long position) {
        this.savedPosition = position;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public boolean isInPlaybackState() {
        return (mediaPlayer != null &&
                (playState == CSTATE_PREPARING ||
                playState == CSTATE_PLAYING ||
                playState == CSTATE_PAUSED));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK &&
                keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
                keyCode != KeyEvent.KEYCODE_VOLUME_DOWN &&
                keyCode != KeyEvent.KEYCODE_MENU &&
                keyCode != KeyEvent.KEYCODE_CALL &&
                keyCode != KeyEvent.KEYCODE_ENDCALL;
        if (isInPlaybackState() && isKeyCodeSupported) {
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                    keyCode == KeyEvent.KEYCODE_SPACE) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    start();
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (!mediaPlayer.isPlaying()) {
                    start();
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private IVideoPlayer.OnCompletionListener userCompletionListener;

    /**
     * On completion the controller's controls are shown first, then the caller's listener is
     * notified.
     */
    private IVideoPlayer.OnCompletionListener internalCompletionListener = new IVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IVideoPlayer mp) {
            if (controller != null) {
                controller.onControlsShown();
            }
            if (userCompletionListener != null) {
                userCompletionListener.onCompletion(mediaPlayer);
            }
        }
    };

    private IVideoPlayer.OnErrorListener userErrorListener;

    /**
     * Moves to the error state, then returns the caller's verdict, or true (handled) when no
     * listener is set.
     */
    private IVideoPlayer.OnErrorListener internalErrorListener = new IVideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(IVideoPlayer mp, int framework_err, int impl_err) {
            AppLogger.error("VideoPlay", "MediaPlayer Error: %d, %d", framework_err, impl_err);
            playState = CSTATE_ERROR;
            targetState = CSTATE_ERROR;
            if (userErrorListener != null) {
                return userErrorListener.onError(mediaPlayer, framework_err, impl_err);
            }

            /* If we get here, there is no onError listener, so log and ignore */
            return true;
        }
    };

    /**
     * 缓冲更新的回调通知
     */
    private IVideoPlayer.OnBufferingUpdateListener userBufferingListener;

    /**
     * Progress and buffer-start events are swallowed for local sources, but buffer-end is always
     * forwarded.
     */
    private IVideoPlayer.OnBufferingUpdateListener internalBufferingListener = new IVideoPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IVideoPlayer mp, int percent) {
            if (isLocalSource()) {
                return;
            }
            if (userBufferingListener != null) {
                userBufferingListener.onBufferingUpdate(mp, percent);
            }
        }

        @Override
        public void onBufferStart() {
            if (isLocalSource()) {
                return;
            }
            if (userBufferingListener != null) {
                userBufferingListener.onBufferStart();
            }
        }

        @Override
        public void onBufferEnd() {
            if (userBufferingListener != null) {
                userBufferingListener.onBufferEnd();
            }
        }
    };

    private IVideoPlayer.OnSeekCompleteListener userSeekCompleteListener;

    /**
     * Only refreshes the controller's time display; the caller's seek listener is called from
     * seekTo instead.
     */
    private IVideoPlayer.OnSeekCompleteListener internalSeekCompleteListener = new IVideoPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IVideoPlayer iMediaPlayer) {
            if (controller != null) {
                controller.onTimeChanged(getCurrentPosition());
            }
        }
    };

    /**
     * The caller's state listener, which is also handed directly to each new player in openVideo.
     */
    private IVideoPlayer.OnPlayStateChangeListener playStateListener;

    private boolean localSource = false;


    @Override
    public void start() {
        if (isInPlaybackState()) {
            AppLogger.debug("VideoPlay", "=========Player start");
            setKeepScreenOn(true);
            mediaPlayer.start();
            playState = CSTATE_PLAYING;
            playWhenReady = true;
            if (playStateListener != null) {
                playStateListener.onStartEvent();
            }
            if (controller != null) {
                controller.onSeekPreview(0);
            }
        }
        targetState = CSTATE_PLAYING;
    }


    @Override
    public void pause() {
        // Pauses the player only if it is playing, but the controller's onFinish2 is called
        // whenever a player is playable.
        if (isInPlaybackState()) {
            AppLogger.debug("VideoPlay", "=========Player pause");
            setKeepScreenOn(false);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playState = CSTATE_PAUSED;
                if (playStateListener != null) {
                    playStateListener.onPauseEvent();
                }
            }
            if (controller != null) {
                controller.onFinish2();
            }
        }
        targetState = CSTATE_PAUSED;
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.safeRelease();
            mediaPlayer = null;
            playState = CSTATE_IDLE;
            targetState = CSTATE_IDLE;
        }
    }

    /**
     * Set by any seekTo call, including the one onPrepared makes to restore savedPosition.
     */
    private boolean seeked;

    /** Whether seekTo has been called on this view. */
    public boolean hasSeeked() {
        return seeked;
    }

    @Override
    public void seekTo(long msec) {
        // A target of 0 or less is replaced by 1000 ms. Without a playable player the target is
        // stored for after preparation. In both cases the caller's seek listener fires
        // immediately, without waiting for the seek to finish, and may receive a null player.
        seeked = true;
        if (isInPlaybackState()) {
            if (controller != null) {
                controller.onFinish2();
            }
            if (msec <= 0) {
                msec = 1000;
            }
            mediaPlayer.seekTo((int)msec);
            if (controller != null) {
                controller.onSeekPreview(msec);
            }
        } else {
            savedPosition = msec;
        }
        if (userSeekCompleteListener != null) {
            userSeekCompleteListener.onSeekComplete(mediaPlayer);
        }
    }


    /**
     * 检测视频来源并且赋值到内部变量
     *
     * @param path 视频地址
     */
    public void detectLocalSource(String path) {
        if (TextUtils.isEmpty(path)) {
            localSource = false;
            return;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            localSource = false;
        } else {
            localSource = true;
        }
    }

    /**
     * 判断是否为本地视频
     *
     * @return true: 本地视频
     */
    public boolean isLocalSource() {
        return localSource;
    }

    @Override
    public IVideoPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void setOnCompletionListener(IVideoPlayer.OnCompletionListener completionListener) {
        this.userCompletionListener = completionListener;
    }

    @Override
    public void setOnPreparedListener(IVideoPlayer.OnPreparedListener preparedListener) {
        this.userPreparedListener = preparedListener;
    }

    @Override
    public void setOnErrorListener(IVideoPlayer.OnErrorListener errorListener) {
        this.userErrorListener = errorListener;
    }

    @Override
    public void setOnBufferingUpdateListener(IVideoPlayer.OnBufferingUpdateListener bufferingUpdateListener) {
        this.userBufferingListener = bufferingUpdateListener;
    }

    @Override
    public void setOnSeekCompleteListener(IVideoPlayer.OnSeekCompleteListener seekCompleteListener) {
        this.userSeekCompleteListener = seekCompleteListener;
    }

    @Override
    public void setOnPlayStateChangeListener(IVideoPlayer.OnPlayStateChangeListener playStateChangeListener) {
        this.playStateListener = playStateChangeListener;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }
}

/*
 * A TextureView-based video view that creates an IJK-backed IVideoPlayer for a URI, prepares it,
 * and passes the player's callbacks on to listeners set by the caller. setVideoPath or setVideoURI
 * leads to openVideo, which releases any previous player, wires the internal listeners, attaches
 * the surface if one exists and calls prepare. The internal prepared listener then starts playback
 * and applies any pending seek. mCurrentState, checked through isInPlaybackState, decides whether
 * start, pause, seek, duration and position reach the player at all. The render callback binds the
 * player to each new surface, and onStop and onStart use canPlay to decide whether playback
 * resumes.
 */
package io.vov.vitamio.listvideo;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

import base.IBaseVideoView;
import base.IVideoPlayer;

import com.zaltenex.ijkwrapper.IJKMediaPlayer;
import com.yy.android.educommon.log.AppLogger;

import java.io.IOException;

import render.RenderCallback;
import render.RenderHolder;
import render.RenderTextureView;

public class ListVideoView extends RenderTextureView implements IBaseVideoView {
    public static final String TAG = "ListVideoView";
    // settable by the client
    private Uri mUri;
    /**
     * Cached duration, where -1 means unknown; openVideo resets it, and so does any getDuration
     * call outside a playback state.
     */
    private long mDuration;

    // 播放状态
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    /**
     * STATE_PREPARED is set just before prepare() is called, not in the prepared callback, so the
     * playback-state checks pass from that point on.
     */
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;

    // 当前状态
    private int mCurrentState = STATE_IDLE;
    // 目标状态
    private int mTargetState = STATE_IDLE;
    /**
     * Pending position applied once in onPrepared, where 0 means none; set by seekTo before
     * playback and by setPosition.
     */
    private long mSeekWhenPrepared;  // 指定在onPrepared时跳转到的时间点

    // 视频宽高
    private int mVideoWidth;
    private int mVideoHeight;

    // 缓冲大小
    private int mBufSize;

    // 是否是硬解标志
    private boolean mHardwareDecoder = false;

    // 播放器
    private IVideoPlayer mMediaPlayer = null;

    // 播放速度
    private float mCurrentPlayRate;

    /**
     * Used by openVideo to build the player, find the cache directory and set the data source.
     */
    private Context mContext;

    // 回调监听接口
    private IVideoPlayer.OnPreparedListener mOnPreparedListener;
    private IVideoPlayer.OnCompletionListener mOnCompletionListener;
    private IVideoPlayer.OnPlayStateChangeListener mOnPlayStateChangeListener;
    private IVideoPlayer.OnErrorListener mOnErrorListener;
    private IVideoPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private IVideoPlayer.OnSeekCompleteListener mOnSeekCompleteListener;

    public interface SurfaceEventListener {
        void onSurfaceCreated();

        void onSurfaceDestroy();
    }

    private SurfaceEventListener mSurfaceEventListener;

    public void setSurfaceEventListener(SurfaceEventListener surfaceEventListener) {
        mSurfaceEventListener = surfaceEventListener;
    }

    public void setOnPlayStateChangeListener(IVideoPlayer.OnPlayStateChangeListener onPlayStateChangeListener) {
        mOnPlayStateChangeListener = onPlayStateChangeListener;
    }



    /**
     * Keeps the size the player reports; onPrepared also reads the size from the player directly.
     */
    IVideoPlayer.OnVideoSizeChangedListener mSizeChangedListener = new IVideoPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IVideoPlayer mp, int width, int height) {
            mVideoWidth = width;
            mVideoHeight = height;
        }
    };

    IVideoPlayer.OnPreparedListener mPreparedListener = new IVideoPlayer.OnPreparedListener() {
        public void onPrepared(IVideoPlayer mp) {
            AppLogger.info(TAG, "onPrepared : " + mTargetState);
            // The outside listener runs before the size is read and before start, so it sees the
            // player while it is not yet playing.
            if (mOnPreparedListener != null)
                mOnPreparedListener.onPrepared(mMediaPlayer);
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();

            // The pending position is read once, before start() and seekTo() run, because those
            // calls may change mSeekWhenPrepared. It is cleared here, so the next video opened
            // starts at 0 unless a new position is set for it.
            long seekToPosition = mSeekWhenPrepared; // mSeekWhenPrepared may be changed after seekTo() call
            mSeekWhenPrepared = 0;

            // Both branches start playback and apply the seek. When canPlay is false, a pause() is
            // posted for 500 ms later, and that pause acts only if the player reports playing at
            // that moment.
            if (canPlay) {
                start();
                if (seekToPosition != 0)
                    seekTo(seekToPosition);
            } else {
                start();
                if (seekToPosition != 0)
                    seekTo(seekToPosition);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pause();
                    }
                }, 500);

            }

        }
    };
    /**
     * Current surface holder; set in onSurfaceCreated and cleared in onSurfaceDestroy.
     */
    private RenderHolder mRenderHolder;
    private boolean isReCreateSurfaceView = false;

    public boolean isLocalVideo() {
        return isLocalVideo;
    }

    private boolean isLocalVideo = false;

    //标记当前播放视频是本地离线还是在线视频，用于判断是否显示缓冲
    public void initLocalVideoParam(String path) {
        // A null or empty path counts as online, so buffering callbacks are still passed on.
        if (TextUtils.isEmpty(path)) {
            isLocalVideo = false;
            return;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            isLocalVideo = false;
        } else {
            isLocalVideo = true;
        }
    }


    /**
     * Whether playback should resume. setVideoURI and start set it to true, and onStop recomputes
     * it from whether the player was playing.
     */
    private boolean canPlay = true;

    public ListVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    @Override
    public void setVideoPath(String path) {
        // The local flag is set before the empty check, so an empty path resets it but leaves the
        // current video untouched.
        initLocalVideoParam(path);
        if (TextUtils.isEmpty(path))
            return;
        if (!isLocalVideo) {
            setVideoURI(Uri.parse(path));
        } else {
            setVideoURI(Uri.parse(path));
        }
    }

    public ListVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }




    private void addTextureView() {
        setRenderCallback(mRenderCallback);
    }

    /**
     * Binding happens only when a surface is created. A player made later gets the surface through
     * getSurface() in openVideo instead.
     */
    private void bindRenderHolder(RenderHolder holder) {
        if (holder != null) {
            holder.bindMediaPlayer(mMediaPlayer);
        }
    }

    private void detachSurfaceView() {
    }

    @Override
    public void onPause() {
    }

    private void ataSurfaceView() {
    }

    private RenderCallback mRenderCallback = new RenderCallback() {
        @Override
        public void onSurfaceChanged(RenderHolder holder, int format, int w, int h) {
        }

        @Override
        public void onSurfaceCreated(RenderHolder holder, int width, int height) {
            // The outside listener is told before the holder is stored and bound.
            if (mSurfaceEventListener != null) {
                mSurfaceEventListener.onSurfaceCreated();
            }

            mRenderHolder = holder;
            bindRenderHolder(mRenderHolder);
        }

        @Override
        public void onSurfaceDestroy(RenderHolder holder) {
            if (mSurfaceEventListener != null) {
                mSurfaceEventListener.onSurfaceDestroy();
            }
            mRenderHolder = null;
        }
    };

    private void initVideoView(Context context) {
        mContext = context;
        mVideoWidth = 0;
        mVideoHeight = 0;
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Focus lets onKeyDown receive media and headset keys.
        requestFocus();

        addTextureView();

        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;

        // While this Activity is in front, the volume keys adjust the music stream.
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    public void setRate(float rate) {
        // The rate is stored even when there is no player, so openVideo can apply it to the next
        // player; only a positive rate is reapplied there.
        if (mMediaPlayer != null) {
            mMediaPlayer.setRate(rate);
        }
        mCurrentPlayRate = rate;
    }

    public float getCurrentPlayRate() {
        return mCurrentPlayRate;
    }

    @Override
    public void setVideoURI(Uri uri) {
        mUri = uri;
        // Resets canPlay, so a new video starts when prepared even if an earlier onStop cleared
        // it.
        canPlay = true;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void stopPlayback() {
        // Does nothing when there is no player, and then keep-screen-on is not cleared either.
        if (mMediaPlayer != null) {
            setKeepScreenOn(false);
            mMediaPlayer.pause();
            release();
        }
    }


    private void openVideo() {
        synchronized (this) {
            if (mUri == null) {
                return;
            }

            // Releases any previous player first, which sets both states back to IDLE.
            release();
            try {
                mDuration = -1;

                IJKMediaPlayer player = new IJKMediaPlayer(mContext, mHardwareDecoder);
                // getExternalCacheDir can return null when external storage is unavailable, and
                // the attach path is then skipped.
                if (mContext.getExternalCacheDir() != null)
                    player.setAttachPath(mContext.getExternalCacheDir().getAbsolutePath());
                mMediaPlayer = player;

                mMediaPlayer.setOnPreparedListener(mPreparedListener);
                mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
                mMediaPlayer.setOnCompletionListener(mCompletionListener);
                mMediaPlayer.setOnErrorListener(mErrorListener);
                mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
                mMediaPlayer.setOnPlayStateChangeListener(mOnPlayStateChangeListener);
                mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);


                // With no surface yet, the player is prepared without one; onSurfaceCreated binds
                // it later through the holder.
                if (getSurface() != null) {
                    mMediaPlayer.setSurface(getSurface());
                }
                if (mCurrentPlayRate > 0) {
                    mMediaPlayer.setRate(mCurrentPlayRate);
                }

                ataSurfaceView();
                AppLogger.info(TAG, " setDataSource : " + mUri);
                mMediaPlayer.setDataSource(mContext, mUri);
                // Set before prepare(), so once prepare returns, start, seekTo and getDuration
                // already reach the player even before the prepared callback fires.
                mCurrentState = STATE_PREPARED;
                mMediaPlayer.prepare();

            } catch (IOException ex) {
                // Each load failure sets both states to ERROR and reports through mErrorListener
                // with codes 1 and 0. The outside error listener therefore sees load failures the
                // same way as player errors.
                AppLogger.error("", "Unable to open content: " + mUri, ex);
                mCurrentState = STATE_ERROR;
                mTargetState = STATE_ERROR;
                mErrorListener.onError(mMediaPlayer, 1, 0);
                return;
            } catch (IllegalArgumentException ex) {
                AppLogger.error("", "Unable to open content: " + mUri, ex);
                mCurrentState = STATE_ERROR;
                mTargetState = STATE_ERROR;
                mErrorListener.onError(mMediaPlayer, 1, 0);
                return;

            } catch (IllegalStateException ex) {
                AppLogger.error("", "Unable to open content: " + mUri, ex);
                mCurrentState = STATE_ERROR;
                mTargetState = STATE_ERROR;
                mErrorListener.onError(mMediaPlayer, 1, 0);
                return;

            }
        }
    }

    // 设置回调接口
    public void setOnPreparedListener(IVideoPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IVideoPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IVideoPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnBufferingUpdateListener(IVideoPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnSeekCompleteListener(IVideoPlayer.OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    private IVideoPlayer.OnCompletionListener mCompletionListener = new IVideoPlayer.OnCompletionListener() {
        public void onCompletion(IVideoPlayer mp) {
            if (mOnCompletionListener != null) {
                // Passes on the view's current player rather than the callback's argument.
                mOnCompletionListener.onCompletion(mMediaPlayer);
            }
        }

    };

    private IVideoPlayer.OnErrorListener mErrorListener = new IVideoPlayer.OnErrorListener() {
        public boolean onError(IVideoPlayer mp, int framework_err, int impl_err) {
            AppLogger.error(TAG, "MediaPlayer Error: %d, %d", framework_err, impl_err);
            // ERROR makes isInPlaybackState false, so start, pause and seek stop reaching the
            // player until openVideo runs again.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (mOnErrorListener != null) {
                return mOnErrorListener.onError(mMediaPlayer, framework_err, impl_err);
            }
            // With no outside listener, the error is reported as handled.
            return true;
        }
    };

    private IVideoPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IVideoPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferEnd() {
            // Buffer end is passed on for local files too, while buffer start and progress are
            // dropped for them.
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferEnd();
            }
        }

        @Override
        public void onBufferStart() {
            if (isLocalVideo()) {
                return;
            }
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferStart();
            }
        }

        @Override
        public void onBufferingUpdate(IVideoPlayer iVideoPlayer, int i) {
            if (isLocalVideo()) {
                return;
            }
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(iVideoPlayer, i);
            }

        }
    };

    private IVideoPlayer.OnSeekCompleteListener mSeekCompleteListener = new IVideoPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IVideoPlayer mp) {
        }

    };

    @Override
    public void judeResumePlay() {
        if (canPlay) {
            start();
        }
    }

    @Override
    public void resume() {
    }


    @Override
    public long getDuration() {
        // The value is fetched once and cached while positive; a zero or negative result from the
        // player is asked for again on the next call.
        if (isInPlaybackState()) {
            if (mDuration > 0) {
                return mDuration;
            }
            mDuration = mMediaPlayer.getDuration();
            return mDuration;
        }
        mDuration = -1;
        return mDuration;
    }

    @Override
    public long getCurrentPosition() {
        if (isInPlaybackState()) {
            long position = mMediaPlayer.getCurrentPosition();
            return position;
        }
        // Outside a playback state the position reads as 0.
        return 0;
    }


    @Override
    public void seekTo(long l) {
        if (isInPlaybackState()) {

            // A target of 0 or less becomes 1000, so seekTo(0) or seekTo(-5) both seek to 1000
            // rather than to the start.
            if (l <= 0) {
                l = 1000;
            }
            mMediaPlayer.seekTo((int) l);
        } else {
            // Before playback the value is stored unchanged, without the 1000 substitution, and
            // onPrepared applies it.
            mSeekWhenPrepared = l;
        }
        // Fires right after the request in both branches, including when the seek was only stored.
        // The player's own seek-complete callback does nothing.
        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete(mMediaPlayer);
        }
    }

    @Override
    public void setPosition(long l) {
        // Unlike seekTo, this never touches the player and fires no listener; the position takes
        // effect only on the next prepare.
        mSeekWhenPrepared = l;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }


    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    /*
     * get the media player of this view
     */
    @Override
    public IVideoPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            AppLogger.debug(TAG, "=========Player start");
            // Keeps the screen on while playing; pause and stopPlayback turn this off.
            setKeepScreenOn(true);
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
            canPlay = true;
            if (mOnPlayStateChangeListener != null) {
                mOnPlayStateChangeListener.onStartEvent();
            }
        }
        // The target is recorded even when the player is not ready.
        mTargetState = STATE_PLAYING;
    }


    @Override
    public void pause() {
        if (isInPlaybackState()) {
            AppLogger.debug(TAG, "=========Player pause");

            setKeepScreenOn(false);
            // The pause event fires only if the player was actually playing, while keep-screen-on
            // is cleared in either case.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mCurrentState = STATE_PAUSED;
                if (mOnPlayStateChangeListener != null) {
                    mOnPlayStateChangeListener.onPauseEvent();
                }
            }
        }
        mTargetState = STATE_PAUSED;
    }

    @Override
    public void release() {
        if (mMediaPlayer != null) {
            // States are reset only when a player existed.
            mMediaPlayer.safeRelease();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, volume, menu and call keys skip the handling below and go straight to the
        // superclass.
        boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK &&
                keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
                keyCode != KeyEvent.KEYCODE_VOLUME_DOWN &&
                keyCode != KeyEvent.KEYCODE_MENU &&
                keyCode != KeyEvent.KEYCODE_CALL &&
                keyCode != KeyEvent.KEYCODE_ENDCALL;
        if (isInPlaybackState() && isKeyCodeSupported) {
            // Toggle keys flip between play and pause, while the play, stop and pause keys act in
            // one direction only. All of them are consumed, even when nothing changes.
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                    keyCode == KeyEvent.KEYCODE_SPACE) {
                if (mMediaPlayer.isPlaying()) {
                    pause();
                } else {
                    start();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (!mMediaPlayer.isPlaying()) {
                    start();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (mMediaPlayer.isPlaying()) {
                    pause();
                }
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean isInPlaybackState() {
        // IDLE and ERROR both count as not playable, as does a missing player.
        return (mMediaPlayer != null &&
                (mCurrentState == STATE_PREPARED ||
                        mCurrentState == STATE_PLAYING ||
                        mCurrentState == STATE_PAUSED));
    }


    @Override
    public void onStart() {
        if (!isReCreateSurfaceView) {
            // Resumes only if canPlay is true, which onStop set from whether the player was
            // playing.
            judeResumePlay();
        }

    }

    @Override
    public void onStop() {
        isReCreateSurfaceView = false;
        // Once false, canPlay stays false across repeated onStop calls until start or setVideoURI
        // sets it again. A video playing at onStop resumes at onStart; a paused one stays paused.
        if (canPlay) {
            // With no player, canPlay stays true.
            canPlay = mMediaPlayer == null ? true : mMediaPlayer.isPlaying();
        }
        // Must come after reading isPlaying: pausing first would make isPlaying false and leave
        // canPlay false every time.
        pause();

    }


    public void setBufferSize(int bufSize) {
        mBufSize = bufSize;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Ignored when there is no player, and not kept for the next one.
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }


}

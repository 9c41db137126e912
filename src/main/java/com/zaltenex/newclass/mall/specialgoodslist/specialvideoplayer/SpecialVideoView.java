/*
 * Plays one video at a time on a resizable TextureView through an IVideoPlayer backed by
 * IJKMediaPlayer, and forwards the player's callbacks to listeners the client registers.
 * setVideoPath or setVideoURI store the source and call openVideo. openVideo frees any earlier
 * player and builds a new one wired to the internal listeners. It then sets the data source,
 * attaches a Surface if a texture exists, marks the state as preparing and calls prepare. When the
 * player reports prepared, playback starts and the stored position is sought. The integer
 * currentState gates start, pause, seekTo, getDuration and isPlaying through isInPlaybackState.
 */
package com.zaltenex.newclass.mall.specialgoodslist.specialvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;

import base.IVideoPlayer;

import com.zaltenex.ijkwrapper.IJKMediaPlayer;
import com.yy.android.educommon.log.AppLogger;

import io.vov.vitamio.listvideo.ResizeTextureView;

import java.io.IOException;

public class SpecialVideoView extends ResizeTextureView {

    /**
     * Kept across detach so that onSurfaceTextureAvailable can reattach the same texture instead
     * of a new one.
     */
    protected SurfaceTexture surfaceTexture;
    /**
     * Surface wrapper the player draws into; openVideo releases an old one before making a new one
     * on the same texture.
     */
    private Surface videoSurface;
    private Uri uri;
    private long duration;

    // settable by the client
    private String vlcCacheFileDir;

    // All the stuff we need for playing and showing a video
    private int videoWidth;
    private int videoHeight;

    private IVideoPlayer.OnCompletionListener completionListener;
    private IVideoPlayer.OnPreparedListener preparedListener;
    private IVideoPlayer.OnErrorListener errorListener;
    private IVideoPlayer.OnSeekCompleteListener seekCompleteListener;
    private IVideoPlayer.OnPlayStateChangeListener playStateChangeListener;
    private IVideoPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    /**
     * Start position in ms applied after prepare, set by setPosition or by seekTo while no player
     * is in a playback state; 0 means no seek.
     */
    private long position;
    private Context context;

    /**
     * Records the size the player reports so getVideoWidth and getVideoHeight return it;
     * onPrepared also overwrites these with the player's values.
     */
    IVideoPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new IVideoPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IVideoPlayer player, int width, int height) {
            Log.d("VideoView",
                    "OnVideoSizeChangedListener()--------> width, height = " + width + " " + height);
            videoWidth = width;
            videoHeight = height;
            Log.d("VideoView",
                    "OnVideoSizeChangedListener()--------> mVideoWidth, mVideoHeight = "
                            + videoWidth + " " + videoHeight);
        }
    };

    /**
     * Runs once the player is prepared and notifies the client before reading the size. start
     * works here because currentState is still 2, which isInPlaybackState accepts.
     */
    IVideoPlayer.OnPreparedListener internalPreparedListener = new IVideoPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IVideoPlayer mp) {
            AppLogger.info("VideoPlay", "onPrepared : " + targetState);

            if (preparedListener != null)
                preparedListener.onPrepared(mediaPlayer);
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            // Read before start, so the seek uses the position set before prepare; e.g.
            // setPosition(30000) makes playback begin at 30 s.
            long seekToPosition = position;

            if (autoPlay) {
                start();
                if (seekToPosition != 0) {
                    seekTo(seekToPosition);
                }
            } else {
                // With autoPlay off, playback still starts and seeks, then pause runs 1000 ms
                // later through postDelayed on this view.
                start();
                if (seekToPosition != 0) {
                    seekTo(seekToPosition);
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pause();
                    }
                }, 1000);
            }
        }
    };
    private boolean autoPlay = true;

    // player states: -1 error, 0 idle, 2 preparing, 3 playing, 4 paused
    private int currentState = 0;

    /**
     * State the caller last asked for: 3 after start, 4 after pause, -1 on error. It is set even
     * when the call changed nothing because no player was ready.
     */
    private int targetState = 0;
    private IVideoPlayer mediaPlayer = null;

    private IVideoPlayer.OnCompletionListener internalCompletionListener = new IVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IVideoPlayer mp) {
            if (completionListener != null)
                completionListener.onCompletion(mediaPlayer);
        }
    };

    /**
     * Sets both states to error, which makes isInPlaybackState false, so later start, pause and
     * seekTo calls only record intent. Returns the client listener's answer, or true when none is
     * set.
     */
    private IVideoPlayer.OnErrorListener internalErrorListener = new IVideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(IVideoPlayer mp, int framework_err, int impl_err) {
            AppLogger.error("VideoPlay", "MediaPlayer Error: %d, %d", framework_err, impl_err);
            currentState = -1;
            targetState = -1;
            if (errorListener != null)
                return errorListener.onError(mediaPlayer, framework_err, impl_err);
            return true;
        }
    };

    /**
     * Drops every buffering event when updateLocalFlag marked the path as local; for network
     * sources the events pass through to the client listener.
     */
    private IVideoPlayer.OnBufferingUpdateListener internalBufferingListener = new IVideoPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferEnd() {
            if (isLocalSource())
                return;
            if (bufferingUpdateListener != null)
                bufferingUpdateListener.onBufferEnd();
        }

        @Override
        public void onBufferStart() {
            if (isLocalSource())
                return;

            if (bufferingUpdateListener != null)
                bufferingUpdateListener.onBufferStart();
        }

        @Override
        public void onBufferingUpdate(IVideoPlayer mp, int percent) {
            if (isLocalSource())
                return;

            if (bufferingUpdateListener != null)
                bufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
    };

    private IVideoPlayer.OnSeekCompleteListener internalSeekListener = new IVideoPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IVideoPlayer mp) {
        }
    };

    private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // A saved texture means the view was reattached; swapping it back in keeps the
            // player's existing Surface drawing into it.
            if (SpecialVideoView.this.surfaceTexture != null) {
                setSurfaceTexture(SpecialVideoView.this.surfaceTexture);
            } else {
                SpecialVideoView.this.surfaceTexture = surface;

                if (mediaPlayer != null) {
                    videoSurface = new Surface(surface);
                    mediaPlayer.setSurface(videoSurface);
                }
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returns false while a texture is saved, which tells TextureView not to release it,
            // so it can be reused on the next attach.
            return SpecialVideoView.this.surfaceTexture == null;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };
    private boolean localSource = false;
    private float playbackRate = 1.0f;

    public void setOnBufferingUpdateListener(IVideoPlayer.OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(IVideoPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(IVideoPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPlayStateChangeListener(IVideoPlayer.OnPlayStateChangeListener listener) {
        playStateChangeListener = listener;
    }

    public void setBufferSize(int bufSize) {
    }

    public void setOnPreparedListener(IVideoPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnSeekCompleteListener(IVideoPlayer.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setPosition(long pos) {
        this.position = pos;
    }

    public void setVLCCacheFileDir(String pathName) {
        vlcCacheFileDir = pathName;
    }

    /**
     * updateLocalFlag runs before the empty check, so an empty path resets localSource to false
     * and leaves the current player untouched.
     */
    public void setVideoPath(String videoPath) {
        updateLocalFlag(videoPath);
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }

        if (!localSource) {
            setVideoURI(Uri.parse(videoPath));
        } else {
            setVideoURI(Uri.parse(videoPath));
        }

    }

    /**
     * Resets autoPlay to true and opens the player at once; if the texture does not exist yet, the
     * surface listener attaches it later.
     */
    public void setVideoURI(Uri uri) {
        this.uri = uri;
        autoPlay = true;

        openVideo();
        requestLayout();
        invalidate();
    }

    private void bindSurfaceListener() {
        setSurfaceTextureListener(surfaceTextureListener);
    }

    /**
     * Synchronized on the view so that releasing and creating the player happen as one step for
     * callers locking the same object; a null uri returns with nothing changed.
     */
    private void openVideo() {
        synchronized (this) {
            if (uri == null) {
                return;
            }

            releasePlayer();

            try {
                // Cleared so getDuration asks the new player instead of returning the old media's
                // length.
                duration = -1;
                mediaPlayer = new IJKMediaPlayer(context);
                ((IJKMediaPlayer) mediaPlayer).setAttachPath(vlcCacheFileDir);
                mediaPlayer.setOnPreparedListener(internalPreparedListener);
                mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
                mediaPlayer.setOnCompletionListener(internalCompletionListener);
                mediaPlayer.setOnErrorListener(internalErrorListener);
                mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
                // The client's play-state listener is handed to the player directly, while the
                // others go through the internal wrappers.
                mediaPlayer.setOnPlayStateChangeListener(playStateChangeListener);
                mediaPlayer.setOnSeekCompleteListener(internalSeekListener);

                AppLogger.info("VideoPlay", " setDataSource : " + uri);
                mediaPlayer.setDataSource(context, uri);
                // Without a texture yet, the surface is handed over once it becomes available.
                if (surfaceTexture != null) {
                    if (videoSurface != null) {
                        videoSurface.release();
                    }
                    videoSurface = new Surface(surfaceTexture);
                    mediaPlayer.setSurface(videoSurface);
                }
                // Set before prepare so that the prepared callback's start passes
                // isInPlaybackState.
                currentState = 2;
                mediaPlayer.prepare();

            } catch (IOException ex) {
                AppLogger.debug("", "Unable to open content: " + uri, ex);
                currentState = -1;
                targetState = -1;
                internalErrorListener.onError(mediaPlayer, 1, 0);
                return;
            } catch (IllegalArgumentException ex) {
                AppLogger.debug("", "Unable to open content: " + uri, ex);
                currentState = -1;
                targetState = -1;
                internalErrorListener.onError(mediaPlayer, 1, 0);
                return;
            } catch (IllegalStateException ex) {
                AppLogger.debug("", "Unable to open content: " + uri, ex);
                currentState = -1;
                targetState = -1;
                internalErrorListener.onError(mediaPlayer, 1, 0);
                return;
            }
        }
    }

    /**
     * States are reset only when a player existed; otherwise currentState and targetState keep
     * their values, such as -1 after an error.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.safeRelease();
            mediaPlayer = null;
            currentState = 0;
            targetState = 0;
        }
    }

    public long getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public float getCurrentRate() {
        return playbackRate;
    }

    /**
     * Caches the first positive length from the player, and a 0 or negative answer is queried
     * again on the next call. Outside a playback state it returns -1 and clears the cache.
     */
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

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * Turns keep-screen-on off whenever a player is in a playback state. It only sets currentState
     * to 4 and fires onPauseEvent if the player was actually playing.
     */
    public void pause() {
        if (isInPlaybackState()) {
            AppLogger.debug("VideoPlay", "=========Player pause");
            setKeepScreenOn(false);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                currentState = 4;

                if (playStateChangeListener != null)
                    playStateChangeListener.onPauseEvent();
            }
        }
        targetState = 4;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back, volume, menu and call keys fall through to super so that their system handling is
        // kept.
        boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK
                && keyCode != KeyEvent.KEYCODE_VOLUME_UP
                && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
                && keyCode != KeyEvent.KEYCODE_MENU
                && keyCode != KeyEvent.KEYCODE_CALL
                && keyCode != KeyEvent.KEYCODE_ENDCALL;
        // Media keys are consumed with true even when they change nothing, e.g. MEDIA_PLAY while
        // already playing.
        if (isInPlaybackState() && isKeyCodeSupported) {
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                    || keyCode == KeyEvent.KEYCODE_SPACE) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    start();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (!mediaPlayer.isPlaying()) {
                    start();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
                    || keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets currentState to 3 and keeps the screen on; outside a playback state only targetState
     * changes.
     */
    public void start() {
        if (isInPlaybackState()) {
            AppLogger.debug("VideoPlay", "=========Player start");
            setKeepScreenOn(true);
            mediaPlayer.start();
            currentState = 3;
            autoPlay = true;
            if (playStateChangeListener != null)
                playStateChangeListener.onStartEvent();
        }
        targetState = 3;
    }

    private void initView(Context context) {
        this.context = context;
        videoWidth = 0;
        videoHeight = 0;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        bindSurfaceListener();

        currentState = 0;
        targetState = 0;
        // Makes hardware volume keys adjust the music stream while this Activity is in front.
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    public boolean isLocalSource() {
        return localSource;
    }

    public void updateLocalFlag(String videoPath) {
        if (TextUtils.isEmpty(videoPath))
            localSource = false;
        else if (videoPath.startsWith("http://")
                || videoPath.startsWith("https://")) {
            localSource = false;
        } else {
            localSource = true;
        }
    }

    public SpecialVideoView(Context context) {
        super(context);
        initView(context);
    }

    public SpecialVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * In a playback state, a position of 0 or less becomes 1000 ms, and the (int) cast keeps only
     * the low 32 bits of larger values. Otherwise the position is stored for onPrepared. Both
     * cases notify the client seek listener right away with the current player, which may be null.
     */
    public void seekTo(long pos) {
        if (isInPlaybackState()) {
            if (pos <= 0) {
                pos = 1000;
            }
            mediaPlayer.seekTo((int) pos);
        } else {
            position = pos;
        }

        if (seekCompleteListener != null)
            seekCompleteListener.onSeekComplete(mediaPlayer);
    }

    /**
     * You can't perform operations on a player that is not in an active
     * playback state.
     */
    protected boolean isInPlaybackState() {
        return (mediaPlayer != null
                && (currentState == 2
                || currentState == 3 || currentState == 4));
    }

    /**
     * Does nothing without a player; the stored rate is what getCurrentRate returns.
     */
    public void setPlaybackRate(float rate) {
        if (mediaPlayer != null) {
            ((IJKMediaPlayer) mediaPlayer).setRate(rate);
            playbackRate = rate;
        }
    }
}

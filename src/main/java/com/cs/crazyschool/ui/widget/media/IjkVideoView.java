/*
 * Plays the video at the given Uri with IjkMediaPlayer on this view's surface and exposes the
 * player through MediaPlayerControl to a MediaControls controller. A player is built only once
 * both a Uri and a live surface exist, so setVideoURI and surfaceCreated each try to open and the
 * later one succeeds. Playback calls are ignored until the player reports prepared, but start
 * records the wish to play so that preparation then begins playback. Releasing with cleared intent
 * or clearing the Uri stops a later surface from reopening the video.
 */
package com.cs.crazyschool.ui.widget.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import com.yy.android.educommon.log.AppLogger;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays one video address with IjkMediaPlayer on its surface and hands the playback to a
 * MediaControls controller (shown and hidden by a tap).
 */
public class IjkVideoView extends SurfaceView implements MediaController.MediaPlayerControl {

    private Uri uri;
    private IMediaPlayer player;
    private SurfaceHolder surfaceHolder;
    private MediaControls controller;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    /**
     * True only between the player's onPrepared and its release; gates every call into the player.
     */
    private boolean prepared;
    /**
     * Whether playback is wanted; survives reopening so a start issued before preparation takes
     * effect in onPrepared.
     */
    private boolean targetPlaying;
    /**
     * Last buffering percent reported by the current player; reset to 0 for each new player.
     */
    private int bufferPercentage;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // With an existing player the new surface is reattached; with none, a Uri set
                // earlier is opened now.
                surfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(holder);
                } else {
                    openVideo();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The player is detached from the destroyed surface but kept, so a new surface can
                // resume display.
                surfaceHolder = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // Does nothing yet if the surface is not created; surfaceCreated then opens it.
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setMediaController(MediaControls controls) {
        if (controller != null) {
            controller.hide();
        }
        controller = controls;
        attachController();
    }

    /**
     * The controller is enabled only once the player is prepared; onPrepared enables it later
     * otherwise.
     */
    private void attachController() {
        if (controller != null) {
            controller.setMediaPlayer(this);
            View anchor = getParent() instanceof View ? (View) getParent() : this;
            // A controller placed in a layout is already shown there; only a floating one is anchored.
            if (!(controller instanceof View && ((View) controller).getParent() != null)) {
                controller.setAnchorView(anchor);
            }
            controller.setEnabled(prepared);
        }
    }

    private void openVideo() {
        if (uri == null || surfaceHolder == null) {
            return;
        }
        // Passing false keeps targetPlaying, so a pending start survives the switch to a new
        // player.
        release(false);
        prepared = false;
        bufferPercentage = 0;
        IjkMediaPlayer mediaPlayer = new IjkMediaPlayer(getContext());
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                prepared = true;
                if (controller != null) {
                    controller.setEnabled(true);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                // Completes a start requested while the player was still preparing.
                if (targetPlaying) {
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Completion clears the play intent so a reopened player does not autostart.
                targetPlaying = false;
                if (controller != null) {
                    controller.hide();
                }
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                bufferPercentage = percent;
            }
        });
        // On a failed data source the new player is released and no player is kept, so the view
        // stays idle until a new Uri or surface triggers another open.
        try {
            mediaPlayer.setDataSource(getContext(), uri);
        } catch (IOException e) {
            AppLogger.error(this, e);
            mediaPlayer.release();
            return;
        }
        mediaPlayer.setDisplay(surfaceHolder);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.prepareAsync();
        // Assigned only after prepareAsync, so the field never points at a player without a data
        // source.
        player = mediaPlayer;
        attachController();
    }

    @Override
    public void start() {
        // Before preparation this only records the intent; onPrepared calls start again.
        if (player != null && prepared) {
            player.start();
        }
        targetPlaying = true;
    }

    @Override
    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        targetPlaying = false;
    }

    /**
     * This app keeps no playback going after its screen is gone.
     */
    public boolean shouldPauseInBackground() {
        return false;
    }

    public void pauseInBackground() {
        pause();
    }

    public void stopPlayback() {
        // Unlike release, the Uri stays set, so a later surfaceCreated finds no player and opens
        // the video again.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            prepared = false;
        }
        targetPlaying = false;
    }

    /**
     * Releases the player; clearTargetState also forgets that playback was wanted.
     */
    public void release(boolean clearTargetState) {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
            prepared = false;
        }
        if (clearTargetState) {
            targetPlaying = false;
        }
    }

    public void releaseResources() {
        // Clearing the Uri as well makes later surface callbacks open nothing.
        release(true);
        uri = null;
        if (controller != null) {
            controller.hide();
        }
    }

    @Override
    public int getDuration() {
        // Reports -1 while no prepared player exists; the cast truncates the player's long
        // duration to int milliseconds.
        return player != null && prepared ? (int) player.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return player != null && prepared ? (int) player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (player != null && prepared) {
            player.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lifting toggles the controller, and only once prepared; returning true
        // consumes every touch event, including those ignored here.
        if (event.getAction() == MotionEvent.ACTION_UP && prepared && controller != null) {
            if (controller.isShowing()) {
                controller.hide();
            } else {
                controller.show();
            }
        }
        return true;
    }
}

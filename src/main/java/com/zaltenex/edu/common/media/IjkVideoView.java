/*
 * Plays one video path on this surface through an IjkMediaPlayer. Each setVideoPath releases the
 * old player and prepares a new one. The surface callbacks attach or detach the display, whichever
 * of player and surface arrives first. The error and prepared listeners are stored, so every new
 * player gets them too.
 */
package com.zaltenex.edu.common.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A video view that plays a path with an IjkMediaPlayer drawn on this surface (the float window's
 * live video).
 */
public class IjkVideoView extends SurfaceView implements SurfaceHolder.Callback {
    private IMediaPlayer player;
    private SurfaceHolder surfaceHolder;
    /**
     * Kept so that players created later by setVideoPath get the same listener.
     */
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnPreparedListener onPreparedListener;

    public IjkVideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
        if (player != null) {
            player.setOnErrorListener(listener);
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
        if (player != null) {
            player.setOnPreparedListener(listener);
        }
    }

    /**
     * Releases any previous player and prepares a new one for this path; a path that cannot be
     * opened is reported to the error listener.
     */
    public void setVideoPath(String path) {
        // The previous player is stopped and released first, so only one player exists at a time.
        stopPlayback();
        player = new IjkMediaPlayer(getContext());
        player.setOnErrorListener(onErrorListener);
        player.setOnPreparedListener(onPreparedListener);
        try {
            // When the data source cannot be set, the error listener gets the new player and
            // preparation is skipped; that player stays unprepared until the next setVideoPath or
            // stopPlayback.
            player.setDataSource(getContext(), Uri.parse(path));
        } catch (IOException e) {
            if (onErrorListener != null) {
                onErrorListener.onError(player, 1, 0);
            }
            return;
        }
        // The surface may not exist yet; surfaceCreated attaches it later in that case.
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        // Preparation is asynchronous, and the prepared listener is told when playback can start.
        player.prepareAsync();
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
            player.release();
            // Cleared so that start does nothing after stopping.
            player = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept so that a player created later can be attached to it.
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The display is detached so the player no longer draws to the destroyed surface.
        surfaceHolder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}

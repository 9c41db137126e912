/*
 * Singleton player that wraps one MediaPlayer and reports its state to one PlaybackListener
 * through PlayerHandler, using the message codes listed below. A caller hands a track and URL to
 * prepare, which resets the player and loads asynchronously; playback starts by itself once
 * loading finishes. Code 1 starts a progress loop that posts code 4 every 300 ms while audio
 * plays. Codes 2 and 5 cancel that loop. The listener is held weakly, so messages are dropped once
 * it has been collected. destroy releases everything and clears the singleton, so the next
 * getInstance builds a fresh player.
 */
package com.umeng.pro;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Message codes: 1 started, 2 paused, 3 stopped, 4 progress tick, 5 completed.
 */
public class AudioPlayer implements AudioController {

    private MediaPlayer mediaPlayer;
    private PlayerHandler handler;
    private PlaybackListener playbackListener;
    private AudioTrack track;
    private static AudioPlayer instance;
    private AudioPlayer() {
        mediaPlayer = new MediaPlayer();
        // Playback begins as soon as async preparation ends, so prepare alone starts the sound.
        // The lambda reads the handler field at call time, which is after the constructor has
        // assigned it.
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            handler.sendEmptyMessage(1);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            // Pending ticks are cancelled before onFinish, so no progress report can arrive after
            // completion.
            handler.removeMessages(4);
            handler.sendEmptyMessage(5);
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                return false;
            }
        });
        // The Handler is created without a Looper, so it binds to the thread running this
        // constructor, which is the first caller of getInstance. Every listener callback arrives
        // on that thread.
        handler = new PlayerHandler(mediaPlayer);
    }
    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }
    /**
     * The outgoing listener is called directly, not through the handler, because prepare replaces
     * the listener right afterwards. Calling it here ensures the previous track still hears
     * onPause and onStop.
     */
    private void stopInternal() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.stop();
        }
        if (playbackListener != null) {
            playbackListener.onPause();
            playbackListener.onStop();
        }
    }

    public void stop() {
        handler.sendEmptyMessage(4);
        if (isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.stop();
        }
        handler.sendEmptyMessage(3);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        handler.sendEmptyMessage(2);
    }

    @Override
    public void play() {
        if (!isPlaying()) {
            mediaPlayer.start();
        }
        handler.sendEmptyMessage(1);
    }

    @Override
    public void prepare(AudioTrack item, PlaybackListener listener, String url) {
        stopInternal();
        this.playbackListener = listener;
        this.track = item;
        handler.setListener(listener);
        // reset returns the player to its idle state, so setDataSource is allowed whatever state
        // the previous track left it in.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // A data source that cannot be opened is reported as completion (code 5), so the
            // listener gets onFinish instead of waiting forever for a start.
            handler.sendEmptyMessage(5);
        }
    }


    /**
     * After this call the object's player and handler are null, so it must not be used again;
     * callers get a new instance from getInstance.
     */
    public void destroy() {
        stop();
        handler.release();
        handler = null;
        mediaPlayer.release();
        mediaPlayer = null;
        instance = null;
    }

    @Override
    public AudioTrack getCurrentItem() {
        return track;
    }

    private static class PlayerHandler extends Handler {
        private MediaPlayer player;
        /**
         * Held weakly so the long-lived singleton does not keep a screen's listener alive.
         */
        private WeakReference<PlaybackListener> listenerRef;

        public PlayerHandler(MediaPlayer player) {
            this.player = player;
        }

        public void setListener(PlaybackListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (listenerRef == null) return;
            PlaybackListener listener = listenerRef.get();
            if (listener == null) return;
            switch (msg.what) {
                case 1:
                    listener.onStart();
                    removeMessages(4);
                    // Removing pending ticks before posting keeps a single 300 ms chain. Without
                    // it, calling play twice would start two chains and double the onProgress
                    // rate.
                    sendEmptyMessageDelayed(4, 300);
                    break;
                case 2:
                    listener.onPause();
                    removeMessages(4);
                    break;
                case 3:
                    listener.onStop();
                    break;
                case 4:
                    if (player == null) return;
                    // The chain stops rescheduling once the player is no longer playing; the next
                    // code 1 restarts it.
                    if (player.isPlaying()) {
                        listener.onProgress(player.getCurrentPosition(), player.getDuration());
                        sendEmptyMessageDelayed(4, 300);
                    }
                    break;
                case 5:
                    listener.onFinish();
                    removeMessages(4);
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + msg.what);
            }
        }

        public void release() {
            removeMessages(4);
            // Clearing the player makes any tick still queued return at the null check.
            player = null;
        }
    }
}

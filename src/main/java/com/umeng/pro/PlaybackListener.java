/*
 * Callbacks for playback start, pause, finish and stop, plus progress given as current and max
 * positions.
 */
package com.umeng.pro;

public interface PlaybackListener {

    public abstract void onStart();

    public abstract void onPause();

    public abstract void onFinish();

    public abstract void onStop();

    public abstract void onProgress(long current, long max);
}

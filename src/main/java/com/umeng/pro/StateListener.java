/*
 * Callbacks a player drives for seeking, play and mute state, and byte offset computation.
 */
package com.umeng.pro;

public interface StateListener
{
    void onSeek(long pos, boolean seekSound);

    void setPlaying(boolean playing);

    int computeOffset(int byteRate, int second);

    void setMuted(boolean muted);
}

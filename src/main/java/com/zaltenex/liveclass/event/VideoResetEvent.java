/*
 * Holds a pid, sid and channel, set once in the constructor and read back by the getters; the pid
 * and sid pair is what PlayProgress.matches compares.
 */
package com.zaltenex.liveclass.event;

/**
 * A video stream is to be reset.
 */
public class VideoResetEvent {
    private final long pid;
    private final long sid;
    private final int channel;

    public VideoResetEvent(long pid, long sid, int channel) {
        this.pid = pid;
        this.sid = sid;
        this.channel = channel;
    }

    public long getPid() {
        return pid;
    }

    public long getSid() {
        return sid;
    }

    public int getChannel() {
        return channel;
    }
}

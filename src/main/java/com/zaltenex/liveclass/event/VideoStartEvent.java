/*
 * Carries the pid, sid and channel of a started stream, fixed at construction; whoever holds a
 * PlayProgress can test the pid and sid with its matches.
 */
package com.zaltenex.liveclass.event;

/**
 * A video stream started on a channel.
 */
public class VideoStartEvent {
    private final long pid;
    private final long sid;
    private final int channel;

    public VideoStartEvent(long pid, long sid, int channel) {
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

package com.zaltenex.liveclass.model;

/**
 * The stream a video view plays, named by its pid and sid.
 */
public class PlayProgress {
    private long pid;
    private long sid;

    public void setPid(long pid) {
        this.pid = pid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public boolean matches(long pid, long sid) {
        return this.pid == pid && this.sid == sid;
    }
}

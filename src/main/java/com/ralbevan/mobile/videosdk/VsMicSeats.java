package com.ralbevan.mobile.videosdk;

import java.util.List;

/**
 * The mic seats of channel sid at one version, as the video engine reports them.
 */
public class VsMicSeats {
    private final long sid;
    private final long version;
    private final List<VsMicSeat> micSeats;

    public VsMicSeats(long sid, long version, List<VsMicSeat> micSeats) {
        this.sid = sid;
        this.version = version;
        this.micSeats = micSeats;
    }

    public long getSid() {
        return sid;
    }

    public long getVersion() {
        return version;
    }

    public List<VsMicSeat> getMicSeats() {
        return micSeats;
    }

    @Override
    public String toString() {
        return "VsMicSeats{sid=" + sid + ", version=" + version + ", micSeats=" + micSeats + "}";
    }
}

package com.ralbevan.mobile.mediasdk;

import java.util.List;

/**
 * The mic seats of channel sid at one version, as the audio engine reports them.
 */
public class MsMicSeats {
    private final long sid;
    private final long version;
    private final List<MsMicSeat> micSeats;

    public MsMicSeats(long sid, long version, List<MsMicSeat> micSeats) {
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

    public List<MsMicSeat> getMicSeats() {
        return micSeats;
    }

    @Override
    public String toString() {
        return "MsMicSeats{sid=" + sid + ", version=" + version + ", micSeats=" + micSeats + "}";
    }
}

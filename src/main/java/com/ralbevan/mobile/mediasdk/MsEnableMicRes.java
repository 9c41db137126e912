/*
 * Value holder for the audio engine's answer to a mic request, passed to
 * OnMsMicSeatChangeListener.onEnableMicRes; the constructor stores the five values and the getters
 * return them unchanged.
 */
package com.ralbevan.mobile.mediasdk;

import java.util.List;

/**
 * The audio engine's answer to enabling a mic: the request's sequence, the result code, the order
 * version and the seats after it.
 */
public class MsEnableMicRes {
    private final long sid;
    private final long seqId;
    private final long resCode;
    private final long orderVersion;
    private final List<MsMicSeat> micSeats;

    public MsEnableMicRes(long sid, long seqId, long resCode, long orderVersion, List<MsMicSeat> micSeats) {
        this.sid = sid;
        this.seqId = seqId;
        this.resCode = resCode;
        this.orderVersion = orderVersion;
        // The list is kept by reference, not copied, so later changes by its owner show through
        // getMicSeats; null is stored as is.
        this.micSeats = micSeats;
    }

    public long getSid() {
        return sid;
    }

    public long getSeqId() {
        return seqId;
    }

    public long getResCode() {
        return resCode;
    }

    public long getOrderVersion() {
        return orderVersion;
    }

    public List<MsMicSeat> getMicSeats() {
        return micSeats;
    }

    @Override
    public String toString() {
        // Seats print through MsMicSeat.toString, which leaves out extraInfo.
        return "MsEnableMicRes{sid=" + sid + ", seqId=" + seqId + ", resCode=" + resCode + ", orderVersion="
                + orderVersion + ", micSeats=" + micSeats + "}";
    }
}

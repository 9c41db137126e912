/*
 * Asks the IM component to resend a message; the constructor takes reqSeq first and toUid second,
 * while the component's resend call passes toUid first.
 */
package com.zaltenex.liveclass.core.event.im;

/**
 * Asks to send a failed message again.
 */
public class ResendEvent {
    private final long reqSeq;
    private final long toUid;

    public ResendEvent(long reqSeq, long toUid) {
        this.reqSeq = reqSeq;
        this.toUid = toUid;
    }

    public long getReqSeq() {
        return reqSeq;
    }

    public long getToUid() {
        return toUid;
    }
}

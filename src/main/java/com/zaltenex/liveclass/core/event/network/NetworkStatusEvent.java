package com.zaltenex.liveclass.core.event.network;

import com.umeng.pro.SignalLevel;

/**
 * The network quality as measured; the title bar and the network prompt read it.
 */
public class NetworkStatusEvent {
    private final SignalLevel rating;

    public NetworkStatusEvent(SignalLevel rating) {
        this.rating = rating;
    }

    public SignalLevel getRating() {
        return rating;
    }

    /**
     * The same rating, as the network prompt reads it.
     */
    public SignalLevel getStatus() {
        return rating;
    }
}

package com.zaltenex.liveclass.core.event.network;

import com.umeng.pro.sn;

/**
 * The network quality as measured; the title bar and the network prompt read it.
 */
public class NetworkStatusEvent {
    private final sn rating;

    public NetworkStatusEvent(sn rating) {
        this.rating = rating;
    }

    public sn getRating() {
        return rating;
    }

    /**
     * The same rating, as the network prompt reads it.
     */
    public sn getStatus() {
        return rating;
    }
}

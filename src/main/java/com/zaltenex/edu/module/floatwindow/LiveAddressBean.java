package com.zaltenex.edu.module.floatwindow;

/**
 * Answer of the live-address service: the stream path (host and path, without the rtmp scheme).
 */
public class LiveAddressBean {
    private String livePath;

    public String getLivePath() {
        return livePath;
    }
}

package com.umeng.pro;

import com.ralbevan.mobile.mediasdk.RTCLbsNetworkConfig;

/**
 * The engine's server configuration by flag (1 network, 3 log settings, 4 audio), with listeners
 * told when a new one arrives.
 */
public interface PlayerService {

    String getConfigString(Short flag);

    RTCLbsNetworkConfig getNetworkConfig();

    void addListener(ShortMapCallback listener);

    /**
     * Fetch the configuration from the test server.
     */
    void setEnabled(boolean enabled);
}

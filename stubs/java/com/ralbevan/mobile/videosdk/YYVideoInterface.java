// Stand-in for the YY video engine's Java interface (its native library is not rebuilt here): the proxy setting and the types the video service uses.
package com.ralbevan.mobile.videosdk;

import java.util.Map;

public class YYVideoInterface {

    /** The proxy the engine would reach its servers through. */
    public static volatile boolean proxyEnabled;
    public static volatile int proxyIp;
    public static volatile short proxyPort;

    public interface SdkDataListener {
        Map<Integer, Long> getGlobalRecvUdpPortMap();

        void insertGlobalRecvUdpPort(int udpPort, long ssrc);

        void eraseGlobalRecvUdpPort(int udpPort);

        void clearGlobalRecvUdpPortMap();
    }

    /** A user whose video shows in the mixed picture, by its bounds. */
    public static class InteractiveUserInfo {
        public long uid;
        public short left;
        public short top;
        public short right;
        public short bottom;
        public YYVideo.RenderMode renderMode;
        public short orientation;
    }

    public static void setProxy(boolean enable, int ip, short port) {
        proxyEnabled = enable;
        proxyIp = ip;
        proxyPort = port;
    }
}

// Stand-in for the YY video engine's cross-platform API (native, not rebuilt here): keeps its listeners and the channel it was told of; in a
// channel once told one.
package com.ralbevan.mobile.videosdk;

public class VideoCrossPlatformApi {
    private static final VideoCrossPlatformApi INSTANCE = new VideoCrossPlatformApi();

    public volatile VideoChannelInfo channelInfo;
    public volatile OnVsMicSeatChangeListener micSeatChangeListener;
    public volatile OnLocalVideoStatsListener localVideoStatsListener;
    public volatile OnVideoRoomStatsListener videoRoomStatsListener;

    public static VideoCrossPlatformApi instance() {
        return INSTANCE;
    }

    public boolean inChannel() {
        return channelInfo != null;
    }

    public void preSetJoinChannelInfo(VideoChannelInfo info) {
        channelInfo = info;
    }

    public void setMicSeatChangeListener(OnVsMicSeatChangeListener listener) {
        micSeatChangeListener = listener;
    }

    public void setLocalVideoStatsListener(OnLocalVideoStatsListener listener) {
        localVideoStatsListener = listener;
    }

    public void setVideoRoomStatsListener(OnVideoRoomStatsListener listener) {
        videoRoomStatsListener = listener;
    }
}

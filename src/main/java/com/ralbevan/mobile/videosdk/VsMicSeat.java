package com.ralbevan.mobile.videosdk;

/**
 * One mic seat as the video engine reports it: who sits on it, its number, the mute states, when
 * it was taken and the user's extra info.
 */
public class VsMicSeat {
    private final long uid;
    private final int micNum;
    private final boolean videoMuted;
    private final boolean audioMuted;
    private final int timestamp;
    private final String extraInfo;

    public VsMicSeat(long uid, int micNum, boolean videoMuted, boolean audioMuted, int timestamp, String extraInfo) {
        this.uid = uid;
        this.micNum = micNum;
        this.videoMuted = videoMuted;
        this.audioMuted = audioMuted;
        this.timestamp = timestamp;
        this.extraInfo = extraInfo;
    }

    public long getUid() {
        return uid;
    }

    public int getMicNum() {
        return micNum;
    }

    public boolean getVideoMuted() {
        return videoMuted;
    }

    public boolean getAudioMuted() {
        return audioMuted;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    @Override
    public String toString() {
        return "VsMicSeat{uid=" + uid + ", micNum=" + micNum + ", videoMuted=" + videoMuted + ", audioMuted="
                + audioMuted + ", timestamp=" + timestamp + "}";
    }
}

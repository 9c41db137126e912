package com.umeng.pro;

/**
 * A channel's figures at leaving: the role, the last error, the join time and the times (ms after
 * joining) of the first audio and video packets, decoded and played frames.
 */
public class ChannelStats {
    public int role;
    public int error;
    public long connectTs;
    public long firstAudioPkgTs;
    public long firstVideoPkgTs;
    public long firstAudioDecodeTs;
    public long firstVideoDecodeTs;
    public long firstAudioPlayTs;
    public long firstVideoPlayTs;
}

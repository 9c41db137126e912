package com.umeng.pro;

/**
 * What the media engines need to enter a joined channel: its sid, the join answer (media servers,
 * the user's uid), the cookie the engines log in with, the join's round trip in ms and the server's
 * join time.
 */
public class JoinChannelInfo {
    public final long sid;
    public final JoinChannelRes res;
    public final byte[] cookie;
    public final int joinCost;
    public final long joinTs;

    public JoinChannelInfo(long sid, JoinChannelRes res, byte[] cookie, int joinCost, long joinTs) {
        this.sid = sid;
        this.res = res;
        this.cookie = cookie;
        this.joinCost = joinCost;
        this.joinTs = joinTs;
    }

    @Override
    public String toString() {
        return "JoinChannelInfo{sid=" + sid + ", uid=" + res.uid + ", joinCost=" + joinCost + ", joinTs=" + joinTs + "}";
    }
}

package com.umeng.pro;

/**
 * What the audio engine logged in to its media servers with, kept to log in again when the server
 * list is reset: the fields follow the argument order of the engine's prepare.
 */
public class LoginRecord {
    public long homeSid;
    public long subSid;
    public int appId;
    public long channelId;
    public byte[] token;
    public long timeStamp;
    public long cookie;
    public int sdkVersion;
    public byte credential;
    public int appVersion;
    public byte reserved;
    public byte[] toSid;
    public byte[] toUserList;
    public byte[] extraData;
    public byte[] userInfo;
}

/*
 * Enumerates SDK kinds with integer codes 1 to 6; toByte narrows a code to a byte, as placed in
 * join-channel extras.
 */
package com.umeng.pro;

public enum SdkType {

    LIVE_CDN(1),    //直播
    AV_SDK(2),
    SMS(3),
    VOICE_ROOM_SDK(4),//语音房间
    RTC(5), // 实时通信
    RTM(6), // 消息推送

    ;

    public final int value;

    private SdkType(int value) {
        this.value = value;
    }

    public byte toByte() {
        return (byte)value;
    }

}

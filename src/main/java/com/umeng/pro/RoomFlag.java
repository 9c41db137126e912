/*
 * Room flags, each holding a distinct single-bit short value; Short.MIN_VALUE is the bit pattern
 * 0x8000.
 */
package com.umeng.pro;

public enum RoomFlag {

    audience((short) 0x1000),
    owner((short) 0x2000),
    flag_audience_can_open_room(Short.MIN_VALUE),
    iOSAndroidFlag((short) 0x4000),//ios,android
    ;

    public short value;

    RoomFlag(short value) {
        this.value = value;
    }

    public short getValue() {
        return value;
    }
}

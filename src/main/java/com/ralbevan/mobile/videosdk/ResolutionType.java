package com.ralbevan.mobile.videosdk;

/**
 * The video engine's capture and send resolutions; the engine gets the value.
 */
public enum ResolutionType {
    Resolution_1to2_ratio9to8_360p(1),
    Resolution_1User_540p(2),
    Resolution_1User_high(3),
    Resolution_multiUser_1to2_360p(4),
    Resolution_multiUser_3to4_360p(5),
    Resolution_multiUser_5to6_240p(6),
    Resolution_multiUser_7to9_240p(7);

    private final int value;

    ResolutionType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}

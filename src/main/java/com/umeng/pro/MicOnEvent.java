package com.umeng.pro;

/**
 * Event carrying only the integer code given at construction; code 1 turns the mic on for
 * HandUpComponent.
 */
public class MicOnEvent extends EmptyMarker2 {
    private int code;

    public MicOnEvent(int code) {
        super();
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

package com.umeng.pro;

/**
 * Whiteboard event for the whiteboard tool views; a() is its code.
 */
public class jo extends BaseEvent {
    private final int code;

    public jo(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}

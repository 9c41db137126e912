package com.umeng.pro;

/**
 * Whiteboard event for the whiteboard tool views; a() is its code.
 */
public class WhiteboardControlEvent extends BaseEvent {
    private final int code;

    public WhiteboardControlEvent(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}

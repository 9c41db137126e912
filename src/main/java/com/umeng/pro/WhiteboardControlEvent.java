package com.umeng.pro;

/**
 * Whiteboard event for the whiteboard tool views; getCode() is its code.
 */
public class WhiteboardControlEvent extends BaseEvent {
    private final int code;

    public WhiteboardControlEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

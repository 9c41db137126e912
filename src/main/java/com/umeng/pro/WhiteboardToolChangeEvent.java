package com.umeng.pro;

/**
 * Request from the whiteboard toolbar to change the drawing tool.
 */
public class WhiteboardToolChangeEvent extends BaseEvent {
    private final rj config;

    public WhiteboardToolChangeEvent(rj config) {
        this.config = config;
    }

    public rj a() {
        return config;
    }
}

package com.umeng.pro;

/**
 * Request from the whiteboard toolbar to change the drawing tool.
 */
public class WhiteboardToolChangeEvent extends BaseEvent {
    private final DrawToolSelection config;

    public WhiteboardToolChangeEvent(DrawToolSelection config) {
        this.config = config;
    }

    public DrawToolSelection getConfig() {
        return config;
    }
}

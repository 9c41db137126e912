package com.umeng.pro;

/**
 * Request from the whiteboard toolbar to change the drawing tool.
 */
public class io_2 extends BaseEvent {
    private final rj config;

    public io_2(rj config) {
        this.config = config;
    }

    public rj a() {
        return config;
    }
}

package com.umeng.pro;

/**
 * The whiteboard thumbnail strip is open for editing (true) or closed (false).
 */
public class ko extends BaseEvent {
    private final boolean edit;

    public ko(boolean edit) {
        this.edit = edit;
    }

    public boolean a() {
        return edit;
    }
}

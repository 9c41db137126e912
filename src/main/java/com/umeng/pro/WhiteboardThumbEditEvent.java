package com.umeng.pro;

/**
 * The whiteboard thumbnail strip is open for editing (true) or closed (false).
 */
public class WhiteboardThumbEditEvent extends BaseEvent {
    private final boolean edit;

    public WhiteboardThumbEditEvent(boolean edit) {
        this.edit = edit;
    }

    public boolean isEdit() {
        return edit;
    }
}

package com.umeng.pro;

/**
 * Show or hide the whiteboard thumbnail strip; the second flag says whether the poster is on the
 * main thread (only then is the move animated).
 */
public class WhiteboardThumbVisibilityEvent extends BaseEvent {
    private final boolean visible;
    private final boolean inMainThread;

    public WhiteboardThumbVisibilityEvent(boolean visible, boolean inMainThread) {
        this.visible = visible;
        this.inMainThread = inMainThread;
    }

    public boolean isInMainThread() {
        return inMainThread;
    }

    public boolean isVisible() {
        return visible;
    }
}

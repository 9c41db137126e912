package com.umeng.pro;

/**
 * Whether the control overlay is shown.
 */
public class OverlayVisibilityEvent extends BaseEvent {
    public boolean visible;

    public OverlayVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}

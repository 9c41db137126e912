package com.umeng.pro;

/**
 * Whether the control overlay is shown.
 */
public class OverlayVisibilityEvent extends BaseEvent {
    public boolean a;

    public OverlayVisibilityEvent(boolean a) {
        this.a = a;
    }
}

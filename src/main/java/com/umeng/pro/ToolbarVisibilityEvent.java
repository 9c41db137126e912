package com.umeng.pro;

/**
 * Whether the toolbar is visible.
 */
public class ToolbarVisibilityEvent extends BaseEvent {
    public boolean a;

    public ToolbarVisibilityEvent(boolean a) {
        this.a = a;
    }
}

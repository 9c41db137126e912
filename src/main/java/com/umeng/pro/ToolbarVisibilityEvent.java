package com.umeng.pro;

/**
 * Whether the toolbar is visible.
 */
public class ToolbarVisibilityEvent extends BaseEvent {
    public boolean visible;

    public ToolbarVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}

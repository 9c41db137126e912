package com.umeng.pro;

/**
 * Whether the toolbar is visible.
 */
public class eo extends BaseEvent {
    public boolean a;

    public eo(boolean a) {
        this.a = a;
    }
}

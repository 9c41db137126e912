package com.umeng.pro;

/**
 * Whether the consultation panel is to be opened.
 */
public class xl extends BaseEvent {
    public boolean a;

    public xl(boolean a) {
        this.a = a;
    }
}

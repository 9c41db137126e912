package com.umeng.pro;

/**
 * Whether the control overlay is shown.
 */
public class tj extends BaseEvent {
    public boolean a;

    public tj(boolean a) {
        this.a = a;
    }
}

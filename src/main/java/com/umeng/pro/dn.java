package com.umeng.pro;

/**
 * Whether the answer rank is expanded.
 */
public class dn extends BaseEvent {
    private final boolean expanded;

    public dn(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean a() {
        return expanded;
    }
}

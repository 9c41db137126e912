/*
 * BaseEvent holding one boolean for a hand-up toggle, fixed at construction and exposed through
 * getEnabled.
 */
package com.umeng.pro;

public class HandUpToggleEvent extends BaseEvent {
    private boolean enabled;

    public HandUpToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}

package com.umeng.pro;

import com.zaltenex.im.ConnectionState;

/**
 * Consultation (assistant IM) state: connection state, whether consultation is offered and
 * whether there are unread consultation messages.
 */
public class ConsultationState {
    private final ConnectionState state;
    private final boolean enabled;
    private final boolean unread;

    public ConsultationState(ConnectionState state, boolean enabled, boolean unread) {
        this.state = state;
        this.enabled = enabled;
        this.unread = unread;
    }

    public ConnectionState getState() {
        return state;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasUnread() {
        return unread;
    }
}

package com.zaltenex.liveclass.core.event.im;

/**
 * Whether several users may talk, reposted while the chat dialog shows.
 */
public class IMMultiTalkEvent {
    private final boolean enabled;

    public IMMultiTalkEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

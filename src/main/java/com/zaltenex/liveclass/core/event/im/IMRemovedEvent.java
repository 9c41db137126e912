package com.zaltenex.liveclass.core.event.im;

/**
 * The room's chat settings changed: whether several users may talk.
 */
public class IMRemovedEvent {
    private final boolean multiTalkEnabled;

    public IMRemovedEvent(boolean multiTalkEnabled) {
        this.multiTalkEnabled = multiTalkEnabled;
    }

    public boolean isMultiTalkEnabled() {
        return multiTalkEnabled;
    }
}

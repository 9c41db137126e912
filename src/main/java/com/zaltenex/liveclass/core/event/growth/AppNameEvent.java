package com.zaltenex.liveclass.core.event.growth;

import com.zaltenex.edusdk.UserBrief;

/**
 * The growth service's answer about a user.
 */
public class AppNameEvent {
    private final UserBrief user;

    public AppNameEvent(UserBrief user) {
        this.user = user;
    }

    public UserBrief getUser() {
        return user;
    }
}

package com.zaltenex.interactive;

import java.util.List;

/**
 * Payload of InteractiveListener.onPushNotices: the pushed team notices, oldest first.
 */
public class TeamNotices {
    private List<TeamInfo> notices;

    public List<TeamInfo> getNotices() {
        return notices;
    }

    public void setNotices(List<TeamInfo> notices) {
        this.notices = notices;
    }
}

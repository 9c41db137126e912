/*
 * Holds an AppType room and an enabled flag, both fixed in the constructor and read through
 * getters.
 */
package com.umeng.pro;

import com.zaltenex.edu.app.AppType;

public class EnterInfo {

    private AppType room;
    private boolean enabled;

    public EnterInfo(AppType room, boolean enabled) {
        this.room = room;
        this.enabled = enabled;
    }

    public AppType getRoom() {
        return room;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

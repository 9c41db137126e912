package com.umeng.pro;

import com.zaltenex.edu.app.AppType;

/**
 * Posted when the app shown in the live room's main area changes.
 */
public class AppTypeEvent {
    private final AppType appType;

    public AppTypeEvent(AppType appType) {
        this.appType = appType;
    }

    public AppType getAppType() {
        return appType;
    }
}

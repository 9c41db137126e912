package com.zaltenex.liveclass.core.event.request;

import com.zaltenex.liveclass.view.app.AppType;

/**
 * Asks to bring an app to the main slot (show) or to give it a slot.
 */
public class AppSlotRequestEvent {
    private final AppType appType;
    private final boolean show;

    public AppSlotRequestEvent(AppType appType, boolean show) {
        this.appType = appType;
        this.show = show;
    }

    public AppType getAppType() {
        return appType;
    }

    public boolean isShow() {
        return show;
    }
}

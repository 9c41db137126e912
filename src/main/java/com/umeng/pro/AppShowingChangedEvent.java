/*
 * EventBus message pairing an app type with whether its window is now shown or hidden; both values
 * are fixed at construction.
 */
package com.umeng.pro;

import com.zaltenex.edu.app.AppType;

/**
 * 应用窗口显示状态变化（EventBus 事件）：getAppType() 为应用类型，isShowing() 为是否显示
 */
public class AppShowingChangedEvent {
    private final AppType appType;
    private final boolean showing;

    public AppShowingChangedEvent(AppType appType, boolean showing) {
        this.appType = appType;
        this.showing = showing;
    }

    public AppType getAppType() {
        return appType;
    }

    public boolean isShowing() {
        return showing;
    }
}

package com.zaltenex.liveclass.event.view;

import com.zaltenex.liveclass.view.app.AppType;

/**
 * Asks to bring an app to the main slot.
 */
public class ViewEvent {
    private final AppType view;

    public ViewEvent(AppType view) {
        this.view = view;
    }

    public AppType getView() {
        return view;
    }
}

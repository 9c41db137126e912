/*
 * Pairs an AppType with a flag, both final and fixed at construction; getVisible is true when the
 * view was shown, false when hidden.
 */
package com.zaltenex.liveclass.event.view;

import com.zaltenex.liveclass.view.app.AppType;

/**
 * An app view was shown or hidden.
 */
public class ViewState {
    private final AppType view;
    private final boolean visible;

    public ViewState(AppType view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    public AppType getView() {
        return view;
    }

    public boolean getVisible() {
        return visible;
    }
}

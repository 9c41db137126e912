package com.umeng.pro;

/**
 * Whether the side panel is shown.
 */
public class PanelStateWraper {
    private final boolean shown;

    public PanelStateWraper(boolean shown) {
        this.shown = shown;
    }

    public boolean isShown() {
        return shown;
    }
}

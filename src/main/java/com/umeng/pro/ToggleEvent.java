package com.umeng.pro;

/**
 * The side panel was shown or hidden.
 */
public class ToggleEvent extends BaseEvent {
    private final PanelStateWraper panelState;

    public ToggleEvent(PanelStateWraper panelState) {
        this.panelState = panelState;
    }

    public PanelStateWraper getPanelState() {
        return panelState;
    }
}

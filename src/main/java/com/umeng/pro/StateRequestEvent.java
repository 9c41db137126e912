package com.umeng.pro;

/**
 * Asks ViewStateComponent to switch the side panel to this state.
 */
public class StateRequestEvent extends BaseEvent {
    private final PanelType state;

    public StateRequestEvent(PanelType state) {
        this.state = state;
    }

    public PanelType getState() {
        return state;
    }
}

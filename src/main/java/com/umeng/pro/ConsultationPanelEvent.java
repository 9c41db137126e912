package com.umeng.pro;

/**
 * Whether the consultation panel is to be opened.
 */
public class ConsultationPanelEvent extends BaseEvent {
    public boolean open;

    public ConsultationPanelEvent(boolean open) {
        this.open = open;
    }
}

package com.umeng.pro;

/**
 * Whether the consultation panel is to be opened.
 */
public class ConsultationPanelEvent extends BaseEvent {
    public boolean a;

    public ConsultationPanelEvent(boolean a) {
        this.a = a;
    }
}

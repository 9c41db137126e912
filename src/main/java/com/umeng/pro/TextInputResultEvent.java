package com.umeng.pro;

/**
 * Result of the text input dialog: which panel asked for it, how it was closed and the text.
 */
public class TextInputResultEvent extends BaseEvent {

    public enum a {
        Cancel,
        Confirm
    }

    private final PanelType scene;
    private final a action;
    private final String message;

    public TextInputResultEvent(PanelType scene, a action, String message) {
        this.scene = scene;
        this.action = action;
        this.message = message;
    }

    public a a() {
        return action;
    }

    public String b() {
        return message;
    }

    public PanelType c() {
        return scene;
    }
}

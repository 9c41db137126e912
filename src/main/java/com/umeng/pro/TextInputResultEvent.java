package com.umeng.pro;

/**
 * Result of the text input dialog: which panel asked for it, how it was closed and the text.
 */
public class TextInputResultEvent extends BaseEvent {

    public enum Action {
        Cancel,
        Confirm
    }

    private final PanelType scene;
    private final Action action;
    private final String message;

    public TextInputResultEvent(PanelType scene, Action action, String message) {
        this.scene = scene;
        this.action = action;
        this.message = message;
    }

    public Action getAction() {
        return action;
    }

    public String getMessage() {
        return message;
    }

    public PanelType getScene() {
        return scene;
    }
}

package com.umeng.pro;

/**
 * Asks for the text input dialog for a panel, with the draft to start from.
 */
public class do_ extends BaseEvent {
    private final PanelType scene;
    private final String message;

    public do_(PanelType scene, String message) {
        this.scene = scene;
        this.message = message;
    }

    public PanelType a() {
        return scene;
    }

    public String b() {
        return message;
    }
}

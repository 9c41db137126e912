package com.zaltenex.liveclass.model.text;

/**
 * A piece of text (a link to open) posted on the bus.
 */
public class TextValue {
    private final String text;

    public TextValue(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

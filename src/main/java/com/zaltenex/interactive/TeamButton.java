package com.zaltenex.interactive;

/**
 * A button of a team notice: its label and the link it opens.
 */
public class TeamButton {
    private String title;
    private String action;

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }
}

package com.zaltenex.interactive;

import java.util.List;

/**
 * One pushed team (group-join) notice: titles, optional icon and description, the action opened
 * on tap and its buttons. Parsed with Gson from the push payload.
 */
public class TeamInfo {
    private String title;
    private String subtitle;
    private String icon;
    private String desc;
    private String defaultAction;
    private List<TeamButton> buttons;
    private int style;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public String getDefaultAction() {
        return defaultAction;
    }

    public List<TeamButton> getButtons() {
        return buttons;
    }

    /**
     * Look of the notice: 0, 1, or anything else for the third look.
     */
    public int getStyle() {
        return style;
    }
}

package com.umeng.pro;

/**
 * A whiteboard drawing tool and whether it is to be switched on.
 */
public class DrawToolSelection {
    private final boolean enabled;
    private final DrawTool tool;

    public DrawToolSelection(boolean enabled, DrawTool tool) {
        this.enabled = enabled;
        this.tool = tool;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public DrawTool getTool() {
        return tool;
    }
}

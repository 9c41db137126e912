/*
 * Holds one photo path, fixed at construction, and a selected flag that the grid adapter toggles.
 */
package com.zaltenex.ghost.image.picker;

public class PhotoItem {
    private String path;
    private boolean selected;

    public PhotoItem(String path) {
        this(path, false);
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public PhotoItem(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }

    public void setSelected(boolean select) {
        this.selected = select;
    }
}

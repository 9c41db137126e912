// Stand-in for MPAndroidChart (not served here): what every chart component has: on/off, text size and colour, offsets.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    boolean enabled = true;
    float textSizeDp = 10f;
    int textColor = 0xff000000;
    float xOffsetDp = 5f;
    float yOffsetDp = 5f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Stored as given in dp, whereas MPAndroidChart clamps the size to 6..24 and converts it to
     * pixels.
     */
    public void setTextSize(float sizeDp) {
        textSizeDp = sizeDp;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public float getTextSize() {
        return textSizeDp;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getYOffset() {
        return yOffsetDp;
    }

    public void setXOffset(float offsetDp) {
        xOffsetDp = offsetDp;
    }

    public void setYOffset(float offsetDp) {
        yOffsetDp = offsetDp;
    }
}

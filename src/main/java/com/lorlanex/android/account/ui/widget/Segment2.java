package com.lorlanex.android.account.ui.widget;

/**
 * One segment of {@link SimpleSegmentedBarView}: drawn in the highlight color once its part is
 * done, in the normal color while it is still empty.
 */
public class Segment2 {

    private final int highlightColor;
    private final int normalColor;
    private final boolean empty;

    /**
     * @param empty true while the part this segment stands for is still missing
     */
    public Segment2(int highlightColor, int normalColor, boolean empty) {
        this.highlightColor = highlightColor;
        this.normalColor = normalColor;
        this.empty = empty;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public boolean isHighlighted() {
        return !empty;
    }
}

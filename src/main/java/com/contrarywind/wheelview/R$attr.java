/*
 * Integer resource IDs of the wheel view's custom XML attributes. R$styleable.pickerview lists
 * them in the same order, so its index constants line up with these IDs.
 */
package com.contrarywind.wheelview;

public final class R$attr {
    public static final int wheelview_bg_color_center = 2130969698;
    public static final int wheelview_dividerColor = 2130969699;
    public static final int wheelview_dividerLength = 2130969700;
    public static final int wheelview_dividerWidth = 2130969701;
    public static final int wheelview_gravity = 2130969702;
    public static final int wheelview_lineSpacingMultiplier = 2130969703;
    public static final int wheelview_textColorCenter = 2130969704;
    public static final int wheelview_textColorOut = 2130969705;
    public static final int wheelview_textSize = 2130969706;
    public static final int wheelview_textSizeOut = 2130969707;
    public static final int wheelview_textSkewXOut = 2130969708;
    public static final int wheelview_topAndBootomPadding = 2130969709;

    /**
     * The private constructor keeps this constant holder from being instantiated.
     */
    private R$attr() {
    }
}

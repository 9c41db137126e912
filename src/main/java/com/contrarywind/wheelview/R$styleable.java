/*
 * Describes the wheel view's styleable attribute set: pickerview is the array of attribute IDs,
 * and each index constant is a position in it. For example, the styled attributes obtained with
 * this array, read at index pickerview_wheelview_textSize (8), give the value of
 * R$attr.wheelview_textSize.
 */
package com.contrarywind.wheelview;

public final class R$styleable {
    public static final int pickerview_wheelview_bg_color_center = 0;
    public static final int pickerview_wheelview_dividerColor = 1;
    public static final int pickerview_wheelview_dividerLength = 2;
    public static final int pickerview_wheelview_dividerWidth = 3;
    public static final int pickerview_wheelview_gravity = 4;
    public static final int pickerview_wheelview_lineSpacingMultiplier = 5;
    public static final int pickerview_wheelview_textColorCenter = 6;
    public static final int pickerview_wheelview_textColorOut = 7;
    public static final int pickerview_wheelview_textSize = 8;
    public static final int pickerview_wheelview_textSizeOut = 9;
    public static final int pickerview_wheelview_textSkewXOut = 10;
    public static final int pickerview_wheelview_topAndBootomPadding = 11;
    /**
     * The order must match the index constants. Inserting or reordering an entry shifts every
     * index after it.
     */
    public static final int[] pickerview = new int[]{R$attr.wheelview_bg_color_center, R$attr.wheelview_dividerColor, R$attr.wheelview_dividerLength, R$attr.wheelview_dividerWidth, R$attr.wheelview_gravity, R$attr.wheelview_lineSpacingMultiplier, R$attr.wheelview_textColorCenter, R$attr.wheelview_textColorOut, R$attr.wheelview_textSize, R$attr.wheelview_textSizeOut, R$attr.wheelview_textSkewXOut, R$attr.wheelview_topAndBootomPadding};

    private R$styleable() {
    }
}

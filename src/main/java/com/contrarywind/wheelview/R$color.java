/*
 * Integer resource IDs for the picker's colors: top bar, title, background, overlay, time buttons
 * and wheel text.
 */
package com.contrarywind.wheelview;

public final class R$color {
    public static final int pickerview_bgColor_default = 2131100129;
    public static final int pickerview_bgColor_overlay = 2131100130;
    public static final int pickerview_bg_topbar = 2131100131;
    public static final int pickerview_timebtn_nor = 2131100132;
    public static final int pickerview_timebtn_pre = 2131100133;
    public static final int pickerview_topbar_title = 2131100134;
    public static final int pickerview_wheelview_textcolor_center = 2131100135;
    public static final int pickerview_wheelview_textcolor_divider = 2131100136;
    public static final int pickerview_wheelview_textcolor_out = 2131100137;

    /**
     * The private constructor keeps this constant holder from being instantiated.
     */
    private R$color() {
    }
}

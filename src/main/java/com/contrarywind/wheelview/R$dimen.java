/*
 * Integer resource IDs for the picker's dimensions: text sizes, top bar height and padding. The
 * class holds only constants.
 */
package com.contrarywind.wheelview;

public final class R$dimen {
    public static final int pickerview_textsize = 2131165715;
    public static final int pickerview_topbar_btn_textsize = 2131165716;
    public static final int pickerview_topbar_height = 2131165717;
    public static final int pickerview_topbar_padding = 2131165718;
    public static final int pickerview_topbar_title_textsize = 2131165719;

    private R$dimen() {
    }
}

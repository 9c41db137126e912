/*
 * Gives layout names fixed int values as compile-time constants, which callers inline when they
 * are compiled. Fields are not in value order: fragment_reading, at 2131493254, comes before the
 * notification entries yet is larger than every abc_ entry, whose values start at 2131492871. All
 * values are distinct and sit between 2131492871 and 2131493826.
 */
package com.zaltenex.android.ebookviewsdk;

/**
 * 功能：布局集合
 */
public final class R$layout {
    
    /** 阅读界面 */
    public static final int fragment_reading = 2131493254;

    public static final int notification_media_action = 2131493678;
    public static final int notification_media_cancel_action = 2131493679;
    public static final int notification_template_big_media = 2131493680;
    public static final int notification_template_big_media_narrow = 2131493682;
    public static final int notification_template_media = 2131493687;
    public static final int notification_template_part_chronometer = 2131493689;
    public static final int notification_template_part_time = 2131493690;
    public static final int select_dialog_item_material = 2131493807;
    public static final int select_dialog_multichoice_material = 2131493808;
    public static final int select_dialog_singlechoice_material = 2131493809;
    public static final int support_simple_spinner_dropdown_item = 2131493826;

    /**
     * This group holds the lowest values in the class, 2131492871 to 2131492897, even though it is
     * declared after larger ones; declaration order has no bearing on value.
     */
    public static final int abc_action_bar_title_item = 2131492871;
    public static final int abc_action_bar_up_container = 2131492872;
    public static final int abc_action_menu_item_layout = 2131492873;
    public static final int abc_action_menu_layout = 2131492874;
    public static final int abc_action_mode_bar = 2131492875;
    public static final int abc_action_mode_close_item_material = 2131492876;
    public static final int abc_activity_chooser_view = 2131492877;
    public static final int abc_activity_chooser_view_list_item = 2131492878;

    /**
     * The step from abc_activity_chooser_view_list_item is 2 (2131492878 to 2131492880), and the
     * next field jumps by 3 to 2131492883, so neighbouring names are not one apart.
     */
    public static final int abc_alert_dialog_material = 2131492880;
    public static final int abc_dialog_title_material = 2131492883;
    public static final int abc_expanded_menu_layout = 2131492884;
    public static final int abc_list_menu_item_checkbox = 2131492885;
    public static final int abc_list_menu_item_icon = 2131492886;

    public static final int abc_list_menu_item_layout = 2131492887;
    public static final int abc_list_menu_item_radio = 2131492888;
    public static final int abc_popup_menu_item_layout = 2131492890;
    public static final int abc_screen_content_include = 2131492891;
    public static final int abc_screen_simple = 2131492892;
    public static final int abc_screen_simple_overlay_action_mode = 2131492893;
    public static final int abc_screen_toolbar = 2131492894;
    public static final int abc_search_dropdown_item_icons_2line = 2131492895;
    public static final int abc_search_view = 2131492896;
    public static final int abc_select_dialog_material = 2131492897;

    /**
     * Private empty constructor: the class is never instantiated and is used only through its
     * static fields.
     */
    private R$layout() {
    }
}

/*
 * Declares 184 named int constants in a final holder whose only constructor is private, so code
 * reads them statically by name and never through an instance. Every value has the upper half
 * 0x7f07 and lies between 0x7f070001 and 0x7f07025b. Values rise strictly in declaration order, so
 * no two names share a number. Constants sit in runs by name prefix; some runs are unbroken and
 * others leave holes, so a value cannot be worked out from a name's position. The class holds no
 * mutable state and needs no call order.
 */
package com.lorlanex.android.liveplatform;

/**
 * With only static members and no instances, the class works purely as a namespace. The dollar
 * sign is an ordinary Java identifier character, so source code refers to these constants as
 * R$dimen.name.
 */
public final class R$dimen {

    /**
     * This is the only constructor, and it is private and empty, so no code outside the class can
     * create an instance.
     */
    private R$dimen() {
    }

    /**
     * Each field is a static final int with a constant initializer, which makes it a compile-time
     * constant. The Java compiler copies the value into every class that reads it, so changing a
     * number here does not reach classes compiled earlier until they are rebuilt, and the names
     * can serve as switch case labels. Every literal stays below 0x80000000, so each value is a
     * positive int. This first run fills 0x7f070001 to 0x7f07004e with 78 constants and no hole;
     * no constant here uses 0x7f070000.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070001;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070002;
    public static final int abc_action_bar_default_height_material = 0x7f070003;
    public static final int abc_action_bar_default_padding_end_material = 0x7f070004;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070005;
    public static final int abc_action_bar_elevation_material = 0x7f070006;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070007;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070008;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f070009;
    public static final int abc_action_bar_stacked_max_height = 0x7f07000a;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000b;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000c;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07000d;
    public static final int abc_action_button_min_height_material = 0x7f07000e;
    public static final int abc_action_button_min_width_material = 0x7f07000f;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070010;
    public static final int abc_alert_dialog_button_bar_height = 0x7f070011;
    public static final int abc_alert_dialog_button_dimen = 0x7f070012;
    public static final int abc_button_inset_horizontal_material = 0x7f070013;
    public static final int abc_button_inset_vertical_material = 0x7f070014;
    public static final int abc_button_padding_horizontal_material = 0x7f070015;
    public static final int abc_button_padding_vertical_material = 0x7f070016;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f070017;
    public static final int abc_config_prefDialogWidth = 0x7f070018;
    public static final int abc_control_corner_material = 0x7f070019;
    public static final int abc_control_inset_material = 0x7f07001a;
    public static final int abc_control_padding_material = 0x7f07001b;
    public static final int abc_dialog_corner_radius_material = 0x7f07001c;
    public static final int abc_dialog_fixed_height_major = 0x7f07001d;
    public static final int abc_dialog_fixed_height_minor = 0x7f07001e;
    public static final int abc_dialog_fixed_width_major = 0x7f07001f;
    public static final int abc_dialog_fixed_width_minor = 0x7f070020;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070021;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f070022;
    public static final int abc_dialog_min_width_major = 0x7f070023;
    public static final int abc_dialog_min_width_minor = 0x7f070024;
    public static final int abc_dialog_padding_material = 0x7f070025;
    public static final int abc_dialog_padding_top_material = 0x7f070026;
    public static final int abc_dialog_title_divider_material = 0x7f070027;
    public static final int abc_disabled_alpha_material_dark = 0x7f070028;
    public static final int abc_disabled_alpha_material_light = 0x7f070029;
    public static final int abc_dropdownitem_icon_width = 0x7f07002a;
    public static final int abc_dropdownitem_text_padding_left = 0x7f07002b;
    public static final int abc_dropdownitem_text_padding_right = 0x7f07002c;
    public static final int abc_edit_text_inset_bottom_material = 0x7f07002d;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f07002e;
    public static final int abc_edit_text_inset_top_material = 0x7f07002f;
    public static final int abc_floating_window_z = 0x7f070030;
    public static final int abc_list_item_height_large_material = 0x7f070031;
    public static final int abc_list_item_height_material = 0x7f070032;
    public static final int abc_list_item_height_small_material = 0x7f070033;
    public static final int abc_list_item_padding_horizontal_material = 0x7f070034;
    public static final int abc_panel_menu_list_width = 0x7f070035;
    public static final int abc_progress_bar_height_material = 0x7f070036;
    public static final int abc_search_view_preferred_height = 0x7f070037;
    public static final int abc_search_view_preferred_width = 0x7f070038;
    public static final int abc_seekbar_track_background_height_material = 0x7f070039;
    public static final int abc_seekbar_track_progress_height_material = 0x7f07003a;
    public static final int abc_select_dialog_padding_start_material = 0x7f07003b;
    public static final int abc_switch_padding = 0x7f07003c;
    /**
     * The run stays unbroken through the text size entries, so the low part equals the 1-based
     * position in the run. For example, abc_text_size_body_1_material is the 61st entry, and 61 is
     * 0x3d, giving 0x7f07003d.
     */
    public static final int abc_text_size_body_1_material = 0x7f07003d;
    public static final int abc_text_size_body_2_material = 0x7f07003e;
    public static final int abc_text_size_button_material = 0x7f07003f;
    public static final int abc_text_size_caption_material = 0x7f070040;
    public static final int abc_text_size_display_1_material = 0x7f070041;
    public static final int abc_text_size_display_2_material = 0x7f070042;
    public static final int abc_text_size_display_3_material = 0x7f070043;
    public static final int abc_text_size_display_4_material = 0x7f070044;
    public static final int abc_text_size_headline_material = 0x7f070045;
    public static final int abc_text_size_large_material = 0x7f070046;
    public static final int abc_text_size_medium_material = 0x7f070047;
    public static final int abc_text_size_menu_header_material = 0x7f070048;
    public static final int abc_text_size_menu_material = 0x7f070049;
    public static final int abc_text_size_small_material = 0x7f07004a;
    public static final int abc_text_size_subhead_material = 0x7f07004b;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f07004c;
    public static final int abc_text_size_title_material = 0x7f07004d;
    public static final int abc_text_size_title_material_toolbar = 0x7f07004e;
    /**
     * Here the sequence jumps from 0x7f07004e to 0x7f070076, which is 0x28 = 40 higher, and no
     * constant in this class uses a number in between. The seven compat entries then run unbroken
     * to 0x7f07007c.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f070076;
    public static final int compat_button_inset_vertical_material = 0x7f070077;
    public static final int compat_button_padding_horizontal_material = 0x7f070078;
    public static final int compat_button_padding_vertical_material = 0x7f070079;
    public static final int compat_control_corner_material = 0x7f07007a;
    public static final int compat_notification_large_icon_max_height = 0x7f07007b;
    public static final int compat_notification_large_icon_max_width = 0x7f07007c;
    /**
     * Between the two circle indicator entries and the three line indicator entries, 0x7f07008b
     * and 0x7f07008c are skipped, so neighbouring names do not always differ by one.
     */
    public static final int default_circle_indicator_radius = 0x7f070089;
    public static final int default_circle_indicator_stroke_width = 0x7f07008a;
    public static final int default_line_indicator_gap_width = 0x7f07008d;
    public static final int default_line_indicator_line_width = 0x7f07008e;
    public static final int default_line_indicator_stroke_width = 0x7f07008f;
    /**
     * The two design_tab values are 0x7f0700b9 and 0x7f0700bb, so they differ by two and
     * 0x7f0700ba is left unassigned here.
     */
    public static final int design_tab_max_width = 0x7f0700b9;
    public static final int design_tab_text_size = 0x7f0700bb;
    /**
     * These two values (0x7f0700c0 and 0x7f0700c1) are separate from the
     * abc_disabled_alpha_material pair (0x7f070028 and 0x7f070029), so code that reads one name
     * never gets the other's number.
     */
    public static final int disabled_alpha_material_dark = 0x7f0700c0;
    public static final int disabled_alpha_material_light = 0x7f0700c1;
    /**
     * The three fastscroll constants take 0x7f0700cd to 0x7f0700cf in declaration order.
     */
    public static final int fastscroll_default_thickness = 0x7f0700cd;
    public static final int fastscroll_margin = 0x7f0700ce;
    public static final int fastscroll_minimum_range = 0x7f0700cf;
    /**
     * Seven highlight and hint constants fill 0x7f0700d6 through 0x7f0700dc without a hole, and
     * each dark and light variant has its own value.
     */
    public static final int highlight_alpha_material_colored = 0x7f0700d6;
    public static final int highlight_alpha_material_dark = 0x7f0700d7;
    public static final int highlight_alpha_material_light = 0x7f0700d8;
    public static final int hint_alpha_material_dark = 0x7f0700d9;
    public static final int hint_alpha_material_light = 0x7f0700da;
    public static final int hint_pressed_alpha_material_dark = 0x7f0700db;
    public static final int hint_pressed_alpha_material_light = 0x7f0700dc;
    /**
     * This trio sits at 0x7f0700f2 to 0x7f0700f4, which is 0x16 = 22 above the last hint entry.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700f2;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700f3;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700f4;
    /**
     * The lc_ run is the longest unbroken block in this class. It holds 38 constants from
     * 0x7f070119 to 0x7f07013e, because 0x13e - 0x119 = 0x25 = 37 steps.
     */
    public static final int lc_action_button_height = 0x7f070119;
    public static final int lc_action_button_width = 0x7f07011a;
    public static final int lc_action_expend_button_height = 0x7f07011b;
    public static final int lc_action_expend_button_width = 0x7f07011c;
    public static final int lc_answer_card_answer_height = 0x7f07011d;
    public static final int lc_answer_card_answer_width = 0x7f07011e;
    public static final int lc_answer_card_publish_height = 0x7f07011f;
    public static final int lc_answer_card_publish_width = 0x7f070120;
    public static final int lc_answer_card_question_height = 0x7f070121;
    public static final int lc_answer_card_question_width = 0x7f070122;
    public static final int lc_barrage_window_content_padding = 0x7f070123;
    /**
     * The lc_channel_activity entries take nine consecutive values, 0x7f070124 through 0x7f07012c.
     */
    public static final int lc_channel_activity_answer_bar_height = 0x7f070124;
    public static final int lc_channel_activity_buttom_bar_height = 0x7f070125;
    public static final int lc_channel_activity_buttom_bar_image_size = 0x7f070126;
    public static final int lc_channel_activity_buttom_bar_submit_button_height = 0x7f070127;
    public static final int lc_channel_activity_buttom_bar_submit_button_width = 0x7f070128;
    public static final int lc_channel_activity_edittext_padding_left = 0x7f070129;
    public static final int lc_channel_activity_icon_edage = 0x7f07012a;
    public static final int lc_channel_activity_last_chat_text_magin = 0x7f07012b;
    public static final int lc_channel_activity_show_chat_image_width = 0x7f07012c;
    public static final int lc_channel_activity_top_bar_height = 0x7f07012d;
    public static final int lc_channel_barragewindow_margintop = 0x7f07012e;
    public static final int lc_channel_camera_view_margin = 0x7f07012f;
    public static final int lc_channel_chat_bar_button_margin_left = 0x7f070130;
    public static final int lc_channel_chat_toolbar_height = 0x7f070131;
    /**
     * The countdown, guide and landscape entries continue the run without a hole, from 0x7f070132
     * to 0x7f070136.
     */
    public static final int lc_countdown_popup_width = 0x7f070132;
    public static final int lc_guide_dialog_circle_diameter = 0x7f070133;
    public static final int lc_landscape_camera_margin = 0x7f070134;
    public static final int lc_landscape_side_width = 0x7f070135;
    public static final int lc_landscape_toolbar_height = 0x7f070136;
    /**
     * The six lc_portrait constants fill 0x7f070137 to 0x7f07013c, and then two more entries close
     * the run at 0x7f07013e.
     */
    public static final int lc_portrait_control_bar_large_height = 0x7f070137;
    public static final int lc_portrait_control_bar_small_height = 0x7f070138;
    public static final int lc_portrait_control_height = 0x7f070139;
    public static final int lc_portrait_goods_icon_margin_bottom = 0x7f07013a;
    public static final int lc_portrait_input_height = 0x7f07013b;
    public static final int lc_portrait_tabbar_height = 0x7f07013c;
    public static final int lc_switch_orientation_popup_width = 0x7f07013d;
    public static final int lc_title_bar_height = 0x7f07013e;
    /**
     * A new block starts here at 0x7f0701f7. It runs straight through the notification entries to
     * 0x7f070207, which makes 17 values with no hole.
     */
    public static final int my_design_tab_scrollable_min_width = 0x7f0701f7;
    public static final int my_design_tab_text_size_2line = 0x7f0701f8;
    public static final int notification_action_icon_size = 0x7f0701f9;
    public static final int notification_action_text_size = 0x7f0701fa;
    public static final int notification_big_circle_margin = 0x7f0701fb;
    public static final int notification_content_margin_start = 0x7f0701fc;
    public static final int notification_large_icon_height = 0x7f0701fd;
    public static final int notification_large_icon_width = 0x7f0701fe;
    public static final int notification_main_column_padding_top = 0x7f0701ff;
    public static final int notification_media_narrow_margin = 0x7f070200;
    public static final int notification_right_icon_size = 0x7f070201;
    public static final int notification_right_side_padding_top = 0x7f070202;
    public static final int notification_small_icon_background_padding = 0x7f070203;
    public static final int notification_small_icon_size_as_large = 0x7f070204;
    public static final int notification_subtext_size = 0x7f070205;
    public static final int notification_top_pad = 0x7f070206;
    public static final int notification_top_pad_large_text = 0x7f070207;
    /**
     * The pickerview and platform constants form one unbroken block of seven, from 0x7f070213 to
     * 0x7f070219.
     */
    public static final int pickerview_textsize = 0x7f070213;
    public static final int pickerview_topbar_btn_textsize = 0x7f070214;
    public static final int pickerview_topbar_height = 0x7f070215;
    public static final int pickerview_topbar_padding = 0x7f070216;
    public static final int pickerview_topbar_title_textsize = 0x7f070217;
    public static final int platform_common_margin_size = 0x7f070218;
    public static final int platform_footer_height = 0x7f070219;
    /**
     * These two names use mixed case, unlike the others. Java identifiers are case-sensitive, so
     * references must match that case exactly.
     */
    public static final int rippleRadius = 0x7f070222;
    public static final int rippleStrokeWidth = 0x7f070223;
    /**
     * The four subtitle constants fill 0x7f070247 to 0x7f07024a.
     */
    public static final int subtitle_corner_radius = 0x7f070247;
    public static final int subtitle_outline_width = 0x7f070248;
    public static final int subtitle_shadow_offset = 0x7f070249;
    public static final int subtitle_shadow_radius = 0x7f07024a;
    /**
     * This constant (0x7f070251) is distinct from lc_title_bar_height (0x7f07013e), so the two
     * names are not interchangeable.
     */
    public static final int title_bar_height = 0x7f070251;
    /**
     * The last run holds eight tooltip constants, from 0x7f070254 to 0x7f07025b, which is the
     * largest value in this class.
     */
    public static final int tooltip_corner_radius = 0x7f070254;
    public static final int tooltip_horizontal_padding = 0x7f070255;
    public static final int tooltip_margin = 0x7f070256;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f070257;
    public static final int tooltip_precise_anchor_threshold = 0x7f070258;
    public static final int tooltip_vertical_padding = 0x7f070259;
    public static final int tooltip_y_offset_non_touch = 0x7f07025a;
    public static final int tooltip_y_offset_touch = 0x7f07025b;
}

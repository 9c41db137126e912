/*
 * Maps each layout name to a distinct int constant, in the character order of the names, with
 * values rising strictly from 2131492871 to 2131493850. The whole range lies above every value in
 * R$id and R$integer, so a value from this class never equals one of theirs. The class is final,
 * has a private constructor and holds only static constant fields, which are copied into the
 * classes that read them.
 */
package com.lorlanex.android.platform;

public final class R$layout {
    /**
     * The 28 abc_ names hold consecutive values, 2131492871 to 2131492898, so within this group
     * each value is the previous one plus one.
     */
    public static final int abc_action_bar_title_item = 2131492871;
    public static final int abc_action_bar_up_container = 2131492872;
    public static final int abc_action_menu_item_layout = 2131492873;
    public static final int abc_action_menu_layout = 2131492874;
    public static final int abc_action_mode_bar = 2131492875;
    public static final int abc_action_mode_close_item_material = 2131492876;
    public static final int abc_activity_chooser_view = 2131492877;
    public static final int abc_activity_chooser_view_list_item = 2131492878;
    public static final int abc_alert_dialog_button_bar_material = 2131492879;
    public static final int abc_alert_dialog_material = 2131492880;
    public static final int abc_alert_dialog_title_material = 2131492881;
    public static final int abc_cascading_menu_item_layout = 2131492882;
    public static final int abc_dialog_title_material = 2131492883;
    public static final int abc_expanded_menu_layout = 2131492884;
    public static final int abc_list_menu_item_checkbox = 2131492885;
    public static final int abc_list_menu_item_icon = 2131492886;
    public static final int abc_list_menu_item_layout = 2131492887;
    public static final int abc_list_menu_item_radio = 2131492888;
    public static final int abc_popup_menu_header_item_layout = 2131492889;
    public static final int abc_popup_menu_item_layout = 2131492890;
    public static final int abc_screen_content_include = 2131492891;
    public static final int abc_screen_simple = 2131492892;
    public static final int abc_screen_simple_overlay_action_mode = 2131492893;
    public static final int abc_screen_toolbar = 2131492894;
    public static final int abc_search_dropdown_item_icons_2line = 2131492895;
    public static final int abc_search_view = 2131492896;
    public static final int abc_select_dialog_material = 2131492897;
    public static final int abc_tooltip = 2131492898;
    /**
     * bottom_list_dialog jumps to 2131493061, 163 above abc_tooltip, so the layout values do not
     * form one unbroken range.
     */
    public static final int bottom_list_dialog = 2131493061;
    public static final int common_share_pop_window_layout = 2131493076;
    public static final int custom_dialog = 2131493147;
    /**
     * design_layout_tab_icon and design_layout_tab_text are consecutive, 2131493156 and
     * 2131493157, because i sorts before t.
     */
    public static final int design_layout_tab_icon = 2131493156;
    public static final int design_layout_tab_text = 2131493157;
    /**
     * dialog_item_select (2131493171) and dialog_list_select (2131493173) skip one value;
     * dialog_wheelview_select_data (2131493176) comes after them because w sorts after l.
     */
    public static final int dialog_item_select = 2131493171;
    public static final int dialog_list_select = 2131493173;
    public static final int dialog_wheelview_select_data = 2131493176;
    public static final int edu_common_dialog = 2131493225;
    public static final int footer_layout = 2131493239;
    /**
     * hq_dialog, hq_image_dialog and hq_text_input_layout take 2131493317 to 2131493319 in a row,
     * ordered d before i before t.
     */
    public static final int hq_dialog = 2131493317;
    public static final int hq_image_dialog = 2131493318;
    public static final int hq_text_input_layout = 2131493319;
    public static final int include_layout_share_popwindow_bottom = 2131493328;
    public static final int include_pickerview_topbar = 2131493329;
    public static final int item_bottom_list_dialog = 2131493335;
    public static final int item_faq_group_act_title = 2131493382;
    public static final int layout_basepickerview = 2131493446;
    public static final int layout_calendar_data_failed = 2131493448;
    public static final int layout_data_status_view = 2131493456;
    public static final int layout_integration_tips_window = 2131493475;
    public static final int layout_tab_view = 2131493520;
    /**
     * notification_action (2131493676) precedes notification_action_tombstone (2131493677) because
     * it is its prefix; the template entries then jump to 2131493684.
     */
    public static final int notification_action = 2131493676;
    public static final int notification_action_tombstone = 2131493677;
    public static final int notification_template_custom_big = 2131493684;
    public static final int notification_template_icon_group = 2131493685;
    public static final int notification_template_part_chronometer = 2131493689;
    public static final int notification_template_part_time = 2131493690;
    /**
     * pickerview_custom_time, pickerview_options and pickerview_time take 2131493736 to
     * 2131493738; no field here holds 2131493739, just before the platform_ entries.
     */
    public static final int pickerview_custom_time = 2131493736;
    public static final int pickerview_options = 2131493737;
    public static final int pickerview_time = 2131493738;
    /**
     * The platform_ names take seventeen consecutive values, 2131493740 to 2131493756, in the
     * character order of their suffixes.
     */
    public static final int platform_common_activity_list = 2131493740;
    public static final int platform_common_fragment_list = 2131493741;
    public static final int platform_dialog_item_select = 2131493742;
    public static final int platform_dialog_list_select = 2131493743;
    public static final int platform_include_layout_share_popwindow_bottom = 2131493744;
    public static final int platform_item_expand_collapse_view = 2131493745;
    public static final int platform_item_load_error = 2131493746;
    public static final int platform_item_no_more = 2131493747;
    public static final int platform_tab_layout_tab_icon = 2131493748;
    public static final int platform_tab_layout_tab_text = 2131493749;
    public static final int platform_widget_filter_layout = 2131493750;
    public static final int platform_widget_pull_refresh_view_footer = 2131493751;
    public static final int platform_widget_pull_refresh_view_head = 2131493752;
    public static final int platform_widget_refresh_loadmore_recyclerview = 2131493753;
    public static final int platform_widget_tab_layout = 2131493754;
    /**
     * platform_window_share_pop (2131493755) precedes platform_window_share_pop_v2 (2131493756);
     * again the prefix sorts first.
     */
    public static final int platform_window_share_pop = 2131493755;
    public static final int platform_window_share_pop_v2 = 2131493756;
    public static final int price_view_layout = 2131493763;
    public static final int pull_loadmore_layout = 2131493769;
    /**
     * The three select_dialog_ entries are consecutive (2131493807 to 2131493809), ordered item
     * before multichoice before singlechoice.
     */
    public static final int select_dialog_item_material = 2131493807;
    public static final int select_dialog_multichoice_material = 2131493808;
    public static final int select_dialog_singlechoice_material = 2131493809;
    public static final int sensors_analytics_debug_mode_dialog_content = 2131493811;
    public static final int socialize_share_menu_item = 2131493815;
    public static final int support_simple_spinner_dropdown_item = 2131493826;
    public static final int toast_custom_common = 2131493845;
    public static final int toast_custom_with_status = 2131493846;
    /**
     * The last two entries, 2131493849 and 2131493850, are the largest values in this class.
     */
    public static final int umeng_socialize_oauth_dialog = 2131493849;
    public static final int umeng_socialize_share = 2131493850;

    /**
     * Private, so no instance can be made from other classes; every member is static.
     */
    private R$layout() {
    }
}

/*
 * Maps layout resource names to the int IDs that Android's resource system uses to find layout XML
 * at run time. Callers pass R$layout.name to calls such as LayoutInflater.inflate or
 * Activity.setContentView instead of a bare number. Every member is a public static final int, and
 * the private constructor leaves the class as nothing more than a holder of these names. No state
 * changes and no call order applies. Each field is read straight from the class and, being a
 * compile-time constant, is copied into the code that reads it.
 */
package com.lorlanex.android.player;

/**
 * Final and with no instance members, so the fields are reached only through the class name and no
 * subclass can add to or shadow them.
 */
public final class R$layout {
    /**
     * Each ID follows the standard Android resource-ID layout. For example, 2131492871 is
     * 0x7F0C0007: 0x7F is the app package byte, 0x0C is the resource type byte shared by every
     * field in this class, and 0x0007 is the entry index. A value must equal the one in the
     * packaged resource table, or a lookup either loads a different layout or throws
     * Resources.NotFoundException. Because every ID is a plain int, passing a mipmap or string ID
     * where a layout ID is expected still compiles and fails only at run time.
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
     * Values jump here from 2131492898 (entry 0x22) to 2131493061 (entry 0xC5). IDs therefore do
     * not follow field order one by one, and no code should work out one ID by adding an offset to
     * another.
     */
    public static final int bottom_list_dialog = 2131493061;
    public static final int common_share_pop_window_layout = 2131493076;
    public static final int custom_dialog = 2131493147;
    public static final int definition_layout = 2131493150;
    public static final int design_layout_tab_icon = 2131493156;
    public static final int design_layout_tab_text = 2131493157;
    public static final int dialog_item_select = 2131493171;
    public static final int dialog_list_select = 2131493173;
    public static final int dialog_wheelview_select_data = 2131493176;
    public static final int edu_common_dialog = 2131493225;
    public static final int footer_layout = 2131493239;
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
    public static final int layout_homework_point_view = 2131493473;
    public static final int layout_integration_tips_window = 2131493475;
    public static final int layout_tab_view = 2131493520;
    public static final int layout_video_guide_window = 2131493523;
    public static final int layout_window_homework_tips = 2131493527;
    public static final int layout_window_seekbar = 2131493528;
    public static final int layout_window_take_weike_tips = 2131493529;
    public static final int layout_window_video_pause_tips = 2131493530;
    /**
     * This group runs consecutively from 2131493676 to 2131493690, one entry per field in name
     * order. Code should still refer to each layout by its field name and never store or compare
     * the raw numbers, because they belong to one build's resource table.
     */
    public static final int notification_action = 2131493676;
    public static final int notification_action_tombstone = 2131493677;
    public static final int notification_media_action = 2131493678;
    public static final int notification_media_cancel_action = 2131493679;
    public static final int notification_template_big_media = 2131493680;
    public static final int notification_template_big_media_custom = 2131493681;
    public static final int notification_template_big_media_narrow = 2131493682;
    public static final int notification_template_big_media_narrow_custom = 2131493683;
    public static final int notification_template_custom_big = 2131493684;
    public static final int notification_template_icon_group = 2131493685;
    public static final int notification_template_lines_media = 2131493686;
    public static final int notification_template_media = 2131493687;
    public static final int notification_template_media_custom = 2131493688;
    public static final int notification_template_part_chronometer = 2131493689;
    public static final int notification_template_part_time = 2131493690;
    public static final int pickerview_custom_time = 2131493736;
    public static final int pickerview_options = 2131493737;
    public static final int pickerview_time = 2131493738;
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
    public static final int platform_window_share_pop = 2131493755;
    public static final int platform_window_share_pop_v2 = 2131493756;
    public static final int price_view_layout = 2131493763;
    public static final int pull_loadmore_layout = 2131493769;
    public static final int select_dialog_item_material = 2131493807;
    public static final int select_dialog_multichoice_material = 2131493808;
    public static final int select_dialog_singlechoice_material = 2131493809;
    public static final int sensors_analytics_debug_mode_dialog_content = 2131493811;
    public static final int socialize_share_menu_item = 2131493815;
    public static final int support_simple_spinner_dropdown_item = 2131493826;
    public static final int toast_custom_common = 2131493845;
    public static final int toast_custom_with_status = 2131493846;
    public static final int umeng_socialize_oauth_dialog = 2131493849;
    public static final int umeng_socialize_share = 2131493850;
    /**
     * Java copies the value of a compile-time constant into each class that reads it. A changed
     * number here therefore reaches callers only once those callers are recompiled as well.
     */
    public static final int widget_media_controller = 2131493865;
    public static final int widget_media_controller_lacture = 2131493866;
    public static final int widget_media_controller_tips = 2131493867;
    public static final int widget_media_controller_tips_list = 2131493868;

    /**
     * Private so that no code outside the class can create an instance; every member is static, so
     * an instance would hold nothing.
     */
    private R$layout() {
    }
}

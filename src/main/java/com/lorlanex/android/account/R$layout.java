/*
 * Holds the int resource IDs of layout files, one public static final field per layout name, for
 * code that inflates a layout or sets a content view by ID rather than by file name. Each value is
 * a compile-time constant, so Java copies it into every class that reads it, and a changed value
 * only reaches those classes once they are recompiled. The class keeps no state and has no
 * behavior beyond these constants; its private constructor leaves the static fields as its only
 * use.
 */
package com.lorlanex.android.account;

/**
 * Every ID in this class starts with 0x7f0c. In an Android resource ID the top byte marks the
 * package and the next byte the resource type, so layouts here differ from the mipmap IDs (0x7f0e)
 * and string IDs (0x7f11) in the second byte, and no layout ID can equal an ID from those classes.
 */
public final class R$layout {
    /**
     * Fields are listed in ASCII name order, and their IDs rise in that same order:
     * abc_action_bar_title_item is 0x7f0c0007, and abc_action_bar_up_container is one step later
     * at 0x7f0c0008.
     */
    public static final int abc_action_bar_title_item = 0x7f0c0007;
    public static final int abc_action_bar_up_container = 0x7f0c0008;
    public static final int abc_action_menu_item_layout = 0x7f0c0009;
    public static final int abc_action_menu_layout = 0x7f0c000a;
    public static final int abc_action_mode_bar = 0x7f0c000b;
    public static final int abc_action_mode_close_item_material = 0x7f0c000c;
    public static final int abc_activity_chooser_view = 0x7f0c000d;
    public static final int abc_activity_chooser_view_list_item = 0x7f0c000e;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0c000f;
    public static final int abc_alert_dialog_material = 0x7f0c0010;
    public static final int abc_alert_dialog_title_material = 0x7f0c0011;
    public static final int abc_cascading_menu_item_layout = 0x7f0c0012;
    public static final int abc_dialog_title_material = 0x7f0c0013;
    public static final int abc_expanded_menu_layout = 0x7f0c0014;
    public static final int abc_list_menu_item_checkbox = 0x7f0c0015;
    public static final int abc_list_menu_item_icon = 0x7f0c0016;
    public static final int abc_list_menu_item_layout = 0x7f0c0017;
    public static final int abc_list_menu_item_radio = 0x7f0c0018;
    public static final int abc_popup_menu_header_item_layout = 0x7f0c0019;
    public static final int abc_popup_menu_item_layout = 0x7f0c001a;
    public static final int abc_screen_content_include = 0x7f0c001b;
    public static final int abc_screen_simple = 0x7f0c001c;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0c001d;
    public static final int abc_screen_toolbar = 0x7f0c001e;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0c001f;
    public static final int abc_search_view = 0x7f0c0020;
    public static final int abc_select_dialog_material = 0x7f0c0021;
    public static final int abc_tooltip = 0x7f0c0022;
    /**
     * The field names are the keys that callers write in code, so each must stay exactly as
     * spelled here; renaming one breaks every reference to it at compile time.
     */
    public static final int accoount_item_recycler_letter = 0x7f0c0023;
    public static final int account_activity_account_security = 0x7f0c0024;
    public static final int account_activity_bind_phone_num = 0x7f0c0025;
    public static final int account_activity_cannellation = 0x7f0c0026;
    public static final int account_activity_change_to_new_phone_num = 0x7f0c0027;
    public static final int account_activity_change_user_nick_name = 0x7f0c0028;
    public static final int account_activity_choose_user_header = 0x7f0c0029;
    public static final int account_activity_new_reset_password = 0x7f0c002a;
    public static final int account_activity_password_login = 0x7f0c002b;
    public static final int account_activity_phone_login = 0x7f0c002c;
    public static final int account_activity_reset_password = 0x7f0c002d;
    public static final int account_activity_user_info = 0x7f0c002e;
    public static final int account_activity_verify_code_input = 0x7f0c002f;
    public static final int account_activity_verify_old_phone_num = 0x7f0c0030;
    public static final int account_base_verify_old_phone_num_layout = 0x7f0c0031;
    public static final int account_dialog_item_select = 0x7f0c0032;
    public static final int account_item_chooose_header_list = 0x7f0c0033;
    public static final int account_ui_letter_filter_view = 0x7f0c0034;
    public static final int account_wechat_login_layout = 0x7f0c0035;
    public static final int account_widget_edit_text_layout = 0x7f0c0036;
    public static final int account_widget_search = 0x7f0c0037;
    public static final int account_widget_user_info_item = 0x7f0c0038;
    /**
     * The IDs jump here from 0x7f0c0038 to 0x7f0c0048, a step of 0x10 with no field in between. An
     * ID must therefore never be computed by adding an offset to a neighbouring field; steps of
     * one hold only inside a run such as 0x7f0c0007 through 0x7f0c0038.
     */
    public static final int activity_bind_phone_num = 0x7f0c0048;
    public static final int activity_choose_occupation = 0x7f0c0050;
    public static final int activity_password_login = 0x7f0c009a;
    public static final int activity_reset_password = 0x7f0c00aa;
    public static final int activity_verify_code_input = 0x7f0c00b8;
    public static final int authsdk_dialog_layout = 0x7f0c00be;
    public static final int authsdk_loading_dialog_layout = 0x7f0c00bf;
    public static final int bottom_list_dialog = 0x7f0c00c5;
    public static final int common_share_pop_window_layout = 0x7f0c00d4;
    public static final int custom_dialog = 0x7f0c011b;
    public static final int design_bottom_navigation_item = 0x7f0c0120;
    public static final int design_bottom_sheet_dialog = 0x7f0c0121;
    public static final int design_layout_snackbar = 0x7f0c0122;
    public static final int design_layout_snackbar_include = 0x7f0c0123;
    public static final int design_layout_tab_icon = 0x7f0c0124;
    public static final int design_layout_tab_text = 0x7f0c0125;
    public static final int design_menu_item_action_area = 0x7f0c0126;
    public static final int design_navigation_item = 0x7f0c0127;
    public static final int design_navigation_item_header = 0x7f0c0128;
    public static final int design_navigation_item_separator = 0x7f0c0129;
    public static final int design_navigation_item_subheader = 0x7f0c012a;
    public static final int design_navigation_menu = 0x7f0c012b;
    public static final int design_navigation_menu_item = 0x7f0c012c;
    public static final int dialog_item_select = 0x7f0c0133;
    public static final int dialog_list_select = 0x7f0c0135;
    public static final int dialog_wheelview_select_data = 0x7f0c0138;
    public static final int edu_common_dialog = 0x7f0c0169;
    public static final int footer_layout = 0x7f0c0177;
    public static final int hq_dialog = 0x7f0c01c5;
    public static final int hq_image_dialog = 0x7f0c01c6;
    public static final int hq_text_input_layout = 0x7f0c01c7;
    /**
     * include_layout_share_popwindow_bottom (0x7f0c01d0) and
     * platform_include_layout_share_popwindow_bottom (0x7f0c0370) are separate resources with
     * separate IDs, so choosing one or the other inflates a different layout.
     */
    public static final int include_layout_share_popwindow_bottom = 0x7f0c01d0;
    public static final int include_pickerview_topbar = 0x7f0c01d1;
    public static final int item_bottom_list_dialog = 0x7f0c01d7;
    public static final int item_faq_group_act_title = 0x7f0c0206;
    public static final int layout_basepickerview = 0x7f0c0246;
    public static final int layout_calendar_data_failed = 0x7f0c0248;
    public static final int layout_data_status_view = 0x7f0c0250;
    public static final int layout_integration_tips_window = 0x7f0c0263;
    public static final int layout_tab_view = 0x7f0c0290;
    public static final int mtrl_layout_snackbar = 0x7f0c031d;
    public static final int mtrl_layout_snackbar_include = 0x7f0c031e;
    /**
     * The fifteen notification_ entries form one unbroken run, 0x7f0c032c through 0x7f0c033a, so
     * the low word grows by exactly one per line here, unlike the jumps before and after.
     */
    public static final int notification_action = 0x7f0c032c;
    public static final int notification_action_tombstone = 0x7f0c032d;
    public static final int notification_media_action = 0x7f0c032e;
    public static final int notification_media_cancel_action = 0x7f0c032f;
    public static final int notification_template_big_media = 0x7f0c0330;
    public static final int notification_template_big_media_custom = 0x7f0c0331;
    public static final int notification_template_big_media_narrow = 0x7f0c0332;
    public static final int notification_template_big_media_narrow_custom = 0x7f0c0333;
    public static final int notification_template_custom_big = 0x7f0c0334;
    public static final int notification_template_icon_group = 0x7f0c0335;
    public static final int notification_template_lines_media = 0x7f0c0336;
    public static final int notification_template_media = 0x7f0c0337;
    public static final int notification_template_media_custom = 0x7f0c0338;
    public static final int notification_template_part_chronometer = 0x7f0c0339;
    public static final int notification_template_part_time = 0x7f0c033a;
    public static final int pickerview_custom_time = 0x7f0c0368;
    public static final int pickerview_options = 0x7f0c0369;
    public static final int pickerview_time = 0x7f0c036a;
    /**
     * The platform_ entries form another unbroken run of seventeen IDs, 0x7f0c036c through
     * 0x7f0c037c. The run starts one value past pickerview_time at 0x7f0c036a, so 0x7f0c036b
     * belongs to no field in this class.
     */
    public static final int platform_common_activity_list = 0x7f0c036c;
    public static final int platform_common_fragment_list = 0x7f0c036d;
    public static final int platform_dialog_item_select = 0x7f0c036e;
    public static final int platform_dialog_list_select = 0x7f0c036f;
    public static final int platform_include_layout_share_popwindow_bottom = 0x7f0c0370;
    public static final int platform_item_expand_collapse_view = 0x7f0c0371;
    public static final int platform_item_load_error = 0x7f0c0372;
    public static final int platform_item_no_more = 0x7f0c0373;
    public static final int platform_tab_layout_tab_icon = 0x7f0c0374;
    public static final int platform_tab_layout_tab_text = 0x7f0c0375;
    public static final int platform_widget_filter_layout = 0x7f0c0376;
    public static final int platform_widget_pull_refresh_view_footer = 0x7f0c0377;
    public static final int platform_widget_pull_refresh_view_head = 0x7f0c0378;
    public static final int platform_widget_refresh_loadmore_recyclerview = 0x7f0c0379;
    public static final int platform_widget_tab_layout = 0x7f0c037a;
    public static final int platform_window_share_pop = 0x7f0c037b;
    public static final int platform_window_share_pop_v2 = 0x7f0c037c;
    public static final int price_view_layout = 0x7f0c0383;
    public static final int pull_loadmore_layout = 0x7f0c0389;
    public static final int select_dialog_item_material = 0x7f0c03af;
    public static final int select_dialog_multichoice_material = 0x7f0c03b0;
    public static final int select_dialog_singlechoice_material = 0x7f0c03b1;
    public static final int sensors_analytics_debug_mode_dialog_content = 0x7f0c03b3;
    public static final int socialize_share_menu_item = 0x7f0c03b7;
    public static final int support_simple_spinner_dropdown_item = 0x7f0c03c2;
    public static final int toast_custom_common = 0x7f0c03d5;
    public static final int toast_custom_with_status = 0x7f0c03d6;
    public static final int umeng_socialize_oauth_dialog = 0x7f0c03d9;
    public static final int umeng_socialize_share = 0x7f0c03da;
    /**
     * The widget_pns_ fields hold the highest layout IDs here, up to 0x7f0c03f1. The low 16 bits
     * index the entry within the layout type, so 0x03f1 is entry 1009, not a count of the fields
     * in this class.
     */
    public static final int widget_pns_action_bar = 0x7f0c03ef;
    public static final int widget_pns_optional_viewgroup = 0x7f0c03f0;
    public static final int widget_pns_protocol = 0x7f0c03f1;

    /**
     * The private constructor stops instantiation; callers read the constants statically, as in
     * R$layout.custom_dialog.
     */
    private R$layout() {
    }
}

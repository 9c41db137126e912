/*
 * Gives each string resource an int ID under type byte 0x11, so code can load text such as login
 * errors, verification-code prompts, picker labels and pull-to-refresh captions by ID. Android
 * then returns the text for the device's current configuration. The fields are compile-time
 * constants in name order, with IDs rising in the same order, and the class carries no state.
 * Reading a field yields only the ID, which a caller must still resolve through a Context or
 * Resources lookup to get the text.
 */
package com.lorlanex.android.account;

public final class R$string {
    /**
     * The abc_ strings fill one unbroken run of 27 IDs, 0x7f110019 through 0x7f110033, and the
     * account_ strings follow straight after at 0x7f110034.
     */
    public static final int abc_action_bar_home_description = 0x7f110019;
    public static final int abc_action_bar_up_description = 0x7f11001a;
    public static final int abc_action_menu_overflow_description = 0x7f11001b;
    public static final int abc_action_mode_done = 0x7f11001c;
    public static final int abc_activity_chooser_view_see_all = 0x7f11001d;
    public static final int abc_activitychooserview_choose_application = 0x7f11001e;
    public static final int abc_capital_off = 0x7f11001f;
    public static final int abc_capital_on = 0x7f110020;
    public static final int abc_menu_alt_shortcut_label = 0x7f110021;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110022;
    public static final int abc_menu_delete_shortcut_label = 0x7f110023;
    public static final int abc_menu_enter_shortcut_label = 0x7f110024;
    public static final int abc_menu_function_shortcut_label = 0x7f110025;
    public static final int abc_menu_meta_shortcut_label = 0x7f110026;
    public static final int abc_menu_shift_shortcut_label = 0x7f110027;
    public static final int abc_menu_space_shortcut_label = 0x7f110028;
    public static final int abc_menu_sym_shortcut_label = 0x7f110029;
    public static final int abc_prepend_shortcut_label = 0x7f11002a;
    public static final int abc_search_hint = 0x7f11002b;
    public static final int abc_searchview_description_clear = 0x7f11002c;
    public static final int abc_searchview_description_query = 0x7f11002d;
    public static final int abc_searchview_description_search = 0x7f11002e;
    public static final int abc_searchview_description_submit = 0x7f11002f;
    public static final int abc_searchview_description_voice = 0x7f110030;
    public static final int abc_shareactionprovider_share_with = 0x7f110031;
    public static final int abc_shareactionprovider_share_with_application = 0x7f110032;
    public static final int abc_toolbar_collapse_description = 0x7f110033;
    public static final int account_login_protocol_message = 0x7f110034;
    public static final int account_login_unknown_exception = 0x7f110035;
    public static final int account_tips = 0x7f110036;
    public static final int account_unknown_exception = 0x7f110037;
    /**
     * After account_unknown_exception at 0x7f110037, the next ID here is 0x7f110047, a jump of
     * 0x10. Neighbouring fields do not always differ by one, so no ID may be computed from
     * another.
     */
    public static final int app_name = 0x7f110047;
    public static final int appbar_scrolling_view_behavior = 0x7f110048;
    public static final int authsdk_app_name = 0x7f110049;
    public static final int base_change_phone_num_notice = 0x7f11004d;
    public static final int bottom_sheet_behavior = 0x7f110056;
    public static final int change_new_phone_edit_hint = 0x7f11006e;
    public static final int character_counter_content_description = 0x7f11006f;
    /**
     * Only one step is skipped here: character_counter_content_description is 0x7f11006f and this
     * field is 0x7f110071.
     */
    public static final int character_counter_pattern = 0x7f110071;
    /**
     * durationformatlong, durationformatlong1 and durationformatshort are three separate resources
     * with three IDs, 0x7f1100c2 through 0x7f1100c4. The digit suffix names a distinct string, not
     * an alternative of the one before it.
     */
    public static final int durationformatlong = 0x7f1100c2;
    public static final int durationformatlong1 = 0x7f1100c3;
    public static final int durationformatshort = 0x7f1100c4;
    public static final int fab_transformation_scrim_behavior = 0x7f110100;
    public static final int fab_transformation_sheet_behavior = 0x7f110101;
    public static final int feedback_phone_number = 0x7f110107;
    public static final int fgh_mask_bottom = 0x7f110108;
    public static final int fgh_mask_top_pull = 0x7f110109;
    public static final int fgh_mask_top_release = 0x7f11010a;
    public static final int fgh_text_game_over = 0x7f11010b;
    public static final int fgh_text_loading = 0x7f11010c;
    public static final int fgh_text_loading_failed = 0x7f11010d;
    public static final int fgh_text_loading_finish = 0x7f11010e;
    public static final int get_verify_code = 0x7f110118;
    /**
     * get_verify_code (0x7f110118) and get_verity_code_again (0x7f11011a) differ by one letter in
     * the middle and map to different IDs, so a caller must use the exact spelling of the field it
     * means.
     */
    public static final int get_verity_code_again = 0x7f11011a;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f110128;
    public static final int message_bind_phone_failure = 0x7f110172;
    public static final int message_bind_phone_success = 0x7f110173;
    public static final int message_call_phone_deny_again = 0x7f110175;
    public static final int message_get_verify_failure = 0x7f11017a;
    public static final int message_get_verify_success = 0x7f11017b;
    public static final int message_phone_check_failure = 0x7f110186;
    public static final int message_reset_password_failure = 0x7f110188;
    public static final int message_reset_password_success = 0x7f110189;
    public static final int message_take_phote_deny_again = 0x7f11018e;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1101b1;
    public static final int new_reset_pass_again_notice = 0x7f1101dd;
    public static final int new_reset_pass_notice = 0x7f1101de;
    public static final int password_toggle_content_description = 0x7f1101fc;
    public static final int path_password_eye = 0x7f1101fe;
    public static final int path_password_eye_mask_strike_through = 0x7f1101ff;
    public static final int path_password_eye_mask_visible = 0x7f110200;
    public static final int path_password_strike_through = 0x7f110201;
    /**
     * The eight pickerview_ labels are contiguous, 0x7f110213 through 0x7f11021a, in the
     * alphabetical order of their suffixes rather than the order of the date or time units they
     * name.
     */
    public static final int pickerview_cancel = 0x7f110213;
    public static final int pickerview_day = 0x7f110214;
    public static final int pickerview_hours = 0x7f110215;
    public static final int pickerview_minutes = 0x7f110216;
    public static final int pickerview_month = 0x7f110217;
    public static final int pickerview_seconds = 0x7f110218;
    public static final int pickerview_submit = 0x7f110219;
    public static final int pickerview_year = 0x7f11021a;
    public static final int platform_app_slogan_notice = 0x7f110226;
    public static final int platform_cancel = 0x7f110227;
    public static final int platform_load_more_text = 0x7f110228;
    public static final int platform_ok = 0x7f110229;
    public static final int platform_waiting = 0x7f11022a;
    public static final int prefix_of_local_user_header_png_string = 0x7f11025d;
    public static final int prefix_of_net_user_header_url_string = 0x7f11025e;
    public static final int re_get_verify_code_btn_text = 0x7f110279;
    public static final int rebind_phone_success_notice = 0x7f11027a;
    public static final int register_get_verify_code_error = 0x7f110287;
    public static final int require_password = 0x7f11028c;
    public static final int require_phone_number = 0x7f11028d;
    public static final int reset_password_result_error = 0x7f11028e;
    public static final int reset_password_success = 0x7f11028f;
    public static final int search_menu_title = 0x7f11029e;
    public static final int send_verify_code_success_notice = 0x7f1102a1;
    /**
     * The seventeen srl_ strings make one unbroken run, 0x7f1102ba through 0x7f1102ca. The footer
     * captions come first and the header captions continue directly, with header_failed at
     * 0x7f1102c3.
     */
    public static final int srl_component_falsify = 0x7f1102ba;
    public static final int srl_content_empty = 0x7f1102bb;
    public static final int srl_footer_failed = 0x7f1102bc;
    public static final int srl_footer_finish = 0x7f1102bd;
    public static final int srl_footer_loading = 0x7f1102be;
    public static final int srl_footer_nothing = 0x7f1102bf;
    public static final int srl_footer_pulling = 0x7f1102c0;
    public static final int srl_footer_refreshing = 0x7f1102c1;
    public static final int srl_footer_release = 0x7f1102c2;
    public static final int srl_header_failed = 0x7f1102c3;
    public static final int srl_header_finish = 0x7f1102c4;
    public static final int srl_header_loading = 0x7f1102c5;
    public static final int srl_header_pulling = 0x7f1102c6;
    public static final int srl_header_refreshing = 0x7f1102c7;
    public static final int srl_header_release = 0x7f1102c8;
    public static final int srl_header_secondary = 0x7f1102c9;
    public static final int srl_header_update = 0x7f1102ca;
    public static final int status_bar_notification_info_overflow = 0x7f1102d0;
    /**
     * The six umeng_socialize_ strings run from 0x7f110319 to 0x7f11031e, each one above the last,
     * in the order of their name suffixes.
     */
    public static final int umeng_socialize_sharetodouban = 0x7f110319;
    public static final int umeng_socialize_sharetolinkin = 0x7f11031a;
    public static final int umeng_socialize_sharetorenren = 0x7f11031b;
    public static final int umeng_socialize_sharetosina = 0x7f11031c;
    public static final int umeng_socialize_sharetotencent = 0x7f11031d;
    public static final int umeng_socialize_sharetotwitter = 0x7f11031e;
    public static final int unbind_wechat_msg_notice = 0x7f110321;
    /**
     * This field holds the highest ID here, 0x7f110328. Its low word 0x0328 is entry 808 of the
     * string type, not a count of the strings listed in this class.
     */
    public static final int user_info_tips = 0x7f110328;

    /**
     * Private so the class cannot be instantiated; callers read the constants statically, as in
     * R$string.app_name.
     */
    private R$string() {
    }
}

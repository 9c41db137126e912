/*
 * Maps string resource names to the int IDs that Context.getString, Resources.getText or
 * TextView.setText(int) accept. The text itself lives in the packaged resources, possibly in
 * several locales. The framework resolves an ID to the entry for the current configuration at call
 * time, so one constant can yield different text on different devices. No state or call order is
 * involved. The numbers must agree with the resource table of the same build, or lookups throw
 * Resources.NotFoundException or return another entry's text.
 */
package com.zaltenex.newclass.order;

/**
 * Final class with only a private constructor, holding constant ints and nothing else. Each field
 * is a constant variable, so javac embeds its number in every class that uses it. This means a
 * stale reader keeps the old ID until it is rebuilt.
 */
public final class R$string {
    /**
     * Names are in sorted order and values rise with them. This first block is a gap-free run from
     * 2131820569 to 2131820595, which is 27 IDs for 27 names.
     */
    public static final int abc_action_bar_home_description = 2131820569;
    public static final int abc_action_bar_up_description = 2131820570;
    public static final int abc_action_menu_overflow_description = 2131820571;
    public static final int abc_action_mode_done = 2131820572;
    public static final int abc_activity_chooser_view_see_all = 2131820573;
    public static final int abc_activitychooserview_choose_application = 2131820574;
    public static final int abc_capital_off = 2131820575;
    public static final int abc_capital_on = 2131820576;
    public static final int abc_menu_alt_shortcut_label = 2131820577;
    public static final int abc_menu_ctrl_shortcut_label = 2131820578;
    public static final int abc_menu_delete_shortcut_label = 2131820579;
    public static final int abc_menu_enter_shortcut_label = 2131820580;
    public static final int abc_menu_function_shortcut_label = 2131820581;
    public static final int abc_menu_meta_shortcut_label = 2131820582;
    public static final int abc_menu_shift_shortcut_label = 2131820583;
    public static final int abc_menu_space_shortcut_label = 2131820584;
    public static final int abc_menu_sym_shortcut_label = 2131820585;
    public static final int abc_prepend_shortcut_label = 2131820586;
    public static final int abc_search_hint = 2131820587;
    public static final int abc_searchview_description_clear = 2131820588;
    public static final int abc_searchview_description_query = 2131820589;
    public static final int abc_searchview_description_search = 2131820590;
    public static final int abc_searchview_description_submit = 2131820591;
    public static final int abc_searchview_description_voice = 2131820592;
    public static final int abc_shareactionprovider_share_with = 2131820593;
    public static final int abc_shareactionprovider_share_with_application = 2131820594;
    public static final int abc_toolbar_collapse_description = 2131820595;
    /**
     * After the first block the values jump from 2131820595 to 2131820615, so app_name is not the
     * next number. No ID in this class should be reached by adding an offset to another.
     */
    public static final int app_name = 2131820615;
    public static final int available_coupon = 2131820618;
    public static final int available_coupon_number = 2131820619;
    public static final int brower_title = 2131820631;
    public static final int coupon_already_use_title = 2131820679;
    public static final int coupon_not_use_title = 2131820680;
    public static final int coupon_out_date_title = 2131820681;
    public static final int durationformatlong = 2131820738;
    public static final int durationformatlong1 = 2131820739;
    public static final int durationformatshort = 2131820740;
    public static final int enroll_start_learn_text = 2131820742;
    public static final int enroll_success_notice_string = 2131820743;
    public static final int enroll_success_study_tiku = 2131820744;
    public static final int enroll_success_text = 2131820745;
    public static final int enroll_success_tiku = 2131820746;
    /**
     * The fgh_ names occupy seven consecutive IDs, 2131820808 to 2131820814.
     */
    public static final int fgh_mask_bottom = 2131820808;
    public static final int fgh_mask_top_pull = 2131820809;
    public static final int fgh_mask_top_release = 2131820810;
    public static final int fgh_text_game_over = 2131820811;
    public static final int fgh_text_loading = 2131820812;
    public static final int fgh_text_loading_failed = 2131820813;
    public static final int fgh_text_loading_finish = 2131820814;
    public static final int freight_tips = 2131820816;
    /**
     * Fields ending in _url, like every other field here, hold only the resource ID. The address
     * text is obtained by passing the number to getString, and a raw int passed where a string is
     * expected would just be the number.
     */
    public static final int h5_url = 2131820837;
    public static final int jd_pay = 2131820859;
    public static final int logistics_detail = 2131820901;
    public static final int logistics_info = 2131820902;
    public static final int make_receipt_tips = 2131820905;
    public static final int message_call_phone_deny_again = 2131820917;
    public static final int message_select_address = 2131820938;
    public static final int message_take_phote_deny_again = 2131820942;
    public static final int net_connect_timeout = 2131821011;
    public static final int net_error = 2131821012;
    public static final int net_fatal_error = 2131821013;
    public static final int net_no_connect = 2131821014;
    public static final int network_not_available_new = 2131821019;
    public static final int order_confirm_time = 2131821046;
    public static final int order_jdiou_activity_desc = 2131821047;
    public static final int order_no = 2131821048;
    public static final int pay_cancel = 2131821059;
    public static final int pay_failure = 2131821060;
    public static final int pay_success = 2131821061;
    /**
     * The eight picker labels run from 2131821075 to 2131821082 without holes, and they appear in
     * name order rather than in calendar order.
     */
    public static final int pickerview_cancel = 2131821075;
    public static final int pickerview_day = 2131821076;
    public static final int pickerview_hours = 2131821077;
    public static final int pickerview_minutes = 2131821078;
    public static final int pickerview_month = 2131821079;
    public static final int pickerview_seconds = 2131821080;
    public static final int pickerview_submit = 2131821081;
    public static final int pickerview_year = 2131821082;
    public static final int pintuan_url = 2131821093;
    public static final int platform_app_slogan_notice = 2131821094;
    public static final int platform_cancel = 2131821095;
    public static final int platform_load_more_text = 2131821096;
    public static final int platform_ok = 2131821097;
    public static final int platform_waiting = 2131821098;
    public static final int proxy_sign_protocol_url = 2131821172;
    public static final int proxy_sign_tips = 2131821173;
    public static final int receipt_request_already_receipt_notice = 2131821179;
    public static final int receipt_request_verify_notice = 2131821180;
    public static final int sdk_version = 2131821213;
    public static final int search_menu_title = 2131821214;
    /**
     * The srl_ entries form a continuous run of 17 IDs, 2131821242 to 2131821258. Header and
     * footer labels with the same suffix, such as srl_footer_failed and srl_header_failed
     * (2131821244 and 2131821251), are separate resources and may hold different text.
     */
    public static final int srl_component_falsify = 2131821242;
    public static final int srl_content_empty = 2131821243;
    public static final int srl_footer_failed = 2131821244;
    public static final int srl_footer_finish = 2131821245;
    public static final int srl_footer_loading = 2131821246;
    public static final int srl_footer_nothing = 2131821247;
    public static final int srl_footer_pulling = 2131821248;
    public static final int srl_footer_refreshing = 2131821249;
    public static final int srl_footer_release = 2131821250;
    public static final int srl_header_failed = 2131821251;
    public static final int srl_header_finish = 2131821252;
    public static final int srl_header_loading = 2131821253;
    public static final int srl_header_pulling = 2131821254;
    public static final int srl_header_refreshing = 2131821255;
    public static final int srl_header_release = 2131821256;
    public static final int srl_header_secondary = 2131821257;
    public static final int srl_header_update = 2131821258;
    public static final int status_bar_notification_info_overflow = 2131821264;
    public static final int study_card_pay_url = 2131821295;
    /**
     * These six share-target names and the two unavailable_coupon entries after them make up one
     * unbroken run, 2131821337 to 2131821344.
     */
    public static final int umeng_socialize_sharetodouban = 2131821337;
    public static final int umeng_socialize_sharetolinkin = 2131821338;
    public static final int umeng_socialize_sharetorenren = 2131821339;
    public static final int umeng_socialize_sharetosina = 2131821340;
    public static final int umeng_socialize_sharetotencent = 2131821341;
    public static final int umeng_socialize_sharetotwitter = 2131821342;
    public static final int unavailable_coupon = 2131821343;
    public static final int unavailable_coupon_number = 2131821344;
    /**
     * This is the largest string ID, 2131821356. It is reached after a gap of 12 from
     * unavailable_coupon_number.
     */
    public static final int wechat_pay = 2131821356;

    /**
     * Private, empty constructor, so this constant holder is never instantiated.
     */
    private R$string() {
    }
}

/*
 * Gives each string resource a named int ID. Callers pass the ID to Context.getString,
 * Resources.getString or TextView.setText(int) to fetch the text for the device's current locale.
 * The class holds only these public static final int constants. The private constructor keeps the
 * class from being instantiated, and there is no shared state or required call order.
 */
package com.lorlanex.android.player;

public final class R$string {
    /**
     * 2131820558 is 0x7F11000E: 0x7F for the app package, 0x11 for the string type that every
     * field here shares, and 0x000E as the entry index. The number must match the packaged
     * resource table, or getString returns another entry's text or throws
     * Resources.NotFoundException. An ID from this class passed where a layout or mipmap ID is
     * expected still compiles, since all of them are plain ints, and fails only at run time.
     */
    public static final int VideoView_error_custom_title = 2131820558;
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
     * Entries run in name order here but skip numbers, for example from 2131820595 to 2131820615,
     * so no ID may be derived from a neighbour by arithmetic.
     */
    public static final int app_name = 2131820615;
    public static final int definition_high = 2131820719;
    public static final int definition_standard = 2131820720;
    public static final int definition_ultra_clear = 2131820721;
    public static final int downlaod_tips1 = 2131820731;
    public static final int downlaod_tips2 = 2131820732;
    public static final int durationformatlong = 2131820738;
    public static final int durationformatlong1 = 2131820739;
    public static final int durationformatshort = 2131820740;
    public static final int fgh_mask_bottom = 2131820808;
    public static final int fgh_mask_top_pull = 2131820809;
    public static final int fgh_mask_top_release = 2131820810;
    public static final int fgh_text_game_over = 2131820811;
    public static final int fgh_text_loading = 2131820812;
    public static final int fgh_text_loading_failed = 2131820813;
    public static final int fgh_text_loading_finish = 2131820814;
    public static final int guide_tips1 = 2131820835;
    public static final int guide_tips2 = 2131820836;
    public static final int ijkplayer_dummy = 2131820849;
    public static final int lesson_permission_insufficient_download_notice = 2131820884;
    public static final int message_call_phone_deny_again = 2131820917;
    public static final int message_take_phote_deny_again = 2131820942;
    public static final int pickerview_cancel = 2131821075;
    public static final int pickerview_day = 2131821076;
    public static final int pickerview_hours = 2131821077;
    public static final int pickerview_minutes = 2131821078;
    public static final int pickerview_month = 2131821079;
    public static final int pickerview_seconds = 2131821080;
    public static final int pickerview_submit = 2131821081;
    public static final int pickerview_year = 2131821082;
    public static final int platform_app_slogan_notice = 2131821094;
    public static final int platform_cancel = 2131821095;
    public static final int platform_load_more_text = 2131821096;
    public static final int platform_ok = 2131821097;
    public static final int platform_waiting = 2131821098;
    public static final int search_menu_title = 2131821214;
    /**
     * The fields from here to 2131821258 form one consecutive run of seventeen entries. Callers
     * should still name each field rather than index into the run, since the numbers belong to one
     * build's resource table.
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
    public static final int trying_player_lesson_download_notice = 2131821334;
    public static final int trying_player_lesson_next_notice = 2131821335;
    public static final int umeng_socialize_sharetodouban = 2131821337;
    public static final int umeng_socialize_sharetolinkin = 2131821338;
    public static final int umeng_socialize_sharetorenren = 2131821339;
    public static final int umeng_socialize_sharetosina = 2131821340;
    public static final int umeng_socialize_sharetotencent = 2131821341;
    /**
     * As a compile-time constant, this value is copied into every class that reads it. Editing the
     * number here has no effect on already compiled callers until they are rebuilt.
     */
    public static final int umeng_socialize_sharetotwitter = 2131821342;

    /**
     * Private so that no code outside the class can create an instance; every member is a static
     * constant.
     */
    private R$string() {
    }
}

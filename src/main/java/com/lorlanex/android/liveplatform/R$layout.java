/*
 * Declares 194 named int compile-time constants in a final, non-instantiable holder that code
 * reads statically by name. Every value has the upper half 0x7f0c, so none can equal a dimen or
 * integer constant, whose upper halves are 0x7f07 and 0x7f0a. Values rise strictly from 0x7f0c0007
 * to 0x7f0c03da in declaration order, so each name maps to its own number. Long unbroken runs
 * alternate with isolated entries, so a value cannot be inferred from its neighbours. The class
 * holds no mutable state.
 */
package com.lorlanex.android.liveplatform;

/**
 * Only static members are declared, so the class serves as a namespace and never carries
 * per-object data.
 */
public final class R$layout {

    /**
     * This is the sole constructor; because it is private and does nothing, no instance can be
     * created outside the class.
     */
    private R$layout() {
    }

    /**
     * The abc_ run has 28 constants filling 0x7f0c0007 to 0x7f0c0022 without a hole. The low
     * values 0x0000 through 0x0006 are not used by any constant here.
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
    /**
     * The four abc_screen entries are consecutive, 0x7f0c001b to 0x7f0c001e.
     */
    public static final int abc_screen_content_include = 0x7f0c001b;
    public static final int abc_screen_simple = 0x7f0c001c;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0c001d;
    public static final int abc_screen_toolbar = 0x7f0c001e;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0c001f;
    public static final int abc_search_view = 0x7f0c0020;
    public static final int abc_select_dialog_material = 0x7f0c0021;
    public static final int abc_tooltip = 0x7f0c0022;
    /**
     * After the abc_ run the values jump from 0x7f0c0022 to 0x7f0c00c5, which is 0xa3 = 163
     * higher. From here up to the lc_ run, entries are mostly isolated, so adjacent names often
     * differ by many steps.
     */
    public static final int bottom_list_dialog = 0x7f0c00c5;
    public static final int common_share_pop_window_layout = 0x7f0c00d4;
    public static final int custom_dialog = 0x7f0c011b;
    /**
     * These two tab constants are consecutive (0x7f0c0124 and 0x7f0c0125), unlike most of their
     * neighbours.
     */
    public static final int design_layout_tab_icon = 0x7f0c0124;
    public static final int design_layout_tab_text = 0x7f0c0125;
    /**
     * 0x7f0c0134 is skipped between these two. The similarly named platform_dialog_item_select and
     * platform_dialog_list_select have their own values, 0x7f0c036e and 0x7f0c036f, so prefixed
     * and unprefixed names never share a number.
     */
    public static final int dialog_item_select = 0x7f0c0133;
    public static final int dialog_list_select = 0x7f0c0135;
    public static final int dialog_wheelview_select_data = 0x7f0c0138;
    public static final int edu_common_dialog = 0x7f0c0169;
    public static final int footer_layout = 0x7f0c0177;
    /**
     * The three hq_ constants take consecutive values, 0x7f0c01c5 to 0x7f0c01c7.
     */
    public static final int hq_dialog = 0x7f0c01c5;
    public static final int hq_image_dialog = 0x7f0c01c6;
    public static final int hq_text_input_layout = 0x7f0c01c7;
    /**
     * This constant (0x7f0c01d0) is distinct from platform_include_layout_share_popwindow_bottom
     * (0x7f0c0370), even though the names share most of their text.
     */
    public static final int include_layout_share_popwindow_bottom = 0x7f0c01d0;
    public static final int include_pickerview_topbar = 0x7f0c01d1;
    public static final int item_bottom_list_dialog = 0x7f0c01d7;
    public static final int item_faq_group_act_title = 0x7f0c0206;
    /**
     * These five layout_ entries are spread out at 0x246, 0x248, 0x250, 0x263 and 0x290 in the low
     * part, so nothing can be counted on between them.
     */
    public static final int layout_basepickerview = 0x7f0c0246;
    public static final int layout_calendar_data_failed = 0x7f0c0248;
    public static final int layout_data_status_view = 0x7f0c0250;
    public static final int layout_integration_tips_window = 0x7f0c0263;
    public static final int layout_tab_view = 0x7f0c0290;
    /**
     * The lc_ run is the longest block in this class. It holds 97 constants from 0x7f0c029e to
     * 0x7f0c02fe, because 0x2fe - 0x29e = 0x60 = 96 steps, with no hole.
     */
    public static final int lc_activity_liveclass = 0x7f0c029e;
    public static final int lc_app_action = 0x7f0c029f;
    public static final int lc_app_camera = 0x7f0c02a0;
    public static final int lc_app_course = 0x7f0c02a1;
    public static final int lc_app_deskshare = 0x7f0c02a2;
    public static final int lc_app_preview = 0x7f0c02a3;
    public static final int lc_app_webshare = 0x7f0c02a4;
    public static final int lc_app_whiteboard = 0x7f0c02a5;
    public static final int lc_camera_activity_camera = 0x7f0c02a6;
    public static final int lc_common_dialog = 0x7f0c02a7;
    public static final int lc_dialog_address = 0x7f0c02a8;
    public static final int lc_dialog_assist = 0x7f0c02a9;
    public static final int lc_dialog_color_select = 0x7f0c02aa;
    public static final int lc_dialog_coupon = 0x7f0c02ab;
    public static final int lc_dialog_goods = 0x7f0c02ac;
    public static final int lc_dialog_loading = 0x7f0c02ad;
    public static final int lc_dialog_processing = 0x7f0c02ae;
    public static final int lc_dialog_seckill = 0x7f0c02af;
    public static final int lc_dialog_teacher_appraise = 0x7f0c02b0;
    public static final int lc_dialog_text_input = 0x7f0c02b1;
    public static final int lc_dlg_ad = 0x7f0c02b2;
    public static final int lc_dlg_answercard = 0x7f0c02b3;
    public static final int lc_dlg_answercard_my_answer = 0x7f0c02b4;
    public static final int lc_dlg_answercard_publish_answer = 0x7f0c02b5;
    public static final int lc_dlg_answercard_question = 0x7f0c02b6;
    public static final int lc_dlg_answercard_right_answer = 0x7f0c02b7;
    /**
     * The six lc_dlg_common entries are consecutive, but a numeric suffix does not match the low
     * part. For example, lc_dlg_common_2 is 0x7f0c02b9, not anything ending in 2.
     */
    public static final int lc_dlg_common = 0x7f0c02b8;
    public static final int lc_dlg_common_2 = 0x7f0c02b9;
    public static final int lc_dlg_common_3 = 0x7f0c02ba;
    public static final int lc_dlg_common_4 = 0x7f0c02bb;
    public static final int lc_dlg_common_5 = 0x7f0c02bc;
    public static final int lc_dlg_common_6 = 0x7f0c02bd;
    public static final int lc_dlg_countdown = 0x7f0c02be;
    public static final int lc_dlg_guide = 0x7f0c02bf;
    public static final int lc_dlg_image_preview = 0x7f0c02c0;
    public static final int lc_dlg_rank = 0x7f0c02c1;
    public static final int lc_dlg_share = 0x7f0c02c2;
    public static final int lc_dlg_sign_in = 0x7f0c02c3;
    public static final int lc_dlg_team = 0x7f0c02c4;
    public static final int lc_follow_touch = 0x7f0c02c5;
    public static final int lc_fragment_action_bar = 0x7f0c02c6;
    public static final int lc_fragment_balloon = 0x7f0c02c7;
    public static final int lc_fragment_chat_input = 0x7f0c02c8;
    public static final int lc_fragment_danmaku = 0x7f0c02c9;
    public static final int lc_fragment_quick_chat = 0x7f0c02ca;
    public static final int lc_fragment_setting = 0x7f0c02cb;
    public static final int lc_fragment_side = 0x7f0c02cc;
    public static final int lc_fragment_status = 0x7f0c02cd;
    public static final int lc_fragment_teacher = 0x7f0c02ce;
    public static final int lc_fragment_title = 0x7f0c02cf;
    public static final int lc_fragment_wb_control = 0x7f0c02d0;
    public static final int lc_fragment_wb_thumb = 0x7f0c02d1;
    public static final int lc_fragment_web = 0x7f0c02d2;
    /**
     * The item and list item constants continue the run from 0x7f0c02d3 to 0x7f0c02db without a
     * gap.
     */
    public static final int lc_item_chat_user = 0x7f0c02d3;
    public static final int lc_item_im_message_left = 0x7f0c02d4;
    public static final int lc_item_im_message_right = 0x7f0c02d5;
    public static final int lc_item_im_time = 0x7f0c02d6;
    public static final int lc_item_notice = 0x7f0c02d7;
    public static final int lc_layout_window_seekbar = 0x7f0c02d8;
    public static final int lc_list_item_chat_msg = 0x7f0c02d9;
    public static final int lc_list_item_chat_pic_msg = 0x7f0c02da;
    public static final int lc_list_item_im_user = 0x7f0c02db;
    public static final int lc_message_action_popup = 0x7f0c02dc;
    public static final int lc_message_item_consultation_text_msg = 0x7f0c02dd;
    public static final int lc_message_item_dlpic_msg = 0x7f0c02de;
    public static final int lc_message_item_info_msg = 0x7f0c02df;
    public static final int lc_message_item_text_msg = 0x7f0c02e0;
    public static final int lc_message_item_ulpic_msg = 0x7f0c02e1;
    public static final int lc_mic_countdown = 0x7f0c02e2;
    public static final int lc_notice_item_text_msg = 0x7f0c02e3;
    /**
     * The nine lc_p_fragment entries fill 0x7f0c02e4 through 0x7f0c02ec.
     */
    public static final int lc_p_fragment_consultation = 0x7f0c02e4;
    public static final int lc_p_fragment_control = 0x7f0c02e5;
    public static final int lc_p_fragment_coupon = 0x7f0c02e6;
    public static final int lc_p_fragment_discuss = 0x7f0c02e7;
    public static final int lc_p_fragment_goods = 0x7f0c02e8;
    public static final int lc_p_fragment_notice = 0x7f0c02e9;
    public static final int lc_p_fragment_tabbar = 0x7f0c02ea;
    public static final int lc_p_fragment_text_input = 0x7f0c02eb;
    public static final int lc_p_fragment_toolbar = 0x7f0c02ec;
    /**
     * The six lc_photo constants take 0x7f0c02ed to 0x7f0c02f2 in order.
     */
    public static final int lc_photo_activity_photo_picker = 0x7f0c02ed;
    public static final int lc_photo_fragment_photo_album = 0x7f0c02ee;
    public static final int lc_photo_fragment_photo_grid = 0x7f0c02ef;
    public static final int lc_photo_fragment_photo_picker = 0x7f0c02f0;
    public static final int lc_photo_fragment_photo_slide = 0x7f0c02f1;
    public static final int lc_photo_item_photo = 0x7f0c02f2;
    public static final int lc_popup_countdown = 0x7f0c02f3;
    public static final int lc_popup_im_user_list_portrait = 0x7f0c02f4;
    public static final int lc_popup_notice = 0x7f0c02f5;
    public static final int lc_popup_notice_l = 0x7f0c02f6;
    public static final int lc_popup_setting = 0x7f0c02f7;
    public static final int lc_rank_item_view = 0x7f0c02f8;
    public static final int lc_view_app_holder = 0x7f0c02f9;
    public static final int lc_view_common_status = 0x7f0c02fa;
    public static final int lc_wbc_thumb_item = 0x7f0c02fb;
    /**
     * lc_widget_marquee_notice (0x7f0c02fc) and lc_widget_marquee_notice1 (0x7f0c02fd) are
     * separate constants, so the trailing digit selects a different value.
     */
    public static final int lc_widget_marquee_notice = 0x7f0c02fc;
    public static final int lc_widget_marquee_notice1 = 0x7f0c02fd;
    public static final int lc_widget_scale_red_dot_button = 0x7f0c02fe;
    /**
     * The notification run starts 0x2e = 46 above the end of the lc_ run. It holds 15 consecutive
     * values, 0x7f0c032c to 0x7f0c033a.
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
    /**
     * The three pickerview entries fill 0x7f0c0368 to 0x7f0c036a. Then 0x7f0c036b is skipped
     * before the platform run.
     */
    public static final int pickerview_custom_time = 0x7f0c0368;
    public static final int pickerview_options = 0x7f0c0369;
    public static final int pickerview_time = 0x7f0c036a;
    /**
     * The platform run holds 17 consecutive constants, from 0x7f0c036c to 0x7f0c037c.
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
    /**
     * platform_window_share_pop and its _v2 variant are distinct values, 0x7f0c037b and
     * 0x7f0c037c.
     */
    public static final int platform_window_share_pop = 0x7f0c037b;
    public static final int platform_window_share_pop_v2 = 0x7f0c037c;
    /**
     * From here on, entries are mostly isolated again, such as 0x7f0c0383 and then 0x7f0c0389.
     */
    public static final int price_view_layout = 0x7f0c0383;
    public static final int pull_loadmore_layout = 0x7f0c0389;
    /**
     * The three select_dialog constants are consecutive, 0x7f0c03af through 0x7f0c03b1.
     */
    public static final int select_dialog_item_material = 0x7f0c03af;
    public static final int select_dialog_multichoice_material = 0x7f0c03b0;
    public static final int select_dialog_singlechoice_material = 0x7f0c03b1;
    public static final int sensors_analytics_debug_mode_dialog_content = 0x7f0c03b3;
    public static final int socialize_share_menu_item = 0x7f0c03b7;
    public static final int support_simple_spinner_dropdown_item = 0x7f0c03c2;
    /**
     * The two toast constants take 0x7f0c03d5 and 0x7f0c03d6.
     */
    public static final int toast_custom_common = 0x7f0c03d5;
    public static final int toast_custom_with_status = 0x7f0c03d6;
    /**
     * The final pair takes 0x7f0c03d9 and 0x7f0c03da, and the latter is the largest value in this
     * class.
     */
    public static final int umeng_socialize_oauth_dialog = 0x7f0c03d9;
    public static final int umeng_socialize_share = 0x7f0c03da;
}

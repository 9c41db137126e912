/*
 * Binds a long run of identifier names, from message_item_audio_duration through
 * record_lesson_info_material_notice_view, each to a fixed int, so other code can pass, store and
 * compare a number where the name is meant. Every member is a public static final int with a
 * literal initializer, which makes each one a constant variable: the Java compiler copies its
 * value into any class that reads it, and it may serve as a switch case label. Nothing here
 * changes and there is no method, so no call order matters. Each value is one greater than the one
 * above it, and the names run in ascending character-code order.
 */
package com.zaltenex.newclass;

/**
 * Holds no instance fields and declares no methods, so every use goes through the class name and
 * no object is needed. Being final, the class cannot be extended, so no subclass can declare a
 * same-named field that would hide one of these values. The dollar sign is a legal identifier
 * character, and the class must be named exactly as written wherever it is referenced. All values
 * differ, so one int maps back to at most one name here, and any set of these constants can share
 * a switch without duplicate-label errors.
 */
public final class R$id {
    /**
     * The message_item_ entries on this and the next lines form one unbroken run:
     * message_item_audio_duration is 2131298319 and message_item_video_play, sixteen entries
     * later, is 2131298335. Because the value is inlined at compile time, a class compiled while
     * this field read 2131298319 keeps that literal even if the number here is edited, until that
     * class is itself compiled again.
     */
    public static final int message_item_audio_duration = 2131298319;
    public static final int message_item_audio_playing_animation = 2131298320;
    public static final int message_item_audio_unread_indicator = 2131298321;
    public static final int message_item_file_icon_image = 2131298322;
    public static final int message_item_file_name_label = 2131298323;
    public static final int message_item_file_status_label = 2131298324;
    public static final int message_item_rich_gif = 2131298325;
    /**
     * The five message_item_thumb_ constants take 2131298326 through 2131298330. Three of them
     * share the message_item_thumb_progress_ prefix and differ only in the last word, so pick by
     * full name: message_item_thumb_progress_bar is 2131298327 and
     * message_item_thumb_progress_text is 2131298329, and swapping them still compiles while
     * referring to the other number.
     */
    public static final int message_item_thumb_cover = 2131298326;
    public static final int message_item_thumb_progress_bar = 2131298327;
    public static final int message_item_thumb_progress_cover = 2131298328;
    public static final int message_item_thumb_progress_text = 2131298329;
    public static final int message_item_thumb_thumbnail = 2131298330;
    /**
     * References must use these four names character for character, since Java resolves a field by
     * its exact name and any other spelling fails to compile instead of matching a near name.
     * Their values run 2131298331 to 2131298334.
     */
    public static final int message_item_unsupport_container = 2131298331;
    public static final int message_item_unsupport_desc = 2131298332;
    public static final int message_item_unsupport_image = 2131298333;
    public static final int message_item_unsupport_title = 2131298334;
    public static final int message_item_video_play = 2131298335;
    /**
     * message_tips_label, 2131298336, follows the message_item_ run because 't' sorts after 'i' at
     * the ninth character. Position only reflects sorting, not grouping, so the value does not
     * mark it as part of that prefix set.
     */
    public static final int message_tips_label = 2131298336;
    public static final int miccountdown = 2131298337;
    public static final int middle = 2131298338;
    public static final int middle_divider = 2131298339;
    public static final int middle_img = 2131298340;
    public static final int middle_text = 2131298341;
    /**
     * min (2131298342), mine_use_helper (2131298343) and mini (2131298344) show the ordering rule:
     * a name that is a prefix of another comes first, and after the shared 'min', 'e' sorts before
     * 'i'. As an int field, min here does not clash with Math.min, which is a method on a
     * different class.
     */
    public static final int min = 2131298342;
    public static final int mine_use_helper = 2131298343;
    public static final int mini = 2131298344;
    public static final int mode_all = 2131298345;
    public static final int mode_fix = 2131298346;
    public static final int mode_only_current = 2131298347;
    public static final int mokao_layout_view = 2131298348;
    public static final int mokao_pager = 2131298349;
    public static final int mokao_tab_layout = 2131298350;
    public static final int mon = 2131298351;
    public static final int monospace = 2131298352;
    public static final int month = 2131298353;
    /**
     * The twelve month_calendar_ constants occupy 2131298354 to 2131298365. Within them
     * list_data_status_view precedes list_view because 'd' sorts before 'v', and
     * month_choose_layout precedes month_choose_left_click_view because 'a' sorts before 'e'.
     */
    public static final int month_calendar_activity_header_layout = 2131298354;
    public static final int month_calendar_filter_subject = 2131298355;
    public static final int month_calendar_list_data_status_view = 2131298356;
    public static final int month_calendar_list_view = 2131298357;
    public static final int month_calendar_list_view_layout = 2131298358;
    public static final int month_calendar_month_choose_layout = 2131298359;
    public static final int month_calendar_month_choose_left_click_view = 2131298360;
    public static final int month_calendar_month_choose_right_click_view = 2131298361;
    public static final int month_calendar_month_choose_text_view = 2131298362;
    public static final int month_calendar_title_left_view = 2131298363;
    public static final int month_calendar_title_middle_view = 2131298364;
    public static final int month_calendar_title_right_view = 2131298365;
    public static final int month_grid = 2131298366;
    public static final int month_navigation_bar = 2131298367;
    public static final int month_navigation_fragment_toggle = 2131298368;
    public static final int month_navigation_next = 2131298369;
    public static final int month_navigation_previous = 2131298370;
    public static final int month_title = 2131298371;
    public static final int more = 2131298372;
    public static final int msg_type = 2131298373;
    public static final int msl_empty_view = 2131298374;
    public static final int msl_empty_view_tv = 2131298375;
    /**
     * Twenty mtrl_ constants run without a gap from 2131298376 to 2131298395. The name
     * mtrl_card_checked_layer_id ends in _id, but the field is an int like every other here, and
     * the suffix means nothing to the compiler.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131298376;
    public static final int mtrl_calendar_days_of_week = 2131298377;
    public static final int mtrl_calendar_frame = 2131298378;
    public static final int mtrl_calendar_main_pane = 2131298379;
    public static final int mtrl_calendar_months = 2131298380;
    public static final int mtrl_calendar_selection_frame = 2131298381;
    public static final int mtrl_calendar_text_input_frame = 2131298382;
    public static final int mtrl_calendar_year_selector_frame = 2131298383;
    public static final int mtrl_card_checked_layer_id = 2131298384;
    public static final int mtrl_child_content_container = 2131298385;
    public static final int mtrl_internal_children_alpha_tag = 2131298386;
    public static final int mtrl_picker_fullscreen = 2131298387;
    public static final int mtrl_picker_header = 2131298388;
    public static final int mtrl_picker_header_selection_text = 2131298389;
    public static final int mtrl_picker_header_title_and_selection = 2131298390;
    public static final int mtrl_picker_header_toggle = 2131298391;
    public static final int mtrl_picker_text_input_date = 2131298392;
    public static final int mtrl_picker_text_input_range_end = 2131298393;
    public static final int mtrl_picker_text_input_range_start = 2131298394;
    public static final int mtrl_picker_title_text = 2131298395;
    /**
     * multi_grid_view (2131298396) and multi_mode (2131298397) come before multiply (2131298398)
     * because the underscore, code 95, sorts below lowercase 'p', code 112.
     */
    public static final int multi_grid_view = 2131298396;
    public static final int multi_mode = 2131298397;
    public static final int multiply = 2131298398;
    public static final int my_progressbar = 2131298399;
    public static final int my_protocol_loading_status_view = 2131298400;
    public static final int my_remain_integration_desc_view = 2131298401;
    public static final int my_remain_score_view = 2131298402;
    public static final int myview = 2131298403;
    /**
     * nameTv follows myview and precedes navigation_header_container: 'n' follows 'm', and 'nam'
     * sorts before 'nav'. Java identifiers are case-sensitive, so a reference must keep the
     * capital T; nametv would not resolve.
     */
    public static final int nameTv = 2131298404;
    public static final int navigation_header_container = 2131298405;
    public static final int need_pay = 2131298406;
    public static final int nested_scroll_view = 2131298407;
    public static final int net_disconnect_view = 2131298408;
    public static final int never = 2131298409;
    public static final int new_class_type_menu = 2131298410;
    /**
     * The seven new_course_ constants take 2131298411 to 2131298417; the two footer entries sort
     * first because 'fo' precedes 'fr'.
     */
    public static final int new_course_footer_enter_exam_service_layout = 2131298411;
    public static final int new_course_footer_enter_schedule_layout = 2131298412;
    public static final int new_course_frg_content_layout = 2131298413;
    public static final int new_course_frg_empty_view = 2131298414;
    public static final int new_course_frg_loading_layout = 2131298415;
    public static final int new_course_frg_login_view = 2131298416;
    public static final int new_course_frg_view_pager = 2131298417;
    public static final int new_message_tip_layout = 2131298418;
    public static final int new_message_tip_text_view = 2131298419;
    public static final int new_version_image_enter = 2131298420;
    public static final int new_version_image_view = 2131298421;
    public static final int new_version_text = 2131298422;
    public static final int nick_name_view = 2131298423;
    public static final int nim_message_emoticon_container = 2131298424;
    public static final int nim_message_item_text_body = 2131298425;
    /**
     * noScroll (2131298426) comes before no_data_avatar1 (2131298427) because uppercase 'S' has
     * code 83 and the underscore 95. The same rule puts nonVideoLayout (2131298432) ahead of none
     * (2131298433), as 'V' at 86 is below 'e' at 101.
     */
    public static final int noScroll = 2131298426;
    public static final int no_data_avatar1 = 2131298427;
    public static final int no_data_group = 2131298428;
    public static final int no_support_view = 2131298429;
    public static final int node_header = 2131298430;
    public static final int node_items = 2131298431;
    public static final int nonVideoLayout = 2131298432;
    public static final int none = 2131298433;
    public static final int normal = 2131298434;
    public static final int normal_left_view = 2131298435;
    public static final int notice_container = 2131298436;
    public static final int notification_background = 2131298437;
    public static final int notification_main_column = 2131298438;
    public static final int notification_main_column_container = 2131298439;
    public static final int notification_panel = 2131298440;
    /**
     * off is 2131298441 and on is 2131298443, with old_class_type_menu between them, so the two
     * are not adjacent and on is not off plus one.
     */
    public static final int off = 2131298441;
    public static final int old_class_type_menu = 2131298442;
    public static final int on = 2131298443;
    public static final int oneSided = 2131298444;
    public static final int only_month_view = 2131298445;
    public static final int only_week_view = 2131298446;
    /**
     * The six option_ names, 2131298447 to 2131298452, all sort before options1 because '_' at
     * code 95 is lower than 's' at code 115.
     */
    public static final int option_checkbox = 2131298447;
    public static final int option_content_picture = 2131298448;
    public static final int option_content_text = 2131298449;
    public static final int option_title = 2131298450;
    public static final int option_view = 2131298451;
    public static final int option_view_an_li = 2131298452;
    /**
     * options1, options2 and options3 are 2131298453, 2131298454 and 2131298455. Nothing in the
     * class links one field to another, so reaching options2 as options1 + 1 rests only on the
     * literals as written; naming each constant directly avoids that dependence.
     */
    public static final int options1 = 2131298453;
    public static final int options2 = 2131298454;
    public static final int options3 = 2131298455;
    public static final int optionspicker = 2131298456;
    public static final int oray_circle_view = 2131298457;
    /**
     * The twelve order_ constants run from 2131298458 to 2131298469. order_pintuan_info_layout,
     * order_price_info_layout and order_proxy_enroll_layout sort by their second and third
     * letters: 'pi' before 'pr', then 'pri' before 'pro'.
     */
    public static final int order_alone_proxy_sign_layout = 2131298458;
    public static final int order_contacts_layout = 2131298459;
    public static final int order_goods_info_layout = 2131298460;
    public static final int order_goods_package_layout = 2131298461;
    public static final int order_group_frg_tab_layout = 2131298462;
    public static final int order_group_list_pull_recycler_view = 2131298463;
    public static final int order_group_loading_status_view = 2131298464;
    public static final int order_group_view_pager = 2131298465;
    public static final int order_logistics_info_layout = 2131298466;
    public static final int order_pintuan_info_layout = 2131298467;
    public static final int order_price_info_layout = 2131298468;
    public static final int order_proxy_enroll_layout = 2131298469;
    public static final int oridinary_type_rbtn = 2131298470;
    public static final int original_price = 2131298471;
    public static final int other_login_view = 2131298472;
    public static final int outline = 2131298473;
    public static final int outmost_container = 2131298474;
    public static final int overlap_pager = 2131298475;
    /**
     * pBar_loading (2131298476) precedes packed (2131298477) because uppercase 'B', code 66, sorts
     * before lowercase 'a', code 97.
     */
    public static final int pBar_loading = 2131298476;
    public static final int packed = 2131298477;
    public static final int pager = 2131298478;
    /**
     * The ten pager_container_ names after the bare pager_container take 2131298480 to 2131298488;
     * the unit_test entries follow complete_img and the item_ entries because 'u' sorts after 'c'
     * and 'i'.
     */
    public static final int pager_container = 2131298479;
    public static final int pager_container_complete_img = 2131298480;
    public static final int pager_container_item_desc_view = 2131298481;
    public static final int pager_container_item_score_view = 2131298482;
    public static final int pager_container_item_sort_view = 2131298483;
    public static final int pager_container_item_title_view = 2131298484;
    public static final int pager_container_unit_test_complete_img = 2131298485;
    public static final int pager_container_unit_test_item_desc_view = 2131298486;
    public static final int pager_container_unit_test_item_title_view = 2131298487;
    public static final int pager_container_unit_test_item_type_score = 2131298488;
    public static final int paragraph_homework_analyze_view = 2131298489;
    public static final int paragraph_show_analyze_view = 2131298490;
    public static final int parallax = 2131298491;
    public static final int parent = 2131298492;
    public static final int parentPanel = 2131298493;
    public static final int parent_matrix = 2131298494;
    public static final int parent_scroll_view = 2131298495;
    public static final int parent_view_buy = 2131298496;
    public static final int parent_view_pin_tuan = 2131298497;
    public static final int parent_view_pin_tuan_buy = 2131298498;
    public static final int parent_view_pin_tuan_normal_buy = 2131298499;
    public static final int pass_login_forget_pass_view = 2131298500;
    public static final int pass_rate_panel = 2131298501;
    public static final int pass_rate_progress = 2131298502;
    public static final int password_login_view = 2131298503;
    public static final int password_toggle = 2131298504;
    public static final int pay_course_type_rbtn = 2131298505;
    public static final int pay_tips = 2131298506;
    public static final int pay_type_layout = 2131298507;
    public static final int pb_download = 2131298508;
    public static final int pdfView = 2131298509;
    public static final int peekHeight = 2131298510;
    public static final int percent = 2131298511;
    public static final int phone_login_desc_one_view = 2131298512;
    public static final int phone_login_desc_second_view = 2131298513;
    public static final int phone_login_edit_layout = 2131298514;
    public static final int phone_login_view = 2131298515;
    public static final int photoPagerFragment = 2131298516;
    /**
     * Twenty-three picker_ constants fill 2131298517 to 2131298539. picker_images_gridview comes
     * after every picker_image_ entry because, at the character after 'image', '_' (95) sorts
     * before 's' (115); likewise picker_photo_ entries precede picker_photofolder_.
     */
    public static final int picker_album_fragment = 2131298517;
    public static final int picker_bottombar = 2131298518;
    public static final int picker_bottombar_preview = 2131298519;
    public static final int picker_bottombar_select = 2131298520;
    public static final int picker_image_folder_listView = 2131298521;
    public static final int picker_image_folder_loading = 2131298522;
    public static final int picker_image_folder_loading_empty = 2131298523;
    public static final int picker_image_folder_loading_tips = 2131298524;
    public static final int picker_image_preview_operator_bar = 2131298525;
    public static final int picker_image_preview_orignal_image = 2131298526;
    public static final int picker_image_preview_orignal_image_tip = 2131298527;
    public static final int picker_image_preview_photos_select = 2131298528;
    public static final int picker_image_preview_root = 2131298529;
    public static final int picker_image_preview_send = 2131298530;
    public static final int picker_image_preview_viewpager = 2131298531;
    public static final int picker_images_gridview = 2131298532;
    public static final int picker_photo_grid_item_img = 2131298533;
    public static final int picker_photo_grid_item_select = 2131298534;
    public static final int picker_photo_grid_item_select_hotpot = 2131298535;
    public static final int picker_photofolder_cover = 2131298536;
    public static final int picker_photofolder_info = 2131298537;
    public static final int picker_photofolder_num = 2131298538;
    public static final int picker_photos_fragment = 2131298539;
    public static final int picture_view = 2131298540;
    public static final int pie_chart_view = 2131298541;
    public static final int pin = 2131298542;
    public static final int pintuan_info = 2131298543;
    public static final int play_audio_mode_tips_bar = 2131298544;
    public static final int play_audio_mode_tips_indicator = 2131298545;
    public static final int play_audio_mode_tips_label = 2131298546;
    /**
     * play_speed_1 to play_speed_6 are 2131298547 to 2131298552, so play_speed_4 minus
     * play_speed_1 is 3. play_speed_view, 2131298553, follows them because digits, codes 48 to 57,
     * sort below 'v'.
     */
    public static final int play_speed_1 = 2131298547;
    public static final int play_speed_2 = 2131298548;
    public static final int play_speed_3 = 2131298549;
    public static final int play_speed_4 = 2131298550;
    public static final int play_speed_5 = 2131298551;
    public static final int play_speed_6 = 2131298552;
    public static final int play_speed_view = 2131298553;
    public static final int pns_nav_return = 2131298554;
    public static final int pns_nav_title = 2131298555;
    public static final int pns_optional_layer_container = 2131298556;
    public static final int pns_protocol_checkbox = 2131298557;
    public static final int pns_protocol_textview = 2131298558;
    public static final int polygon = 2131298559;
    /**
     * Twenty-three pop_ constants run from 2131298560 to 2131298582, with pop_course_, pop_cs_,
     * pop_receipt_ and pop_register_ in that order since 'co' precedes 'cs', and 'rec' precedes
     * 'reg'.
     */
    public static final int pop_course_detail_close_func_view = 2131298560;
    public static final int pop_course_detail_func_root_view = 2131298561;
    public static final int pop_course_root_view = 2131298562;
    public static final int pop_course_up_img = 2131298563;
    public static final int pop_cs_video_definition_high_view = 2131298564;
    public static final int pop_cs_video_definition_standard_view = 2131298565;
    public static final int pop_cs_video_definition_super_high_view = 2131298566;
    public static final int pop_receipt_bank_account_edit_view = 2131298567;
    public static final int pop_receipt_bank_account_layout = 2131298568;
    public static final int pop_receipt_more_info_notice_view = 2131298569;
    public static final int pop_receipt_open_bank_edit_view = 2131298570;
    public static final int pop_receipt_open_bank_layout = 2131298571;
    public static final int pop_receipt_register_address_layout = 2131298572;
    public static final int pop_receipt_register_number_layout = 2131298573;
    public static final int pop_receipt_register_phone_edit_view = 2131298574;
    public static final int pop_receipt_unit_address_edit_view = 2131298575;
    public static final int pop_receipt_unit_sure_view = 2131298576;
    public static final int pop_register_coupon_close_icon_view = 2131298577;
    public static final int pop_register_coupon_content_layout = 2131298578;
    public static final int pop_register_coupon_login_to_get_view = 2131298579;
    public static final int pop_register_root_view = 2131298580;
    public static final int pop_register_surprise_congratulation_view = 2131298581;
    public static final int pop_register_surprise_notice_view = 2131298582;
    /**
     * The fourteen portrait_ constants span 2131298583 to 2131298596. Among the multi_select speed
     * entries, one_point_five, one_point_three and one_point_two come before one_view because 'p'
     * sorts before 'v', and zero_point_eight comes last after two_view.
     */
    public static final int portrait_controller_replay_view = 2131298583;
    public static final int portrait_media_controller_root_view = 2131298584;
    public static final int portrait_video_download_view = 2131298585;
    public static final int portrait_video_feedback_view = 2131298586;
    public static final int portrait_video_func_layout = 2131298587;
    public static final int portrait_video_multi_select_layout = 2131298588;
    public static final int portrait_video_multi_select_notice_view = 2131298589;
    public static final int portrait_video_multi_select_one_point_five_view = 2131298590;
    public static final int portrait_video_multi_select_one_point_three_view = 2131298591;
    public static final int portrait_video_multi_select_one_point_two_view = 2131298592;
    public static final int portrait_video_multi_select_one_view = 2131298593;
    public static final int portrait_video_multi_select_two_view = 2131298594;
    public static final int portrait_video_multi_select_zero_point_eight_view = 2131298595;
    public static final int portrait_video_multi_view = 2131298596;
    public static final int praise_view = 2131298597;
    public static final int price_number = 2131298598;
    public static final int price_unit = 2131298599;
    public static final int price_view_normal = 2131298600;
    public static final int price_view_pin_tuan = 2131298601;
    public static final int price_view_top_delete = 2131298602;
    public static final int price_view_top_delete_custom = 2131298603;
    /**
     * Seventeen private_ constants take 2131298604 to 2131298620. private_school_set_layout
     * precedes private_school_setup_button because '_' sorts before 'u', and private_type_rbtn
     * ends the group because 'ty' sorts after 'ti'.
     */
    public static final int private_activity_header_layout = 2131298604;
    public static final int private_school_filter_subject = 2131298605;
    public static final int private_school_list_view = 2131298606;
    public static final int private_school_pager = 2131298607;
    public static final int private_school_set_layout = 2131298608;
    public static final int private_school_setup_button = 2131298609;
    public static final int private_school_setup_notice = 2131298610;
    public static final int private_school_setup_notice_select_time = 2131298611;
    public static final int private_school_setup_notice_time = 2131298612;
    public static final int private_school_setup_notice_time_iamge = 2131298613;
    public static final int private_school_setup_notice_time_layout = 2131298614;
    public static final int private_school_setup_notice_type = 2131298615;
    public static final int private_school_tabs = 2131298616;
    public static final int private_title_left_view = 2131298617;
    public static final int private_title_middle_view = 2131298618;
    public static final int private_title_right_view = 2131298619;
    public static final int private_type_rbtn = 2131298620;
    /**
     * pro_download, pro_downloading and pro_storage_ratio (2131298621 to 2131298623) precede every
     * product_ name because '_' at code 95 sorts below 'd' at code 100.
     */
    public static final int pro_download = 2131298621;
    public static final int pro_downloading = 2131298622;
    public static final int pro_storage_ratio = 2131298623;
    /**
     * Twenty-two product_ constants run from 2131298624 to 2131298645, with the group_, list_,
     * live_, mokao_ and record_ subgroups in that order.
     */
    public static final int product_exam_loading_status_view = 2131298624;
    public static final int product_group_header_layout = 2131298625;
    public static final int product_group_homework_enter_view = 2131298626;
    public static final int product_group_learn_status_view = 2131298627;
    public static final int product_group_learn_swipe_refresh_layout = 2131298628;
    public static final int product_group_mokao_enter_layout_view = 2131298629;
    public static final int product_group_quick_learn_recycler_view = 2131298630;
    public static final int product_group_title_divide_line_view = 2131298631;
    public static final int product_list_act_loading_layout = 2131298632;
    public static final int product_list_act_pager = 2131298633;
    public static final int product_list_act_tab_layout = 2131298634;
    public static final int product_live_or_mokao_loading_status_view = 2131298635;
    public static final int product_live_or_mokao_recycler_view = 2131298636;
    public static final int product_mokao_loading_status_view = 2131298637;
    public static final int product_mokao_recycler_view = 2131298638;
    public static final int product_record_list_header_category_desc = 2131298639;
    public static final int product_record_list_header_category_name = 2131298640;
    public static final int product_record_list_header_class_name = 2131298641;
    public static final int product_record_list_header_course_continue = 2131298642;
    public static final int product_record_list_header_course_recent = 2131298643;
    public static final int product_record_list_header_recent_watch = 2131298644;
    public static final int product_record_list_header_status_view = 2131298645;
    public static final int progessbar = 2131298646;
    /**
     * progress (2131298647), progressBar (2131298648), progress_bar (2131298649) and progressbar
     * (2131298656) are four separate constants with four values. Choosing one for another compiles
     * without complaint but yields a different number, so match the exact name.
     */
    public static final int progress = 2131298647;
    public static final int progressBar = 2131298648;
    public static final int progress_bar = 2131298649;
    public static final int progress_bar_parent = 2131298650;
    public static final int progress_circular = 2131298651;
    public static final int progress_horizontal = 2131298652;
    public static final int progress_panel = 2131298653;
    public static final int progress_text = 2131298654;
    public static final int progress_view = 2131298655;
    public static final int progressbar = 2131298656;
    public static final int progressbar_internal = 2131298657;
    /**
     * The five ptr_classic_header_rotate_view constants take 2131298658 to 2131298662, the bare
     * name first since it is a prefix of the other four.
     */
    public static final int ptr_classic_header_rotate_view = 2131298658;
    public static final int ptr_classic_header_rotate_view_header_last_update = 2131298659;
    public static final int ptr_classic_header_rotate_view_header_text = 2131298660;
    public static final int ptr_classic_header_rotate_view_header_title = 2131298661;
    public static final int ptr_classic_header_rotate_view_progressbar = 2131298662;
    public static final int pull_recycler_view = 2131298663;
    /**
     * Twelve question_ constants occupy 2131298664 to 2131298675; question_type precedes
     * question_type_tab_layout because a name sorts before any longer name it starts.
     */
    public static final int question_card_view = 2131298664;
    public static final int question_collection_panel = 2131298665;
    public static final int question_description = 2131298666;
    public static final int question_divider = 2131298667;
    public static final int question_image_view = 2131298668;
    public static final int question_index_view = 2131298669;
    public static final int question_option_fill_view = 2131298670;
    public static final int question_option_view = 2131298671;
    public static final int question_share_cache_view = 2131298672;
    public static final int question_text = 2131298673;
    public static final int question_type = 2131298674;
    public static final int question_type_tab_layout = 2131298675;
    public static final int radarView = 2131298676;
    public static final int radio = 2131298677;
    public static final int radio_group = 2131298678;
    public static final int range_mode = 2131298679;
    public static final int rankTv = 2131298680;
    /**
     * The eighteen rb_ constants run 2131298681 to 2131298698. rb_coupon_unusable precedes
     * rb_coupon_usable because 'n' sorts before 's' at the second letter of the last word, and
     * rb_select_sex_ names precede rb_seven_day because 'l' sorts before 'v'.
     */
    public static final int rb_ad = 2131298681;
    public static final int rb_alipay = 2131298682;
    public static final int rb_all_days = 2131298683;
    public static final int rb_attack = 2131298684;
    public static final int rb_coupon_unusable = 2131298685;
    public static final int rb_coupon_usable = 2131298686;
    public static final int rb_crime = 2131298687;
    public static final int rb_fake = 2131298688;
    public static final int rb_hbfq_pay = 2131298689;
    public static final int rb_jd_pay = 2131298690;
    public static final int rb_low = 2131298691;
    public static final int rb_select_sex_man = 2131298692;
    public static final int rb_select_sex_woman = 2131298693;
    public static final int rb_seven_day = 2131298694;
    public static final int rb_study_card_pay = 2131298695;
    public static final int rb_thirty_days = 2131298696;
    public static final int rb_tort = 2131298697;
    public static final int rb_wechat_pay = 2131298698;
    /**
     * Nineteen receipt_detail_ constants fill 2131298699 to 2131298717.
     * receipt_more_info_pop_window_close_view follows them, and recent_task_layout follows that
     * because 'recei' sorts before 'recen'.
     */
    public static final int receipt_detail_bank_number_edit_view = 2131298699;
    public static final int receipt_detail_bank_number_layout = 2131298700;
    public static final int receipt_detail_category_type_edit_view = 2131298701;
    public static final int receipt_detail_content_layout = 2131298702;
    public static final int receipt_detail_email_edit_view = 2131298703;
    public static final int receipt_detail_loading_status_view = 2131298704;
    public static final int receipt_detail_money_edit_view = 2131298705;
    public static final int receipt_detail_open_bank_edit_view = 2131298706;
    public static final int receipt_detail_open_bank_layout = 2131298707;
    public static final int receipt_detail_register_address_edit_view = 2131298708;
    public static final int receipt_detail_register_number_edit_view = 2131298709;
    public static final int receipt_detail_request_status_view = 2131298710;
    public static final int receipt_detail_request_time_edit_view = 2131298711;
    public static final int receipt_detail_scroll_view = 2131298712;
    public static final int receipt_detail_tax_layout_view = 2131298713;
    public static final int receipt_detail_tax_number_edit_view = 2131298714;
    public static final int receipt_detail_title_type_edit_view = 2131298715;
    public static final int receipt_detail_unit_address_layout = 2131298716;
    public static final int receipt_detail_unit_phone_layout = 2131298717;
    public static final int receipt_more_info_pop_window_close_view = 2131298718;
    public static final int recent_task_layout = 2131298719;
    public static final int recommend_loading_status_view = 2131298720;
    /**
     * record_btn (2131298721) precedes the twelve record_lesson_info_ entries, 2131298722 to
     * 2131298733, because 'b' sorts before 'l'.
     */
    public static final int record_btn = 2131298721;
    public static final int record_lesson_info_ask_layout = 2131298722;
    public static final int record_lesson_info_download_layout = 2131298723;
    public static final int record_lesson_info_download_status_view = 2131298724;
    public static final int record_lesson_info_enter_view = 2131298725;
    public static final int record_lesson_info_evaluate_layout = 2131298726;
    public static final int record_lesson_info_have_evaluate_view = 2131298727;
    public static final int record_lesson_info_homework_layout = 2131298728;
    public static final int record_lesson_info_learn_tag = 2131298729;
    public static final int record_lesson_info_lesson_name_view = 2131298730;
    public static final int record_lesson_info_material_download_layout = 2131298731;
    public static final int record_lesson_info_material_download_status_view = 2131298732;
    /**
     * This is the largest value in the class, 2131298733, which is 414 more than
     * message_item_audio_duration at the top. With one step per entry, that gap matches the 415
     * fields listed from there to here.
     */
    public static final int record_lesson_info_material_notice_view = 2131298733;
}

/*
 * Maps each name to a fixed int so other code can refer to an identifier by name instead of a raw
 * number. Each field is static final and set from a literal, so it is a compile-time constant: the
 * Java compiler copies the value into every class that reads it, and a changed value reaches
 * callers only when they are recompiled. The values form one unbroken run that rises by exactly
 * one per entry, in listed order, so no two names share a value. There are no methods, no instance
 * state and no run-time computation.
 */
package com.zaltenex.newclass;

/**
 * Final, so the table cannot be subclassed. Every member is static, so code reads values as
 * R$id.NAME and never needs an instance. Because the fields are constant expressions, they can
 * also serve as case labels in a switch over an int.
 */
public final class R$id {
    /**
     * Base of the run. Each later constant equals 2131296256 plus the number of entries above it.
     * For example, BOTTOM_END, one entry down, is 2131296257, and TOP_START, nineteen entries
     * down, is 2131296275.
     */
    public static final int ALT = 2131296256;
    /**
     * Names are ordered by character code, not alphabetically ignoring case. BOTTOM_END precedes
     * BOTTOM_START because 'E' is below 'S'. Both precede the next four names because the second
     * character 'O' is below 'a'.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    /**
     * The four names ending in _support are separate constants, 2131296259 through 2131296262.
     * They sit together only because they share a prefix, and no code here links them beyond their
     * order.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296259;
    public static final int BaseQuickAdapter_dragging_support = 2131296260;
    public static final int BaseQuickAdapter_swiping_support = 2131296261;
    public static final int BaseQuickAdapter_viewholder_support = 2131296262;
    public static final int CTRL = 2131296263;
    public static final int FILL = 2131296264;
    public static final int FUNCTION = 2131296265;
    public static final int FixedBehind = 2131296266;
    public static final int FixedFront = 2131296267;
    /**
     * META (2131296268) precedes MatchLayout (2131296269) because uppercase 'E' has a lower code
     * than lowercase 'a'. The same rule places SHIFT, STROKE and SYM ahead of Scale.
     */
    public static final int META = 2131296268;
    public static final int MatchLayout = 2131296269;
    public static final int SHIFT = 2131296270;
    public static final int STROKE = 2131296271;
    public static final int SYM = 2131296272;
    public static final int Scale = 2131296273;
    public static final int TOP_END = 2131296274;
    public static final int TOP_START = 2131296275;
    public static final int Translate = 2131296276;
    /**
     * This is the first name that starts with a lowercase letter. The capitalized names above take
     * exactly the 21 values 2131296256 through 2131296276, and every remaining entry starts
     * lowercase.
     */
    public static final int about_text_version = 2131296277;
    public static final int accessibility_action_clickable_span = 2131296278;
    /**
     * The numeric suffixes sort as text: _0, _1, then _10 to _19, _2, _20 to _29, _3, _30, _31,
     * and _4 to _9. As a result, _2 is 2131296291 while _10 is 2131296281. Code that needs the
     * constant for a given index must select it by name; adding the index to _0's value gives the
     * wrong field.
     */
    public static final int accessibility_custom_action_0 = 2131296279;
    public static final int accessibility_custom_action_1 = 2131296280;
    public static final int accessibility_custom_action_10 = 2131296281;
    public static final int accessibility_custom_action_11 = 2131296282;
    public static final int accessibility_custom_action_12 = 2131296283;
    public static final int accessibility_custom_action_13 = 2131296284;
    public static final int accessibility_custom_action_14 = 2131296285;
    public static final int accessibility_custom_action_15 = 2131296286;
    public static final int accessibility_custom_action_16 = 2131296287;
    public static final int accessibility_custom_action_17 = 2131296288;
    public static final int accessibility_custom_action_18 = 2131296289;
    public static final int accessibility_custom_action_19 = 2131296290;
    public static final int accessibility_custom_action_2 = 2131296291;
    public static final int accessibility_custom_action_20 = 2131296292;
    public static final int accessibility_custom_action_21 = 2131296293;
    public static final int accessibility_custom_action_22 = 2131296294;
    public static final int accessibility_custom_action_23 = 2131296295;
    public static final int accessibility_custom_action_24 = 2131296296;
    public static final int accessibility_custom_action_25 = 2131296297;
    public static final int accessibility_custom_action_26 = 2131296298;
    public static final int accessibility_custom_action_27 = 2131296299;
    public static final int accessibility_custom_action_28 = 2131296300;
    public static final int accessibility_custom_action_29 = 2131296301;
    public static final int accessibility_custom_action_3 = 2131296302;
    public static final int accessibility_custom_action_30 = 2131296303;
    public static final int accessibility_custom_action_31 = 2131296304;
    public static final int accessibility_custom_action_4 = 2131296305;
    public static final int accessibility_custom_action_5 = 2131296306;
    public static final int accessibility_custom_action_6 = 2131296307;
    public static final int accessibility_custom_action_7 = 2131296308;
    public static final int accessibility_custom_action_8 = 2131296309;
    public static final int accessibility_custom_action_9 = 2131296310;
    /**
     * '0' (code 48) sorts below '_' (code 95), so action0 comes before action_bar and every other
     * action_ entry.
     */
    public static final int action0 = 2131296311;
    public static final int action_bar = 2131296312;
    public static final int action_bar_activity_content = 2131296313;
    public static final int action_bar_container = 2131296314;
    public static final int action_bar_right_clickable_text = 2131296315;
    public static final int action_bar_root = 2131296316;
    public static final int action_bar_spinner = 2131296317;
    public static final int action_bar_subtitle = 2131296318;
    public static final int action_bar_title = 2131296319;
    public static final int action_container = 2131296320;
    public static final int action_context_bar = 2131296321;
    public static final int action_divider = 2131296322;
    public static final int action_image = 2131296323;
    public static final int action_list_trigger_button = 2131296324;
    public static final int action_menu_divider = 2131296325;
    public static final int action_menu_presenter = 2131296326;
    public static final int action_mode_bar = 2131296327;
    public static final int action_mode_bar_stub = 2131296328;
    public static final int action_mode_close_button = 2131296329;
    public static final int action_text = 2131296330;
    /**
     * actions follows every action_ name because '_' is below 's'. Within the actions group,
     * actionsLayout precedes actions_page_indicator because 'L' is below '_'.
     */
    public static final int actions = 2131296331;
    public static final int actionsLayout = 2131296332;
    public static final int actions_page_indicator = 2131296333;
    public static final int activity_chooser_view_content = 2131296334;
    public static final int actual_pay = 2131296335;
    public static final int add = 2131296336;
    public static final int add_user_address_view = 2131296337;
    public static final int agree_btn = 2131296338;
    public static final int alertTitle = 2131296339;
    public static final int all = 2131296340;
    public static final int already_order_count_view = 2131296341;
    public static final int always = 2131296342;
    public static final int analyze_picture_view = 2131296343;
    public static final int analyze_text_view = 2131296344;
    public static final int analyze_video_parent_view = 2131296345;
    public static final int analyze_video_view = 2131296346;
    public static final int analyze_view = 2131296347;
    public static final int anchor_view = 2131296348;
    public static final int angle = 2131296349;
    public static final int animation_view = 2131296350;
    public static final int answer_btn = 2131296351;
    public static final int answer_detail_view = 2131296352;
    public static final int answer_image = 2131296353;
    public static final int answer_result = 2131296354;
    public static final int answer_spinner_text = 2131296355;
    public static final int answer_title = 2131296356;
    public static final int answer_view = 2131296357;
    public static final int appbar = 2131296358;
    public static final int appbar_layout = 2131296359;
    public static final int arrow = 2131296360;
    public static final int article_content_view = 2131296361;
    public static final int ask_question = 2131296362;
    public static final int async = 2131296363;
    public static final int atv_left_indicator = 2131296364;
    public static final int audioRecord = 2131296365;
    public static final int audio_view = 2131296366;
    public static final int author_image = 2131296367;
    public static final int author_image_title = 2131296368;
    /**
     * The fourteen authsdk_ entries hold the contiguous values 2131296369 to 2131296382. That
     * block exists only because of sorting, so a new name with this prefix would land inside it,
     * and keeping the overall run gap-free would shift every value after it.
     */
    public static final int authsdk_back_btn = 2131296369;
    public static final int authsdk_checkbox_view = 2131296370;
    public static final int authsdk_iv_loading = 2131296371;
    public static final int authsdk_login_view = 2131296372;
    public static final int authsdk_logorl_view = 2131296373;
    public static final int authsdk_nologobg_view = 2131296374;
    public static final int authsdk_number_view = 2131296375;
    public static final int authsdk_progressBar = 2131296376;
    public static final int authsdk_protocol_view = 2131296377;
    public static final int authsdk_switch_view = 2131296378;
    public static final int authsdk_title_rl = 2131296379;
    public static final int authsdk_title_tv = 2131296380;
    public static final int authsdk_title_view = 2131296381;
    public static final int authsdk_webview = 2131296382;
    public static final int auto = 2131296383;
    /**
     * avatar, avatar1 and avatar2 hold 2131296384, 2131296385 and 2131296386. The digit is part of
     * each identifier, and nothing relates the three beyond their adjacency.
     */
    public static final int avatar = 2131296384;
    public static final int avatar1 = 2131296385;
    public static final int avatar2 = 2131296386;
    public static final int avi = 2131296387;
    public static final int await_exam_panel = 2131296388;
    public static final int back_btn = 2131296389;
    public static final int badger = 2131296390;
    public static final int ballonview = 2131296391;
    public static final int balloon_count_tips_view = 2131296392;
    public static final int banner = 2131296393;
    public static final int banner_1 = 2131296394;
    public static final int banner_2 = 2131296395;
    public static final int banner_3 = 2131296396;
    public static final int banner_image = 2131296397;
    public static final int banner_layout = 2131296398;
    public static final int banner_sign = 2131296399;
    public static final int barrier = 2131296400;
    public static final int base_header_discover_root_view = 2131296401;
    public static final int base_verify_old_phone_num_get_code_btn_view = 2131296402;
    public static final int base_verify_old_phone_num_verify_code_view = 2131296403;
    public static final int base_verify_old_phone_num_view = 2131296404;
    public static final int beginning = 2131296405;
    public static final int behavior_back_view = 2131296406;
    public static final int behavior_desc_view = 2131296407;
    public static final int bg = 2131296408;
    public static final int bg_cs_video_loading_img = 2131296409;
    public static final int binding_id = 2131296410;
    public static final int blocking = 2131296411;
    public static final int bold = 2131296412;
    public static final int book_content = 2131296413;
    public static final int book_page_percent = 2131296414;
    public static final int book_text_holder = 2131296415;
    public static final int book_view = 2131296416;
    public static final int both_month_week_view = 2131296417;
    /**
     * A name sorts ahead of its own extensions, so bottom precedes bottom_bar and the other
     * bottom_ entries that follow it.
     */
    public static final int bottom = 2131296418;
    public static final int bottom_bar = 2131296419;
    public static final int bottom_bar_divider = 2131296420;
    public static final int bottom_bar_menu = 2131296421;
    public static final int bottom_bar_middle_text = 2131296422;
    public static final int bottom_bar_middle_view = 2131296423;
    public static final int bottom_course_detail_limit_num = 2131296424;
    public static final int bottom_course_detail_old_price = 2131296425;
    public static final int bottom_course_detail_real_price = 2131296426;
    public static final int bottom_divider = 2131296427;
    public static final int bottom_divider_line = 2131296428;
    public static final int bottom_edit_view = 2131296429;
    public static final int bottom_function_content_view = 2131296430;
    public static final int bottom_layout = 2131296431;
    public static final int bottom_line = 2131296432;
    public static final int bottom_margin_view = 2131296433;
    public static final int bottom_nav = 2131296434;
    public static final int bottom_padding = 2131296435;
    public static final int bottom_panel = 2131296436;
    public static final int bottom_price_view = 2131296437;
    public static final int bottom_time_line = 2131296438;
    public static final int bottom_view = 2131296439;
    /**
     * btnCancel (2131296440), btn_cancel (2131296446) and cancel_button (2131296509) are three
     * unrelated values. Names that differ only in style are distinct fields, so using one in place
     * of another targets a different identifier. btnCancel and btnSubmit precede btn_back because
     * 'C' and 'S' are below '_'.
     */
    public static final int btnCancel = 2131296440;
    public static final int btnSubmit = 2131296441;
    public static final int btn_back = 2131296442;
    /**
     * The trailing underscore is part of this identifier and must be spelled exactly in
     * references. The name sorts before btn_basic_subject_next_test because 'n' is below 's'.
     */
    public static final int btn_basic_next_test_ = 2131296443;
    public static final int btn_basic_subject_next_test = 2131296444;
    public static final int btn_begin_test = 2131296445;
    public static final int btn_cancel = 2131296446;
    public static final int btn_cancel_subscription = 2131296447;
    public static final int btn_cancellation = 2131296448;
    public static final int btn_clear_input = 2131296449;
    public static final int btn_clear_recent = 2131296450;
    public static final int btn_close = 2131296451;
    public static final int btn_complete = 2131296452;
    public static final int btn_confirm = 2131296453;
    public static final int btn_course_play_icon = 2131296454;
    public static final int btn_detail = 2131296455;
    public static final int btn_do_part_question = 2131296456;
    public static final int btn_download_tiku = 2131296457;
    public static final int btn_enter_living = 2131296458;
    public static final int btn_experience = 2131296459;
    public static final int btn_finish = 2131296460;
    public static final int btn_get_verify_code = 2131296461;
    public static final int btn_invite = 2131296462;
    public static final int btn_invoice = 2131296463;
    public static final int btn_know = 2131296464;
    public static final int btn_learn_next_part = 2131296465;
    public static final int btn_load_fail_reload = 2131296466;
    public static final int btn_mine_logout = 2131296467;
    public static final int btn_next = 2131296468;
    public static final int btn_ok = 2131296469;
    public static final int btn_open = 2131296470;
    public static final int btn_option_1 = 2131296471;
    public static final int btn_option_2 = 2131296472;
    public static final int btn_pay = 2131296473;
    public static final int btn_preview = 2131296474;
    public static final int btn_review = 2131296475;
    public static final int btn_scroll_to_comment = 2131296476;
    public static final int btn_scroll_to_content = 2131296477;
    public static final int btn_see_more = 2131296478;
    public static final int btn_send = 2131296479;
    public static final int btn_set_plan = 2131296480;
    public static final int btn_start = 2131296481;
    public static final int btn_status = 2131296482;
    public static final int btn_study = 2131296483;
    public static final int btn_study_new = 2131296484;
    public static final int btn_study_plan = 2131296485;
    public static final int btn_study_style_next_test = 2131296486;
    public static final int btn_subscription = 2131296487;
    public static final int btn_sure = 2131296488;
    public static final int btn_toggle_screen = 2131296489;
    public static final int btn_try = 2131296490;
    public static final int btn_video_play_icon = 2131296491;
    public static final int bubble_progress = 2131296492;
    /**
     * The camel-case names buttonAudioMessage, buttonPanel, buttonSend and buttonTextMessage all
     * fall between button and button_bar, because 'A', 'P', 'S' and 'T' are each below '_'.
     */
    public static final int button = 2131296493;
    public static final int buttonAudioMessage = 2131296494;
    public static final int buttonPanel = 2131296495;
    public static final int buttonSend = 2131296496;
    public static final int buttonTextMessage = 2131296497;
    public static final int button_bar = 2131296498;
    public static final int button_like = 2131296499;
    public static final int button_mokao = 2131296500;
    public static final int button_paper = 2131296501;
    public static final int button_share = 2131296502;
    public static final int buy_barrier = 2131296503;
    /**
     * calendarLayout (2131296504), calendarView (2131296505) and calendar_view (2131296507) are
     * separate constants. calendar_grid (2131296506) falls between the last two, so the two view
     * names are not adjacent despite their similar spelling.
     */
    public static final int calendarLayout = 2131296504;
    public static final int calendarView = 2131296505;
    public static final int calendar_grid = 2131296506;
    public static final int calendar_view = 2131296507;
    public static final int cancel_action = 2131296508;
    public static final int cancel_button = 2131296509;
    public static final int canceldownload_button = 2131296510;
    public static final int card_current_download_image = 2131296511;
    public static final int card_current_download_size = 2131296512;
    public static final int card_download_path_layout = 2131296513;
    public static final int card_download_path_text = 2131296514;
    public static final int card_number = 2131296515;
    /**
     * card_view2 and card_view3 come before card_view_1 because digits are below '_'. The group
     * therefore runs from card_view at 2131296516 to card_view_1 at 2131296519, with the numbered
     * forms in between.
     */
    public static final int card_view = 2131296516;
    public static final int card_view2 = 2131296517;
    public static final int card_view3 = 2131296518;
    public static final int card_view_1 = 2131296519;
    public static final int card_view_container = 2131296520;
    public static final int card_view_my_order_container = 2131296521;
    /**
     * cat_ names precede every category_ name because the names first differ at '_' versus 'e',
     * and '_' (95) is below 'e' (101).
     */
    public static final int cat_detail_product_list_header_category_view = 2131296522;
    public static final int cat_detail_product_list_header_left_view = 2131296523;
    public static final int cat_detail_product_list_header_title_view = 2131296524;
    public static final int category_course_content_layout = 2131296525;
    public static final int category_course_detail_buy_view = 2131296526;
    public static final int category_course_detail_class_name = 2131296527;
    public static final int category_course_detail_tab_layout = 2131296528;
    public static final int category_course_detail_time_range = 2131296529;
    public static final int category_course_detail_view_stub = 2131296530;
    public static final int category_course_info_divide_view = 2131296531;
    public static final int category_course_info_layout = 2131296532;
    public static final int category_course_pop_window_class_name = 2131296533;
    public static final int category_course_pop_window_integration_value_view = 2131296534;
    public static final int category_course_pop_window_last_day = 2131296535;
    public static final int category_course_pop_window_old_price = 2131296536;
    public static final int category_course_pop_window_price_layout = 2131296537;
    public static final int category_course_pop_window_real_price = 2131296538;
    public static final int category_detail_back_img = 2131296539;
    public static final int category_detail_banner_img = 2131296540;
    public static final int category_detail_img_layout = 2131296541;
    public static final int category_detail_share_img = 2131296542;
    public static final int category_frg_root_view = 2131296543;
    public static final int category_group_list_activity_header_layout = 2131296544;
    public static final int category_group_list_filter_subject = 2131296545;
    public static final int category_group_list_tab_layout = 2131296546;
    public static final int category_group_list_teacher_master_view = 2131296547;
    public static final int category_group_list_title_left_view = 2131296548;
    public static final int category_group_list_title_middle_view = 2131296549;
    public static final int category_group_list_title_right_view = 2131296550;
    public static final int category_group_list_view_pager = 2131296551;
    public static final int category_list = 2131296552;
    public static final int category_name_view = 2131296553;
    public static final int category_product_list_bottom_first_view = 2131296554;
    public static final int category_product_list_bottom_second_view = 2131296555;
    public static final int category_product_list_bottom_third_view = 2131296556;
    public static final int category_product_list_group_content_view = 2131296557;
    public static final int category_product_list_group_header_layout = 2131296558;
    public static final int category_product_list_group_name_view = 2131296559;
    public static final int category_product_list_item_content_view = 2131296560;
    public static final int category_product_list_item_divide_line = 2131296561;
    public static final int category_product_list_item_header_layout = 2131296562;
    public static final int category_product_list_item_name_view = 2131296563;
    public static final int category_product_list_item_text_view = 2131296564;
    public static final int category_product_list_other_item_text_view = 2131296565;
    public static final int category_product_list_other_type_img = 2131296566;
    public static final int category_product_list_type_img = 2131296567;
    public static final int category_sale_total_layout = 2131296568;
    public static final int cb_attention = 2131296569;
    public static final int cb_eye = 2131296570;
    public static final int cb_header_discover_attention = 2131296571;
    public static final int cb_select = 2131296572;
    /**
     * Sorting can place an unrelated name between related ones. center_item_report sits between
     * center_horizontal and center_vertical because 'h' < 'i' < 'v'.
     */
    public static final int center = 2131296573;
    public static final int center_horizontal = 2131296574;
    public static final int center_item_report = 2131296575;
    public static final int center_vertical = 2131296576;
    public static final int chains = 2131296577;
    public static final int change_to_new_phone_edit_text_view = 2131296578;
    public static final int change_to_new_phone_num_get_code_btn_view = 2131296579;
    public static final int change_to_new_phone_num_sure_view = 2131296580;
    public static final int change_to_new_phone_num_verify_code_view = 2131296581;
    public static final int change_user_nick_edit_text_layout = 2131296582;
    public static final int change_user_nick_sure_view = 2131296583;
    public static final int chapter_tree_view = 2131296584;
    public static final int chart = 2131296585;
    public static final int chart_view = 2131296586;
    public static final int chat_edit_text = 2131296587;
    public static final int chat_tools_panel = 2131296588;
    /**
     * checkBox (2131296589) and checkbox (2131296640) differ only in letter case. Java treats them
     * as separate fields, and they are 51 values apart because all fifty check_ entries sort
     * between them, with '_' falling between 'B' and 'b'.
     */
    public static final int checkBox = 2131296589;
    /**
     * The check_point_ entries form the largest shared-prefix block here: 48 constants from
     * 2131296590 to 2131296637. Inserting a name inside this block in sorted order would shift
     * every value after it if the run is to stay unbroken.
     */
    public static final int check_point_detail_lesson_click_layout = 2131296590;
    public static final int check_point_detail_lesson_download_state = 2131296591;
    public static final int check_point_detail_lesson_recycle_view = 2131296592;
    public static final int check_point_detail_lesson_task_type_view = 2131296593;
    public static final int check_point_detail_lesson_title_view = 2131296594;
    public static final int check_point_detail_lesson_weike_homework_layout = 2131296595;
    public static final int check_point_detail_lesson_weike_homework_parent_title_view = 2131296596;
    public static final int check_point_detail_lesson_weike_homework_task_type_view = 2131296597;
    public static final int check_point_detail_lesson_weike_homework_title_view = 2131296598;
    public static final int check_point_detail_lesson_weike_layout = 2131296599;
    public static final int check_point_detail_lesson_weike_parent_title_view = 2131296600;
    public static final int check_point_detail_lesson_weike_task_type_view = 2131296601;
    public static final int check_point_detail_lesson_weike_title_view = 2131296602;
    public static final int check_point_detail_live_paper_last_time_view = 2131296603;
    public static final int check_point_detail_live_paper_lock_view = 2131296604;
    public static final int check_point_detail_live_paper_score_view = 2131296605;
    public static final int check_point_detail_live_paper_show_analysis_view = 2131296606;
    public static final int check_point_detail_live_paper_task_type_view = 2131296607;
    public static final int check_point_detail_live_paper_title_view = 2131296608;
    public static final int check_point_detail_live_paper_type_layout_view = 2131296609;
    public static final int check_point_detail_material_task_type_view = 2131296610;
    public static final int check_point_detail_material_title_view = 2131296611;
    public static final int check_point_detail_material_type_layout_view = 2131296612;
    public static final int check_point_detail_material_type_title_view = 2131296613;
    public static final int check_point_detail_paper_last_time_view = 2131296614;
    public static final int check_point_detail_paper_score_view = 2131296615;
    public static final int check_point_detail_paper_show_analysis_view = 2131296616;
    public static final int check_point_detail_paper_task_type_view = 2131296617;
    public static final int check_point_detail_paper_title_view = 2131296618;
    public static final int check_point_detail_paper_type_layout_view = 2131296619;
    public static final int check_point_detail_swipe_refresh_layout = 2131296620;
    public static final int check_point_detail_title_bar = 2131296621;
    public static final int check_point_grid_score_star_view = 2131296622;
    public static final int check_point_item_lesson_layout = 2131296623;
    public static final int check_point_item_live_layout = 2131296624;
    public static final int check_point_item_load_state_type_layout = 2131296625;
    public static final int check_point_item_material_layout = 2131296626;
    public static final int check_point_item_paper_layout = 2131296627;
    public static final int check_point_item_type_bottom_view = 2131296628;
    public static final int check_point_item_type_layout = 2131296629;
    public static final int check_point_live_detail_enter_live_layout = 2131296630;
    public static final int check_point_live_detail_enter_record_layout = 2131296631;
    public static final int check_point_live_detail_start_time_view = 2131296632;
    public static final int check_point_live_detail_task_type_view = 2131296633;
    public static final int check_point_live_detail_title_view = 2131296634;
    public static final int check_point_live_record_detail_task_title_view = 2131296635;
    public static final int check_point_live_record_detail_task_type_view = 2131296636;
    public static final int check_point_loading_data_view = 2131296637;
    public static final int check_text = 2131296638;
    public static final int check_view = 2131296639;
    public static final int checkbox = 2131296640;
    public static final int checked = 2131296641;
    public static final int child_question_item_view = 2131296642;
    public static final int chip = 2131296643;
    public static final int chip_group = 2131296644;
    /**
     * The chk_ names follow chip_group and precede choose_classes_parent, because 'i' < 'k' < 'o'
     * at the third character.
     */
    public static final int chk_controller_start = 2131296645;
    public static final int chk_controller_videos = 2131296646;
    public static final int chk_horizontal_controller_next_lesson = 2131296647;
    public static final int chk_horizontal_controller_start = 2131296648;
    public static final int chk_horizontal_controller_videos = 2131296649;
    public static final int chk_video_name = 2131296650;
    public static final int choose_classes_parent = 2131296651;
    public static final int choose_header_list_recycle_view = 2131296652;
    public static final int choose_header_sure_submit_view = 2131296653;
    public static final int choose_user_img = 2131296654;
    public static final int chronometer = 2131296655;
    public static final int chtv_option = 2131296656;
    /**
     * The digit rule applies again: circle1 and circle2 precede circle_img_view, giving circle
     * 2131296657 through circle_img_view 2131296660.
     */
    public static final int circle = 2131296657;
    public static final int circle1 = 2131296658;
    public static final int circle2 = 2131296659;
    public static final int circle_img_view = 2131296660;
    public static final int cl_multi = 2131296661;
    public static final int cl_order_unpay = 2131296662;
    public static final int cl_single = 2131296663;
    public static final int class_count = 2131296664;
    public static final int class_homework_submit_end_view = 2131296665;
    public static final int class_time = 2131296666;
    public static final int clear_img_view = 2131296667;
    public static final int clear_text = 2131296668;
    public static final int click_text = 2131296669;
    public static final int clip_horizontal = 2131296670;
    public static final int clip_vertical = 2131296671;
    /**
     * closeIv, close_btn, close_set_download_view and close_view are four separate values. closeIv
     * comes first because 'I' is below '_', and close_set_download_view precedes close_view
     * because 's' is below 'v'.
     */
    public static final int closeIv = 2131296672;
    public static final int close_btn = 2131296673;
    public static final int close_set_download_view = 2131296674;
    public static final int close_view = 2131296675;
    public static final int cloud_school_report_group_tab_layout = 2131296676;
    public static final int cloud_school_report_group_view_pager = 2131296677;
    public static final int cloud_school_report_recycler_view = 2131296678;
    public static final int cloud_school_report_status_view = 2131296679;
    public static final int cloud_task_view = 2131296680;
    /**
     * collapseActionView precedes collapsing_toolbar_layout because the names first differ at 'e'
     * versus 'i'; the capital letter later in the first name plays no part.
     */
    public static final int collapseActionView = 2131296681;
    public static final int collapsing_toolbar_layout = 2131296682;
    public static final int collect_view = 2131296683;
    public static final int combined_query_view = 2131296684;
    public static final int comment_dialog_left_button = 2131296685;
    public static final int comment_dialog_right_button = 2131296686;
    /**
     * The run ends here. 2131296687 is 431 above the first value, giving 432 constants. It lies
     * 16186960 below Integer.MAX_VALUE (2147483647), so no value in this run overflows to a
     * negative int.
     */
    public static final int commit_answer_class_spinner = 2131296687;
}

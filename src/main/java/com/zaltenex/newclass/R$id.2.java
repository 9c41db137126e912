/*
 * Holds 408 named int constants whose values form one unbroken ascending block, from 0x7f09034b
 * for the first field to 0x7f0904e2 for the last, each field exactly one above the field before
 * it. There are no methods, no mutable state and no call order to respect; every member is a
 * public static final int initialised with a literal. Because of that, each field is a
 * compile-time constant that javac copies into any class that names it, so a changed value here
 * reaches other classes only when they are recompiled as well. Field order follows the ASCII byte
 * order of the names, which explains where capitals, digits and underscores land.
 */
package com.zaltenex.newclass;

/**
 * Final and without methods, the class only carries constants; since every field is static,
 * reading one never needs an instance.
 */
public final class R$id {
    /**
     * First value of the block, decimal 2131297099; in the Android resource id layout 0x7f is the
     * application package byte, 0x09 the type byte shared by all fields here, and 0x034b (843) the
     * entry index that later fields raise one by one.
     */
    public static final int fill_parent = 0x7f09034b;

    /**
     * Sorts before filled because '_' (0x5F) is below 'e' (0x65) in ASCII, so its entry 0x034c
     * sits directly after fill_parent.
     */
    public static final int fill_vertical = 0x7f09034c;

    /**
     * Entry 0x034d; the three fill names together show that the order compares names byte by byte
     * rather than word by word.
     */
    public static final int filled = 0x7f09034d;

    public static final int filter_chip = 0x7f09034e;

    public static final int first_day_of_month = 0x7f09034f;

    public static final int first_index_item_report = 0x7f090350;

    public static final int first_loading_layout_view = 0x7f090351;

    public static final int first_star_view = 0x7f090352;

    public static final int first_tips_view = 0x7f090353;

    /**
     * Only the first differing byte decides position, so capitals inside a name do not matter
     * here: fitToContents and fixed differ at 't' against 'x', putting this one first.
     */
    public static final int fitToContents = 0x7f090354;

    public static final int fixed = 0x7f090355;

    public static final int fl = 0x7f090356;

    /**
     * Comes right after fl at 0x0357 because a name that is a prefix of another sorts before it in
     * byte order.
     */
    public static final int fl_agreement = 0x7f090357;

    public static final int fl_audit_tips = 0x7f090358;

    public static final int fl_back = 0x7f090359;

    public static final int fl_container = 0x7f09035a;

    public static final int fl_header = 0x7f09035b;

    public static final int fl_photo_capture_parent = 0x7f09035c;

    public static final int fl_see_source_container = 0x7f09035d;

    public static final int fl_sumbit_tips = 0x7f09035e;

    public static final int float_layout = 0x7f09035f;

    /**
     * The flow_ names occupy 0x0360 to 0x0363; flow_layout falls between flow_hot_word and
     * flow_recent_word purely by letter order.
     */
    public static final int flow_exam = 0x7f090360;

    public static final int flow_hot_word = 0x7f090361;

    public static final int flow_layout = 0x7f090362;

    public static final int flow_recent_word = 0x7f090363;

    public static final int flyt_uploading = 0x7f090364;

    /**
     * Follows flyt_uploading because the second byte decides: 'l' sorts before 'o', so every fl
     * name precedes every fo name.
     */
    public static final int follow_loading_status_view = 0x7f090365;

    public static final int font_change_layout = 0x7f090366;

    public static final int font_size = 0x7f090367;

    /**
     * Sits before footer_discover_root_view because 'V' (0x56) is below '_' (0x5F), so camelCase
     * and snake_case names interleave by byte value rather than by style.
     */
    public static final int footerView = 0x7f090368;

    public static final int footer_discover_root_view = 0x7f090369;

    public static final int footer_evaluate_view = 0x7f09036a;

    public static final int footer_icon = 0x7f09036b;

    public static final int footer_praise_view = 0x7f09036c;

    public static final int footer_share_view = 0x7f09036d;

    public static final int footer_title = 0x7f09036e;

    /**
     * forever lands after footer_title because 'r' follows 'o' at the third byte, and before
     * form_type_layout because 'e' is below 'm' at the fourth.
     */
    public static final int forever = 0x7f09036f;

    public static final int form_type_layout = 0x7f090370;

    public static final int forward_dynamic_image = 0x7f090371;

    public static final int forward_dynamic_title = 0x7f090372;

    public static final int forward_dynamic_view = 0x7f090373;

    public static final int fourth_index_item_report = 0x7f090374;

    /**
     * Like every field here this is a constant expression, so it can serve as a case label in a
     * switch; the block holds no repeated value, which such a switch would reject at compile time.
     */
    public static final int fragment_container_view_tag = 0x7f090375;

    public static final int fragment_content = 0x7f090376;

    public static final int fragment_report_layout = 0x7f090377;

    public static final int frameContent = 0x7f090378;

    /**
     * free_course_type_rbtn precedes the frg_ names because, after the shared "fr", 'e' sorts
     * before 'g'.
     */
    public static final int free_course_type_rbtn = 0x7f090379;

    /**
     * The frg_ names run from 0x037a to 0x0384, eleven consecutive entries ordered by the text
     * after the prefix.
     */
    public static final int frg_cscategory_group_last_learn_continue_view = 0x7f09037a;

    public static final int frg_cscategory_group_list_last_learn_item_title = 0x7f09037b;

    public static final int frg_cscategory_group_list_last_learn_layout = 0x7f09037c;

    public static final int frg_cscategory_group_phase_loading_status_view = 0x7f09037d;

    public static final int frg_cscategory_group_phase_recycler_view = 0x7f09037e;

    public static final int frg_cscategory_group_phase_webview = 0x7f09037f;

    public static final int frg_cscategory_group_refresh_layout = 0x7f090380;

    /**
     * Entry 0x0381; frg_product_ names come after frg_cscategory_ names since 'p' follows 'c', not
     * because of any grouping by screen.
     */
    public static final int frg_product_record_list_bottom_bar = 0x7f090381;

    public static final int frg_product_record_list_recycler_view = 0x7f090382;

    public static final int frg_product_record_list_swipe_refresh_layout = 0x7f090383;

    public static final int frg_tab_course_loading_status_view = 0x7f090384;

    public static final int fv_upload_pic = 0x7f090385;

    /**
     * The g_ names take six consecutive entries, 0x0386 to 0x038b, between fv_upload_pic and
     * ghost_view.
     */
    public static final int g_bottom = 0x7f090386;

    public static final int g_coupon = 0x7f090387;

    public static final int g_pay = 0x7f090388;

    public static final int g_pay_success_info = 0x7f090389;

    public static final int g_robot = 0x7f09038a;

    public static final int g_section = 0x7f09038b;

    /**
     * ghost_view precedes ghost_view_holder by the prefix rule, giving the pair the adjacent
     * values 0x038c and 0x038d.
     */
    public static final int ghost_view = 0x7f09038c;

    public static final int ghost_view_holder = 0x7f09038d;

    public static final int gift_picture = 0x7f09038e;

    public static final int gift_recycler_view = 0x7f09038f;

    public static final int gift_type = 0x7f090390;

    /**
     * gl_0, gl_1 and gl_2 take 0x0391 to 0x0393, and gl_center follows at 0x0394 because digits
     * (0x30 to 0x39) sort before lowercase letters.
     */
    public static final int gl_0 = 0x7f090391;

    public static final int gl_1 = 0x7f090392;

    public static final int gl_2 = 0x7f090393;

    public static final int gl_center = 0x7f090394;

    /**
     * Worked value: the fixed upper bytes give 2131296256 and entry 0x0395 adds 917, so this
     * constant is 2131297173.
     */
    public static final int gone = 0x7f090395;

    /**
     * goods_bg opens the goods_ run at 0x0396; the run ends with goods_name_view at 0x03ae, 25
     * entries in all.
     */
    public static final int goods_bg = 0x7f090396;

    public static final int goods_continue_learn_close_view = 0x7f090397;

    public static final int goods_continue_learn_goods_name_view = 0x7f090398;

    public static final int goods_continue_learn_layout_view = 0x7f090399;

    public static final int goods_continue_learn_lesson_name_view = 0x7f09039a;

    public static final int goods_continue_learn_play_view = 0x7f09039b;

    /**
     * goods_detail is a prefix of goods_detail_activity_view, so it takes the lower value, 0x039c
     * against 0x039d.
     */
    public static final int goods_detail = 0x7f09039c;

    public static final int goods_detail_activity_view = 0x7f09039d;

    public static final int goods_info_layout = 0x7f09039e;

    public static final int goods_integration_exchange_view = 0x7f09039f;

    public static final int goods_integration_value_view = 0x7f0903a0;

    public static final int goods_item_view = 0x7f0903a1;

    public static final int goods_live_big_divide_view = 0x7f0903a2;

    public static final int goods_live_category_name_view = 0x7f0903a3;

    public static final int goods_live_detail_free_type_img_view = 0x7f0903a4;

    /**
     * Inside the goods_live_detail_ names, free_type comes before start_time and subscribe because
     * 'f' is below 's', and subscribe_person before subscribe_status because 'p' is below 's'.
     */
    public static final int goods_live_detail_start_time_view = 0x7f0903a5;

    public static final int goods_live_detail_subscribe_person_view = 0x7f0903a6;

    public static final int goods_live_detail_subscribe_status_view = 0x7f0903a7;

    public static final int goods_live_divide_view = 0x7f0903a8;

    public static final int goods_live_info_header_layout = 0x7f0903a9;

    public static final int goods_live_scrollable_layout = 0x7f0903aa;

    public static final int goods_live_subscribe_start_detail_info_layout = 0x7f0903ab;

    public static final int goods_live_tab_layout = 0x7f0903ac;

    public static final int goods_live_title_view = 0x7f0903ad;

    public static final int goods_name_view = 0x7f0903ae;

    public static final int grid_photo_view = 0x7f0903af;

    public static final int grid_view = 0x7f0903b0;

    /**
     * group heads its family by the prefix rule; groups lands last at 0x03b7 because '_' (0x5F)
     * sorts before 's' (0x73), placing all group_ names between them.
     */
    public static final int group = 0x7f0903b1;

    public static final int group_divider = 0x7f0903b2;

    public static final int group_list = 0x7f0903b3;

    public static final int group_living_view = 0x7f0903b4;

    public static final int group_purchase_view = 0x7f0903b5;

    public static final int group_tuifeihuochongxue = 0x7f0903b6;

    public static final int groups = 0x7f0903b7;

    /**
     * grow_curve_panel follows groups because the third bytes differ, 'o' against 'o' then 'w'
     * against 'u' at the fourth.
     */
    public static final int grow_curve_panel = 0x7f0903b8;

    public static final int guide_function_circle = 0x7f0903b9;

    public static final int guide_function_text = 0x7f0903ba;

    public static final int guide_layout = 0x7f0903bb;

    public static final int guide_line = 0x7f0903bc;

    /**
     * guide_line comes before guide_line_1 and guide_line_2 by the prefix rule; all three precede
     * guideline because '_' is below 'l'.
     */
    public static final int guide_line_1 = 0x7f0903bd;

    public static final int guide_line_2 = 0x7f0903be;

    public static final int guide_refund_restudy_notice_img_view = 0x7f0903bf;

    public static final int guide_refund_restudy_root_view = 0x7f0903c0;

    public static final int guide_refund_restudy_service_img_view = 0x7f0903c1;

    public static final int guide_view = 0x7f0903c2;

    /**
     * guideline (0x03c3) precedes guideline2 (0x03c4) because the shorter name is a prefix of the
     * longer one.
     */
    public static final int guideline = 0x7f0903c3;

    public static final int guideline2 = 0x7f0903c4;

    public static final int gv_bug_options = 0x7f0903c5;

    /**
     * Starts the h names at 0x03c6; gv_bug_options just before it closes the g names, and the
     * boundary is only a matter of sort order.
     */
    public static final int header = 0x7f0903c6;

    public static final int header_discover_publish_header_view = 0x7f0903c7;

    public static final int header_discover_publish_name_view = 0x7f0903c8;

    public static final int header_discover_publish_time_desc_view = 0x7f0903c9;

    public static final int header_first_ask = 0x7f0903ca;

    public static final int header_layout = 0x7f0903cb;

    public static final int header_welcome_tips = 0x7f0903cc;

    /**
     * hide_course_type_rbtn sorts before hideable since '_' (0x5F) is below 'a' (0x61) at the
     * fifth byte.
     */
    public static final int hide_course_type_rbtn = 0x7f0903cd;

    public static final int hideable = 0x7f0903ce;

    public static final int history_divider = 0x7f0903cf;

    /**
     * home is a prefix of homeAsUp and home_course_ names, so it comes first; homeAsUp then
     * precedes home_course_ because 'A' (0x41) is below '_'.
     */
    public static final int home = 0x7f0903d0;

    public static final int homeAsUp = 0x7f0903d1;

    public static final int home_course_enter_choose_course_view = 0x7f0903d2;

    public static final int home_course_find_course_view = 0x7f0903d3;

    public static final int home_course_login_view = 0x7f0903d4;

    public static final int home_root_view = 0x7f0903d5;

    /**
     * Follows home_root_view because after "home" the byte 'w' sorts above '_'.
     */
    public static final int homework_analyze_view = 0x7f0903d6;

    public static final int homework_point_view = 0x7f0903d7;

    public static final int horizontal_controller_replay_view = 0x7f0903d8;

    /**
     * hour precedes hours_count by the prefix rule; howrkwork_count comes next because 'w' follows
     * 'u' at the third byte.
     */
    public static final int hour = 0x7f0903d9;

    public static final int hours_count = 0x7f0903da;

    public static final int howrkwork_count = 0x7f0903db;

    /**
     * The hq_ entries run 0x03dc to 0x03e7, twelve values; hq_divider_middle lands after
     * hq_dialog_tv_title because 'v' follows 'a' at the sixth byte.
     */
    public static final int hq_dialog_bottom_panel = 0x7f0903dc;

    public static final int hq_dialog_content_panel = 0x7f0903dd;

    public static final int hq_dialog_custom = 0x7f0903de;

    public static final int hq_dialog_custom_panel = 0x7f0903df;

    public static final int hq_dialog_divider = 0x7f0903e0;

    public static final int hq_dialog_left_button = 0x7f0903e1;

    public static final int hq_dialog_right_button = 0x7f0903e2;

    public static final int hq_dialog_scrollview = 0x7f0903e3;

    public static final int hq_dialog_tv_message = 0x7f0903e4;

    public static final int hq_dialog_tv_title = 0x7f0903e5;

    public static final int hq_divider_middle = 0x7f0903e6;

    public static final int hq_title_panel = 0x7f0903e7;

    /**
     * Entry 0x03e8 is 1000 in decimal, so the full value is 2131296256 + 1000 = 2131297256.
     */
    public static final int icon = 0x7f0903e8;

    /**
     * icon1 to icon3 follow icon directly because digits sort before '_'; icon_all_analyze comes
     * next at 0x03ec.
     */
    public static final int icon1 = 0x7f0903e9;

    public static final int icon2 = 0x7f0903ea;

    public static final int icon3 = 0x7f0903eb;

    public static final int icon_all_analyze = 0x7f0903ec;

    public static final int icon_arrow = 0x7f0903ed;

    public static final int icon_back = 0x7f0903ee;

    public static final int icon_basic = 0x7f0903ef;

    public static final int icon_basic_subject = 0x7f0903f0;

    public static final int icon_clear = 0x7f0903f1;

    public static final int icon_close = 0x7f0903f2;

    public static final int icon_controller_back_img = 0x7f0903f3;

    public static final int icon_group = 0x7f0903f4;

    public static final int icon_more = 0x7f0903f5;

    public static final int icon_one = 0x7f0903f6;

    public static final int icon_play_bg_img = 0x7f0903f7;

    public static final int icon_portrait_controller_back_img = 0x7f0903f8;

    public static final int icon_portrait_controller_fullscreen_feedback_img = 0x7f0903f9;

    public static final int icon_portrait_controller_share = 0x7f0903fa;

    /**
     * Among the icon_portrait_ names, pause sorts before video and vidoe by the second byte after
     * the prefix, 'a' against 'i'.
     */
    public static final int icon_portrait_pause_btn = 0x7f0903fb;

    public static final int icon_portrait_video_fullscreen_download_img = 0x7f0903fc;

    public static final int icon_portrait_video_menu_img = 0x7f0903fd;

    public static final int icon_portrait_vidoe_title_view = 0x7f0903fe;

    public static final int icon_topic = 0x7f0903ff;

    public static final int icon_try_play = 0x7f090400;

    public static final int icon_two = 0x7f090401;

    public static final int icon_type = 0x7f090402;

    public static final int icon_v = 0x7f090403;

    public static final int icon_video_analyze = 0x7f090404;

    public static final int icon_video_controller_back_img = 0x7f090405;

    public static final int icon_video_controller_title_view = 0x7f090406;

    public static final int icon_wechat_consult = 0x7f090407;

    public static final int icon_wrong_question_analyze = 0x7f090408;

    /**
     * id_ names follow every icon name because the second byte 'd' is above 'c'; ifRoom follows
     * them as 'f' is above 'd'.
     */
    public static final int id_fragment_content = 0x7f090409;

    public static final int id_tv_loadingmsg = 0x7f09040a;

    public static final int ifRoom = 0x7f09040b;

    public static final int image = 0x7f09040c;

    public static final int image1 = 0x7f09040d;

    public static final int image2 = 0x7f09040e;

    public static final int image3 = 0x7f09040f;

    /**
     * imageView sits after image1 to image3 since 'V' is above the digits, and before image_avatar
     * since 'V' (0x56) is below '_' (0x5F).
     */
    public static final int imageView = 0x7f090410;

    /**
     * Digits compare as characters, so imageView10 (0x0411) comes before imageView3 (0x0416): '1'
     * is checked against '3' before length matters.
     */
    public static final int imageView10 = 0x7f090411;

    public static final int imageView13 = 0x7f090412;

    public static final int imageView14 = 0x7f090413;

    public static final int imageView15 = 0x7f090414;

    public static final int imageView16 = 0x7f090415;

    public static final int imageView3 = 0x7f090416;

    public static final int imageView4 = 0x7f090417;

    public static final int imageView5 = 0x7f090418;

    public static final int imageView6 = 0x7f090419;

    public static final int imageView7 = 0x7f09041a;

    public static final int imageView8 = 0x7f09041b;

    public static final int imageView9 = 0x7f09041c;

    /**
     * Placed after imageView9 because 'P' (0x50) is above '9' (0x39), and before image_avatar
     * because 'V' is below '_'.
     */
    public static final int imageViewPreview = 0x7f09041d;

    /**
     * image_avatar and image_avator are two separate fields with distinct values, 0x041e and
     * 0x041f, so one cannot stand in for the other.
     */
    public static final int image_avatar = 0x7f09041e;

    public static final int image_avator = 0x7f09041f;

    public static final int image_copy = 0x7f090420;

    public static final int image_delete = 0x7f090421;

    public static final int image_grid = 0x7f090422;

    public static final int image_grid_user = 0x7f090423;

    public static final int image_icon = 0x7f090424;

    public static final int image_line_bottom = 0x7f090425;

    public static final int image_line_top = 0x7f090426;

    public static final int image_live_gif = 0x7f090427;

    public static final int image_picture = 0x7f090428;

    public static final int image_publish = 0x7f090429;

    public static final int image_qr_code = 0x7f09042a;

    public static final int image_round_point = 0x7f09042b;

    public static final int image_teacher = 0x7f09042c;

    public static final int image_toggle = 0x7f09042d;

    public static final int image_top_state = 0x7f09042e;

    /**
     * All img names follow the image names because 'g' is above 'a' at the third byte; imgEmoji
     * precedes img_avatar because 'E' (0x45) is below '_'.
     */
    public static final int imgEmoji = 0x7f09042f;

    public static final int img_avatar = 0x7f090430;

    public static final int imgcnt_cnt_view = 0x7f090431;

    public static final int imgcnt_func_img_view = 0x7f090432;

    public static final int index = 0x7f090433;

    public static final int indicator = 0x7f090434;

    public static final int info = 0x7f090435;

    public static final int info_container = 0x7f090436;

    public static final int info_panel = 0x7f090437;

    public static final int inner_recycler_view = 0x7f090438;

    public static final int inner_smart_refresh_layout = 0x7f090439;

    /**
     * Entry 0x043a, decimal 1082; the full value is 2131297338.
     */
    public static final int invisible = 0x7f09043a;

    public static final int italic = 0x7f09043b;

    /**
     * item1 to item6 take 0x043c to 0x0441 and precede item_address because digits sort before
     * '_'.
     */
    public static final int item1 = 0x7f09043c;

    public static final int item2 = 0x7f09043d;

    public static final int item3 = 0x7f09043e;

    public static final int item4 = 0x7f09043f;

    public static final int item5 = 0x7f090440;

    public static final int item6 = 0x7f090441;

    public static final int item_address = 0x7f090442;

    public static final int item_agreement = 0x7f090443;

    public static final int item_agreement_distance_exam_date_view = 0x7f090444;

    public static final int item_agreement_goods_name_view = 0x7f090445;

    public static final int item_agreement_root_view_layout = 0x7f090446;

    public static final int item_agreement_second_category_view = 0x7f090447;

    public static final int item_agreement_sign_impl_view = 0x7f090448;

    public static final int item_agreement_sign_name_view = 0x7f090449;

    public static final int item_agreement_sign_status_layout = 0x7f09044a;

    /**
     * item_all_coupon lands after the item_agreement_ names because 'l' follows 'g' at the sixth
     * byte.
     */
    public static final int item_all_coupon = 0x7f09044b;

    public static final int item_coupon_desc_layout = 0x7f09044c;

    public static final int item_coupon_effect_time_range_view = 0x7f09044d;

    public static final int item_coupon_name_view = 0x7f09044e;

    public static final int item_coupon_status_view = 0x7f09044f;

    public static final int item_coupon_type_layout = 0x7f090450;

    public static final int item_coupon_type_no_detail_info = 0x7f090451;

    public static final int item_coupon_type_offer_desc = 0x7f090452;

    public static final int item_coupon_type_use_condition = 0x7f090453;

    public static final int item_course_evaluate_content_view = 0x7f090454;

    public static final int item_course_evaluate_header = 0x7f090455;

    public static final int item_course_evaluate_header_view = 0x7f090456;

    public static final int item_course_evaluate_info_layout = 0x7f090457;

    public static final int item_course_evaluate_reply_view = 0x7f090458;

    public static final int item_course_evaluate_stars_view = 0x7f090459;

    public static final int item_course_evaluate_time_view = 0x7f09045a;

    public static final int item_course_evaluate_user_name_view = 0x7f09045b;

    public static final int item_course_live_child_divide_view = 0x7f09045c;

    public static final int item_course_live_child_download_status_view = 0x7f09045d;

    public static final int item_course_live_child_learn_status_view = 0x7f09045e;

    /**
     * Sorts after the item_course_live_child_ names because, after the shared item_course_live_
     * prefix, 'd' follows 'c'.
     */
    public static final int item_course_live_detail_child_lesson_time_length = 0x7f09045f;

    public static final int item_course_live_detail_child_status_layout = 0x7f090460;

    public static final int item_course_live_detail_child_title_view = 0x7f090461;

    public static final int item_course_live_detail_parent_arrow_view = 0x7f090462;

    public static final int item_course_live_detail_parent_index_title_view = 0x7f090463;

    public static final int item_course_live_detail_parent_title_view = 0x7f090464;

    public static final int item_course_live_parent_divide_view = 0x7f090465;

    public static final int item_course_live_parent_learn_status_view = 0x7f090466;

    public static final int item_course_live_parent_living_view = 0x7f090467;

    public static final int item_course_live_parent_update_status_view = 0x7f090468;

    /**
     * The item_course_record_ names span 0x0469 to 0x0475, thirteen entries; detail names precede
     * download names because 'e' is below 'o'.
     */
    public static final int item_course_record_detail_download_status_view = 0x7f090469;

    public static final int item_course_record_detail_first_divide_view = 0x7f09046a;

    public static final int item_course_record_detail_homework_view = 0x7f09046b;

    public static final int item_course_record_detail_index_title_view = 0x7f09046c;

    public static final int item_course_record_detail_learn_status_view = 0x7f09046d;

    public static final int item_course_record_detail_lesson_time_length = 0x7f09046e;

    public static final int item_course_record_detail_lesson_title = 0x7f09046f;

    public static final int item_course_record_detail_second_divide_view = 0x7f090470;

    public static final int item_course_record_detail_status_layout = 0x7f090471;

    public static final int item_course_record_download_index_title_view = 0x7f090472;

    public static final int item_course_record_download_select_cbx = 0x7f090473;

    public static final int item_course_record_download_status_view = 0x7f090474;

    public static final int item_course_record_download_title_view = 0x7f090475;

    /**
     * The item_cs_ names fill 0x0476 to 0x049b, 38 consecutive entries ordered chapter, out_phase,
     * part, phase and weike by their first letters.
     */
    public static final int item_cs_chapter_finish_count_view = 0x7f090476;

    public static final int item_cs_chapter_finish_img_view = 0x7f090477;

    public static final int item_cs_chapter_knowledge_child_checkbox = 0x7f090478;

    public static final int item_cs_chapter_knowledge_img_view = 0x7f090479;

    public static final int item_cs_chapter_knowledge_list_child_download_status = 0x7f09047a;

    public static final int item_cs_chapter_knowledge_list_child_study_status = 0x7f09047b;

    public static final int item_cs_chapter_knowledge_list_child_title = 0x7f09047c;

    public static final int item_cs_chapter_knowledge_parent_checkbox = 0x7f09047d;

    public static final int item_cs_chapter_knowledge_parent_root_view = 0x7f09047e;

    public static final int item_cs_chapter_knowledge_parent_title = 0x7f09047f;

    public static final int item_cs_chapter_knowledge_root_view = 0x7f090480;

    public static final int item_cs_chapter_left_layout = 0x7f090481;

    public static final int item_cs_chapter_root_view = 0x7f090482;

    public static final int item_cs_chapter_title_view = 0x7f090483;

    public static final int item_cs_chapter_tree_node_view = 0x7f090484;

    public static final int item_cs_out_phase_line_view = 0x7f090485;

    public static final int item_cs_out_phase_list_phase_title_view = 0x7f090486;

    public static final int item_cs_out_phase_list_unit_inc_layout = 0x7f090487;

    public static final int item_cs_part_capacity_progress = 0x7f090488;

    public static final int item_cs_part_learn_status_tag_view = 0x7f090489;

    public static final int item_cs_part_left_layout = 0x7f09048a;

    public static final int item_cs_part_root_view = 0x7f09048b;

    public static final int item_cs_part_tree_enter_view = 0x7f09048c;

    public static final int item_cs_part_tree_finish_count_view = 0x7f09048d;

    public static final int item_cs_part_tree_node_view = 0x7f09048e;

    public static final int item_cs_part_tree_text_view = 0x7f09048f;

    public static final int item_cs_phase_list_unit_bottom_line = 0x7f090490;

    public static final int item_cs_phase_list_unit_img = 0x7f090491;

    public static final int item_cs_phase_list_unit_start_time_view = 0x7f090492;

    public static final int item_cs_phase_list_unit_title_view = 0x7f090493;

    public static final int item_cs_phase_list_unit_top_line = 0x7f090494;

    public static final int item_cs_weike_knowledge_cb_select = 0x7f090495;

    public static final int item_cs_weike_knowledge_collection_view = 0x7f090496;

    public static final int item_cs_weike_knowledge_finish_status = 0x7f090497;

    public static final int item_cs_weike_knowledge_high_frequency_view = 0x7f090498;

    public static final int item_cs_weike_knowledge_list_root_view = 0x7f090499;

    public static final int item_cs_weike_knowledge_title = 0x7f09049a;

    public static final int item_cs_weike_knowledge_video_view = 0x7f09049b;

    /**
     * The item_discover_ names run 0x049c to 0x04a7, twelve entries; short names follow recommend
     * names since 's' is above 'r'.
     */
    public static final int item_discover_recommend_course_category_view = 0x7f09049c;

    public static final int item_discover_recommend_course_divide_view = 0x7f09049d;

    public static final int item_discover_recommend_course_info_view = 0x7f09049e;

    public static final int item_discover_recommend_course_name_view = 0x7f09049f;

    public static final int item_discover_recommend_course_root_view = 0x7f0904a0;

    public static final int item_discover_recommend_img = 0x7f0904a1;

    public static final int item_discover_recommend_learn_count_view = 0x7f0904a2;

    public static final int item_discover_recommend_summary = 0x7f0904a3;

    public static final int item_discover_recommend_title_view = 0x7f0904a4;

    public static final int item_discover_short_pic_recycler_view = 0x7f0904a5;

    public static final int item_discover_short_show_total_view = 0x7f0904a6;

    public static final int item_discover_short_title_view = 0x7f0904a7;

    public static final int item_feed_back = 0x7f0904a8;

    /**
     * Follows item_feed_back because 'g' is above 'f'; the item_goods_live_ run covers twelve
     * entries, 0x04a9 to 0x04b4.
     */
    public static final int item_goods_live_already_order_count_view = 0x7f0904a9;

    public static final int item_goods_live_category_name_view = 0x7f0904aa;

    public static final int item_goods_live_class_type_view = 0x7f0904ab;

    public static final int item_goods_live_divide_view = 0x7f0904ac;

    public static final int item_goods_live_image_teacher = 0x7f0904ad;

    public static final int item_goods_live_living_text_view = 0x7f0904ae;

    public static final int item_goods_live_living_view = 0x7f0904af;

    public static final int item_goods_live_name_view = 0x7f0904b0;

    public static final int item_goods_live_sale_tag_view = 0x7f0904b1;

    public static final int item_goods_live_status_impl_view = 0x7f0904b2;

    public static final int item_goods_live_text_teacher_name = 0x7f0904b3;

    public static final int item_goods_live_to_live_time_view = 0x7f0904b4;

    public static final int item_header_image = 0x7f0904b5;

    public static final int item_horizontal_videos_list_already_down_icon = 0x7f0904b6;

    public static final int item_horizontal_videos_list_name = 0x7f0904b7;

    public static final int item_live_recommend_big_divide_view = 0x7f0904b8;

    public static final int item_live_recommend_recycler_view = 0x7f0904b9;

    public static final int item_live_recommend_status_view = 0x7f0904ba;

    public static final int item_live_recommend_type_view = 0x7f0904bb;

    public static final int item_live_remain_view = 0x7f0904bc;

    public static final int item_live_teacher_big_divide_view = 0x7f0904bd;

    public static final int item_live_teacher_desc_view = 0x7f0904be;

    public static final int item_live_teacher_header_view = 0x7f0904bf;

    public static final int item_live_teacher_name_view = 0x7f0904c0;

    public static final int item_live_teacher_status_view = 0x7f0904c1;

    public static final int item_live_teacher_type_view = 0x7f0904c2;

    /**
     * The item_material_ names fill 0x04c3 to 0x04ce; item_material_download (0x04ca) sits between
     * the detail and group names because after "item_material_d" 'e' sorts before 'o'.
     */
    public static final int item_material_detail_cb_select = 0x7f0904c3;

    public static final int item_material_detail_download_func_view = 0x7f0904c4;

    public static final int item_material_detail_download_percent_view = 0x7f0904c5;

    public static final int item_material_detail_download_state_view = 0x7f0904c6;

    public static final int item_material_detail_img_view = 0x7f0904c7;

    public static final int item_material_detail_name_view = 0x7f0904c8;

    public static final int item_material_detail_use_type = 0x7f0904c9;

    public static final int item_material_download = 0x7f0904ca;

    public static final int item_material_group_desc_view = 0x7f0904cb;

    public static final int item_material_group_img_view = 0x7f0904cc;

    public static final int item_material_group_name_view = 0x7f0904cd;

    public static final int item_material_second_category_view = 0x7f0904ce;

    public static final int item_new_course_frg_loading_layout = 0x7f0904cf;

    public static final int item_new_course_frg_recycle_view = 0x7f0904d0;

    /**
     * The item_order_bean_ entries take 0x04d1 to 0x04d7, then item_order_flow_layout follows
     * because 'f' is above 'b'.
     */
    public static final int item_order_bean_bottom_divider_view = 0x7f0904d1;

    public static final int item_order_bean_goods_name_view = 0x7f0904d2;

    public static final int item_order_bean_order_pay_remain_time_view = 0x7f0904d3;

    public static final int item_order_bean_order_status_view = 0x7f0904d4;

    public static final int item_order_bean_pay_view = 0x7f0904d5;

    public static final int item_order_bean_receipt_status_view = 0x7f0904d6;

    public static final int item_order_bean_second_category_view = 0x7f0904d7;

    public static final int item_order_flow_layout = 0x7f0904d8;

    public static final int item_order_gift_tag_view = 0x7f0904d9;

    public static final int item_order_price_view = 0x7f0904da;

    public static final int item_order_receipt_impl_view = 0x7f0904db;

    /**
     * A single entry between the order and product runs, since "pe" sorts before "pr".
     */
    public static final int item_person_info = 0x7f0904dc;

    /**
     * Starts the item_product_ names at 0x04dd; child_group names come before ebook names because
     * 'c' is below 'e'.
     */
    public static final int item_product_child_group_analyse_status = 0x7f0904dd;

    public static final int item_product_child_group_name_view = 0x7f0904de;

    public static final int item_product_child_group_right_arrow_view = 0x7f0904df;

    public static final int item_product_ebook_download_view = 0x7f0904e0;

    public static final int item_product_ebook_handout_name_view = 0x7f0904e1;

    /**
     * Last value in the block, 0x7f0904e2 or 2131297506; its entry 0x04e2 minus the first entry
     * 0x034b is 407, one less than the 408 fields, so the run has no gap.
     */
    public static final int item_product_ebook_progress_circle = 0x7f0904e2;

}

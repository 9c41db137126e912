/*
 * Gives each of 613 names a fixed int identifier, held as public static final fields of a class
 * that has no instances and no methods. Code elsewhere refers to an identifier by its field name,
 * so a number only has to match between the place that stores it and the place that reads it.
 * Going down the table the values only grow, from 2131296266 to 2131300041, so no two names share
 * a value. There is no state and no call order to respect: reading a field is the whole interface.
 */
package com.zaltenex.newclass.order;

/**
 * The class is final and every member is static, so it works as a flat namespace of constants
 * rather than a type to extend or hold. Each field is an int compile-time constant, so its value
 * is copied into every class that reads it when that class is built. A changed number here
 * therefore reaches only code that is rebuilt against the new table.
 */
public final class R$id {
   /**
    * Names that start with a capital letter come first because the fields are ordered by character
    * code, where A to Z come before a to z, and the values follow the same order. FixedFront is
    * 2131296267 and MatchLayout is 2131296269, so no field here has 2131296268. Never get an
    * identifier by adding an offset to a neighbouring one.
    */
   public static final int FixedBehind = 2131296266;
   public static final int FixedFront = 2131296267;
   public static final int MatchLayout = 2131296269;
   public static final int Scale = 2131296273;
   public static final int Translate = 2131296276;
   /**
    * accessibility_action_clickable_span (2131296278) sorts before the custom_action run because
    * "action" comes before "custom" at the first letter where they differ.
    */
   public static final int accessibility_action_clickable_span = 2131296278;
   /**
    * The 32 custom_action fields, suffixes 0 to 31, hold the consecutive values 2131296279 to
    * 2131296310, but in string order of the names, not number order of the suffix. So _0 is
    * 2131296279, _1 is 2131296280, _10 is 2131296281, and _2 comes only at 2131296291. Computing
    * _0 + n gives the n-th name in sort order, not the field with suffix n: for n = 2 that is _10.
    * Pick these fields by name, or build an explicit array if you need an index.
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
   /**
    * _2 = 2131296291 lies eleven above _1 because the ten names _10 to _19 sort between them.
    */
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
   /**
    * _3 = 2131296302 comes straight after _29 (2131296301), and _30 and _31 take the next two
    * values before _4 at 2131296305.
    */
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
    * action0 (2131296311) sorts before action_bar because the digit 0 has a lower character code
    * than the underscore. It continues straight on from custom_action_9 at 2131296310.
    */
   public static final int action0 = 2131296311;
   public static final int action_bar = 2131296312;
   public static final int action_bar_activity_content = 2131296313;
   public static final int action_bar_container = 2131296314;
   /**
    * action_bar_container is 2131296314 and action_bar_root is 2131296316, so 2131296315 has no
    * field here. action_image (2131296323) and action_menu_divider (2131296325) skip a number in
    * the same way.
    */
   public static final int action_bar_root = 2131296316;
   public static final int action_bar_spinner = 2131296317;
   public static final int action_bar_subtitle = 2131296318;
   public static final int action_bar_title = 2131296319;
   public static final int action_container = 2131296320;
   public static final int action_context_bar = 2131296321;
   public static final int action_divider = 2131296322;
   public static final int action_image = 2131296323;
   public static final int action_menu_divider = 2131296325;
   public static final int action_menu_presenter = 2131296326;
   public static final int action_mode_bar = 2131296327;
   public static final int action_mode_bar_stub = 2131296328;
   public static final int action_mode_close_button = 2131296329;
   public static final int action_text = 2131296330;
   public static final int actions = 2131296331;
   /**
    * Skipped numbers become common from here on (activity_chooser_view_content is 2131296334,
    * three above actions), and nothing in this class gives the gaps a meaning.
    */
   public static final int activity_chooser_view_content = 2131296334;
   public static final int actual_pay = 2131296335;
   public static final int add = 2131296336;
   public static final int add_user_address_view = 2131296337;
   public static final int alertTitle = 2131296339;
   public static final int always = 2131296342;
   /**
    * arrow is 2131296360 and beginning is 2131296405, a jump of 45 with no field between. How far
    * apart two values are says nothing about how two names relate.
    */
   public static final int arrow = 2131296360;
   public static final int async = 2131296363;
   public static final int beginning = 2131296405;
   public static final int blocking = 2131296411;
   public static final int bottom = 2131296418;
   /**
    * btnCancel (2131296440) and btn_cancel (2131296446) are separate fields with different values,
    * so an identifier taken from one never equals the other. The capital C sorts before the
    * underscore, which puts both camel-case names first. cancel_action, text_cancel and tv_cancel
    * are further distinct values.
    */
   public static final int btnCancel = 2131296440;
   public static final int btnSubmit = 2131296441;
   public static final int btn_cancel = 2131296446;
   public static final int btn_confirm = 2131296453;
   public static final int btn_download_tiku = 2131296457;
   public static final int btn_invoice = 2131296463;
   public static final int btn_know = 2131296464;
   public static final int btn_pay = 2131296473;
   public static final int btn_study = 2131296483;
   public static final int buttonPanel = 2131296495;
   public static final int cancel_action = 2131296508;
   /**
    * cb_eye at 2131296570 lies 62 above cancel_action at 2131296508.
    */
   public static final int cb_eye = 2131296570;
   public static final int center = 2131296573;
   /**
    * checkbox (2131296640) and checked (2131296641) have adjacent values only because their names
    * sort next to each other. unchecked, near the end at 2131299893, has no numeric link to
    * checked.
    */
   public static final int checkbox = 2131296640;
   public static final int checked = 2131296641;
   public static final int chronometer = 2131296655;
   public static final int circle = 2131296657;
   public static final int cl_multi = 2131296661;
   public static final int cl_single = 2131296663;
   public static final int collapseActionView = 2131296681;
   /**
    * comment_dialog_ names sort before common_dialog_ names because their fifth letter, e, comes
    * before o. The two groups share no values: comment_dialog_left_button is 2131296685 and
    * common_dialog_middle_button is 2131296714.
    */
   public static final int comment_dialog_left_button = 2131296685;
   public static final int comment_dialog_right_button = 2131296686;
   /**
    * The common_dialog_ fields run from 2131296708 to 2131296717, with 2131296713 unused between
    * divider and middle_button. common_divider_left and common_divider_right follow at 2131296718
    * and 2131296719.
    */
   public static final int common_dialog_bottom_panel = 2131296708;
   public static final int common_dialog_content_panel = 2131296709;
   public static final int common_dialog_custom = 2131296710;
   public static final int common_dialog_custom_panel = 2131296711;
   public static final int common_dialog_divider = 2131296712;
   public static final int common_dialog_middle_button = 2131296714;
   public static final int common_dialog_scrollview = 2131296715;
   public static final int common_dialog_tv_message = 2131296716;
   public static final int common_dialog_tv_title = 2131296717;
   public static final int common_divider_left = 2131296718;
   public static final int common_divider_right = 2131296719;
   /**
    * The common_share_ fields take 2131296721 to 2131296725, and 2131296720 has no field.
    */
   public static final int common_share_content_margin_top_view = 2131296721;
   public static final int common_share_pop_cancel_view = 2131296722;
   public static final int common_share_pop_forward = 2131296723;
   public static final int common_share_pop_friends_view = 2131296724;
   public static final int common_share_pop_wechat_view = 2131296725;
   /**
    * constaint_layout_center must be written exactly as spelled here, because a field is matched
    * by its exact name.
    */
   public static final int constaint_layout_center = 2131296731;
   public static final int container = 2131296744;
   /**
    * content, contentPanel and content_container are the consecutive values 2131296749, 2131296750
    * and 2131296751. Capital P sorts before the underscore, which fixes their order.
    */
   public static final int content = 2131296749;
   public static final int contentPanel = 2131296750;
   public static final int content_container = 2131296751;
   /**
    * coupon is 2131296769. The coupon_group_ pair (2131296779, 2131296780) and the
    * coupon_type_frg_ pair (2131296785, 2131296786) each use adjacent values.
    */
   public static final int coupon = 2131296769;
   public static final int coupon_group_frg_tab_layout = 2131296779;
   public static final int coupon_group_view_pager = 2131296780;
   public static final int coupon_type_frg_loading_status_view = 2131296785;
   public static final int coupon_type_frg_pull_recycler_view = 2131296786;
   /**
    * This value, 2131296917, lies 131 above the value just before it. Its name starts with c, so
    * it sits far from the faq_group_ fields it shares words with (2131297067 and 2131297073).
    */
   public static final int ctv_faq_group_second_category_title_view = 2131296917;
   public static final int custom = 2131296921;
   public static final int customPanel = 2131296922;
   /**
    * day (2131296930) shares no block with hour (2131297241), min (2131298342), month
    * (2131298353), second (2131298930) or year (2131300041). Where a field sits depends on its
    * name alone.
    */
   public static final int day = 2131296930;
   public static final int decor_content_parent = 2131296931;
   public static final int default_activity_button = 2131296932;
   public static final int delivery_status = 2131296937;
   public static final int dialog_button = 2131296946;
   public static final int disableHome = 2131296951;
   public static final int discount = 2131296953;
   /**
    * divider (2131296966) and divider_h (2131296969) differ by three, even though one name only
    * adds a suffix to the other.
    */
   public static final int divider = 2131296966;
   public static final int divider_h = 2131296969;
   public static final int dotted_line = 2131296972;
   /**
    * edit_query, at 2131297001, is the first value above 2131297000, and the run continues without
    * a break in order.
    */
   public static final int edit_query = 2131297001;
   public static final int end = 2131297020;
   public static final int end_padder = 2131297021;
   public static final int enroll_img = 2131297022;
   public static final int enroll_success_view = 2131297023;
   /**
    * The et_ fields are 2131297027, 2131297028, 2131297029, 2131297031 and 2131297032, so
    * 2131297030 has no field between et_name and et_pay_money.
    */
   public static final int et_container = 2131297027;
   public static final int et_email = 2131297028;
   public static final int et_name = 2131297029;
   public static final int et_pay_money = 2131297031;
   public static final int et_phone = 2131297032;
   public static final int expand_activities_button = 2131297059;
   public static final int expanded_menu = 2131297061;
   public static final int faq_group_list_activity_header_layout = 2131297067;
   public static final int faq_group_second_category_title_checked_img = 2131297073;
   public static final int fill = 2131297095;
   public static final int fixed = 2131297109;
   /**
    * fl_sumbit_tips must be written exactly as spelled. It holds 2131297118, while tv_submit_tips
    * is a separate value, 2131299798.
    */
   public static final int fl_agreement = 2131297111;
   public static final int fl_audit_tips = 2131297112;
   public static final int fl_container = 2131297114;
   public static final int fl_sumbit_tips = 2131297118;
   public static final int flow_layout = 2131297122;
   public static final int footerView = 2131297128;
   public static final int forever = 2131297135;
   public static final int form_type_layout = 2131297136;
   public static final int fragment_container_view_tag = 2131297141;
   /**
    * g_coupon, g_pay and g_pay_success_info take the three consecutive values 2131297159 to
    * 2131297161.
    */
   public static final int g_coupon = 2131297159;
   public static final int g_pay = 2131297160;
   public static final int g_pay_success_info = 2131297161;
   public static final int gone = 2131297173;
   /**
    * group (2131297201) and group_divider (2131297202) are adjacent, as are home (2131297232) and
    * homeAsUp (2131297233) further down.
    */
   public static final int group = 2131297201;
   public static final int group_divider = 2131297202;
   public static final int guide_line = 2131297212;
   public static final int guide_view = 2131297218;
   public static final int home = 2131297232;
   public static final int homeAsUp = 2131297233;
   public static final int hour = 2131297241;
   /**
    * The hq_dialog_ fields fill ten consecutive values, 2131297244 to 2131297253. They use the
    * same suffixes as common_dialog_ but share no value with them. hq_dialog_ has left_button and
    * right_button fields, while common_dialog_ has middle_button instead.
    */
   public static final int hq_dialog_bottom_panel = 2131297244;
   public static final int hq_dialog_content_panel = 2131297245;
   public static final int hq_dialog_custom = 2131297246;
   public static final int hq_dialog_custom_panel = 2131297247;
   public static final int hq_dialog_divider = 2131297248;
   public static final int hq_dialog_left_button = 2131297249;
   public static final int hq_dialog_right_button = 2131297250;
   public static final int hq_dialog_scrollview = 2131297251;
   public static final int hq_dialog_tv_message = 2131297252;
   public static final int hq_dialog_tv_title = 2131297253;
   /**
    * hq_divider_middle (2131297254) and hq_title_panel (2131297255) continue the hq_dialog_ run
    * with no gap.
    */
   public static final int hq_divider_middle = 2131297254;
   public static final int hq_title_panel = 2131297255;
   /**
    * icon is 2131297256 and icon_group is 2131297268, twelve apart.
    */
   public static final int icon = 2131297256;
   public static final int icon_group = 2131297268;
   public static final int id_tv_loadingmsg = 2131297290;
   public static final int ifRoom = 2131297291;
   /**
    * image (2131297292), image2 (2131297294), imageView14 (2131297299) and image_copy (2131297312)
    * show the ordering rule: the digit 2 comes before capital V, and capital V before the
    * underscore.
    */
   public static final int image = 2131297292;
   public static final int image2 = 2131297294;
   /**
    * imageView14 and imageView15 come before imageView6 to imageView9 because names are compared
    * one character at a time, and '1' is less than '6'.
    */
   public static final int imageView14 = 2131297299;
   public static final int imageView15 = 2131297300;
   public static final int imageView6 = 2131297305;
   public static final int imageView7 = 2131297306;
   public static final int imageView8 = 2131297307;
   public static final int imageView9 = 2131297308;
   public static final int image_copy = 2131297312;
   public static final int info = 2131297333;
   public static final int info_panel = 2131297335;
   public static final int inner_recycler_view = 2131297336;
   public static final int inner_smart_refresh_layout = 2131297337;
   public static final int invisible = 2131297338;
   public static final int italic = 2131297339;
   /**
    * The eight item_coupon_ fields are consecutive, 2131297356 to 2131297363.
    */
   public static final int item_coupon_desc_layout = 2131297356;
   public static final int item_coupon_effect_time_range_view = 2131297357;
   public static final int item_coupon_name_view = 2131297358;
   public static final int item_coupon_status_view = 2131297359;
   public static final int item_coupon_type_layout = 2131297360;
   public static final int item_coupon_type_no_detail_info = 2131297361;
   public static final int item_coupon_type_offer_desc = 2131297362;
   public static final int item_coupon_type_use_condition = 2131297363;
   /**
    * The item_order_ fields form eleven consecutive values, 2131297489 to 2131297499. The seven
    * item_order_bean_ names come first because b sorts before f, g, p and r.
    */
   public static final int item_order_bean_bottom_divider_view = 2131297489;
   public static final int item_order_bean_goods_name_view = 2131297490;
   public static final int item_order_bean_order_pay_remain_time_view = 2131297491;
   public static final int item_order_bean_order_status_view = 2131297492;
   public static final int item_order_bean_pay_view = 2131297493;
   public static final int item_order_bean_receipt_status_view = 2131297494;
   public static final int item_order_bean_second_category_view = 2131297495;
   public static final int item_order_flow_layout = 2131297496;
   public static final int item_order_gift_tag_view = 2131297497;
   public static final int item_order_price_view = 2131297498;
   public static final int item_order_receipt_impl_view = 2131297499;
   /**
    * item_touch_helper_previous_elevation (2131297568) lies 69 above the item_order_ block.
    */
   public static final int item_touch_helper_previous_elevation = 2131297568;
   /**
    * The seven item_user_address_ fields are consecutive, 2131297580 to 2131297586. The
    * user_address_ fields with related suffixes sit near the end of the table, because they start
    * with u.
    */
   public static final int item_user_address_default_add_chx = 2131297580;
   public static final int item_user_address_delete_view = 2131297581;
   public static final int item_user_address_detail_add_view = 2131297582;
   public static final int item_user_address_divider_view = 2131297583;
   public static final int item_user_address_edit_view = 2131297584;
   public static final int item_user_address_name_view = 2131297585;
   public static final int item_user_address_phone_view = 2131297586;
   /**
    * The 22 iv_ fields run from 2131297593 to 2131297702 with many gaps. Only short stretches,
    * such as iv_delete_email, iv_delete_name and iv_delete_phone (2131297621 to 2131297623), are
    * adjacent.
    */
   public static final int iv_agreement = 2131297593;
   public static final int iv_alone_proxy_sign_bottom_line = 2131297594;
   public static final int iv_area_arrow = 2131297595;
   public static final int iv_arrow = 2131297596;
   public static final int iv_audit = 2131297599;
   public static final int iv_bottom_close = 2131297607;
   public static final int iv_bottom_line = 2131297608;
   public static final int iv_clean = 2131297609;
   public static final int iv_close = 2131297611;
   public static final int iv_complete = 2131297616;
   public static final int iv_cover = 2131297620;
   public static final int iv_delete_email = 2131297621;
   public static final int iv_delete_name = 2131297622;
   public static final int iv_delete_phone = 2131297623;
   public static final int iv_error_page = 2131297633;
   public static final int iv_line = 2131297654;
   public static final int iv_logistics_icon = 2131297662;
   public static final int iv_multi_logistics_icon = 2131297669;
   public static final int iv_right = 2131297682;
   public static final int iv_submit = 2131297698;
   public static final int iv_time_arrow = 2131297701;
   public static final int iv_toast_status = 2131297702;
   public static final int jdpay_tips = 2131297712;
   /**
    * The six label_ fields take 2131297716 to 2131297721. actual_pay, discount, need_pay,
    * original_price and study_card also exist without the prefix, each with its own value, for
    * example actual_pay = 2131296335 and label_actual_pay = 2131297716.
    */
   public static final int label_actual_pay = 2131297716;
   public static final int label_discount = 2131297717;
   public static final int label_discount_coupon = 2131297718;
   public static final int label_need_pay = 2131297719;
   public static final int label_original_price = 2131297720;
   public static final int label_study_card = 2131297721;
   /**
    * layout_bottom_no_more (2131297734) and layout_no_more (2131297749) are two different values,
    * as are layout_loading (2131297744) and loading_layout (2131298250).
    */
   public static final int layout_bottom = 2131297733;
   public static final int layout_bottom_no_more = 2131297734;
   public static final int layout_loading = 2131297744;
   public static final int layout_no_more = 2131297749;
   public static final int layout_title = 2131297760;
   public static final int layout_top = 2131297761;
   /**
    * left, at 2131298145, lies 384 above layout_top at 2131297761, with no field between them.
    */
   public static final int left = 2131298145;
   /**
    * line1 to line3 take 2131298167 to 2131298169. line_end follows at 2131298171 because digits
    * sort before the underscore. linearLayout4 (2131298179) comes after all the line_ names
    * because the underscore sorts before a.
    */
   public static final int line1 = 2131298167;
   public static final int line2 = 2131298168;
   public static final int line3 = 2131298169;
   public static final int line_end = 2131298171;
   public static final int line_horizontal = 2131298172;
   public static final int line_huabei = 2131298173;
   public static final int line_jd = 2131298174;
   public static final int line_start = 2131298176;
   public static final int line_vertical = 2131298177;
   public static final int linearLayout4 = 2131298179;
   public static final int listMode = 2131298181;
   public static final int list_item = 2131298184;
   /**
    * ll_container is 2131298213 and ll_middle is 2131298226, thirteen apart.
    */
   public static final int ll_container = 2131298213;
   public static final int ll_middle = 2131298226;
   /**
    * loadMoreLayout, loadMoreProgressBar and loadMoreText are 2131298238, 2131298239 and
    * 2131298241. They sort before loadingImageView (2131298246) because capital M comes before
    * lowercase i.
    */
   public static final int loadMoreLayout = 2131298238;
   public static final int loadMoreProgressBar = 2131298239;
   public static final int loadMoreText = 2131298241;
   public static final int loadingImageView = 2131298246;
   public static final int loading_layout = 2131298250;
   /**
    * loading_progress_bar (2131298253), progress_bar (2131298649) and progressbar_internal
    * (2131298657) are three unrelated values.
    */
   public static final int loading_progress_bar = 2131298253;
   public static final int loading_view = 2131298256;
   /**
    * The fifteen make_receipt_ fields are consecutive, 2131298270 to 2131298284.
    */
   public static final int make_receipt_cash_pay_view = 2131298270;
   public static final int make_receipt_learn_card_view = 2131298271;
   public static final int make_receipt_mail_edit_view = 2131298272;
   public static final int make_receipt_order_money_view = 2131298273;
   public static final int make_receipt_person_type = 2131298274;
   public static final int make_receipt_radio_group_view = 2131298275;
   public static final int make_receipt_real_money_view = 2131298276;
   public static final int make_receipt_root_view = 2131298277;
   public static final int make_receipt_submit_view = 2131298278;
   public static final int make_receipt_unit_more_info_layout = 2131298279;
   public static final int make_receipt_unit_number_edit_view = 2131298280;
   public static final int make_receipt_unit_number_layout = 2131298281;
   public static final int make_receipt_unit_type = 2131298282;
   public static final int make_receipt_user_name_edit_view = 2131298283;
   public static final int make_receipt_user_name_notice_view = 2131298284;
   /**
    * After media_actions (2131298309) and message (2131298311), the values keep rising in steps of
    * one to forty.
    */
   public static final int media_actions = 2131298309;
   public static final int message = 2131298311;
   public static final int middle = 2131298338;
   public static final int min = 2131298342;
   public static final int month = 2131298353;
   public static final int multiply = 2131298398;
   public static final int need_pay = 2131298406;
   public static final int never = 2131298409;
   /**
    * none and normal are adjacent (2131298433, 2131298434). off and on, below, are two apart
    * (2131298441, 2131298443).
    */
   public static final int none = 2131298433;
   public static final int normal = 2131298434;
   public static final int notification_background = 2131298437;
   public static final int notification_main_column = 2131298438;
   public static final int notification_main_column_container = 2131298439;
   public static final int off = 2131298441;
   public static final int on = 2131298443;
   /**
    * options1 to options3 take 2131298453 to 2131298455, and optionspicker follows at 2131298456
    * because digits sort before lowercase letters.
    */
   public static final int options1 = 2131298453;
   public static final int options2 = 2131298454;
   public static final int options3 = 2131298455;
   public static final int optionspicker = 2131298456;
   /**
    * The twelve order_ fields are consecutive, 2131298458 to 2131298469.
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
   public static final int original_price = 2131298471;
   public static final int outmost_container = 2131298474;
   public static final int packed = 2131298477;
   public static final int parent = 2131298492;
   public static final int parentPanel = 2131298493;
   /**
    * pay_tips (2131298506) and pay_type_layout (2131298507) are adjacent. pay_type_layout is a
    * separate value from rg_pay_type (2131298806).
    */
   public static final int pay_tips = 2131298506;
   public static final int pay_type_layout = 2131298507;
   public static final int percent = 2131298511;
   public static final int pintuan_info = 2131298543;
   /**
    * The ten pop_receipt_ fields are consecutive, 2131298567 to 2131298576.
    */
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
   /**
    * price_number and price_unit are adjacent, 2131298598 and 2131298599.
    */
   public static final int price_number = 2131298598;
   public static final int price_unit = 2131298599;
   /**
    * The four progress_ fields take 2131298649 to 2131298652. progressbar_internal follows at
    * 2131298657 because the underscore sorts before lowercase b.
    */
   public static final int progress_bar = 2131298649;
   public static final int progress_bar_parent = 2131298650;
   public static final int progress_circular = 2131298651;
   public static final int progress_horizontal = 2131298652;
   public static final int progressbar_internal = 2131298657;
   /**
    * radio is 2131298677. The seven rb_ fields take 2131298682 to 2131298698 with gaps, so none of
    * them can be reached from another by a fixed step.
    */
   public static final int radio = 2131298677;
   public static final int rb_alipay = 2131298682;
   public static final int rb_coupon_unusable = 2131298685;
   public static final int rb_coupon_usable = 2131298686;
   public static final int rb_hbfq_pay = 2131298689;
   public static final int rb_jd_pay = 2131298690;
   public static final int rb_study_card_pay = 2131298695;
   public static final int rb_wechat_pay = 2131298698;
   /**
    * The nineteen receipt_detail_ fields are consecutive, 2131298699 to 2131298717.
    * receipt_more_info_pop_window_close_view continues at 2131298718.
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
   /**
    * recycler_view (2131298743) and refresh_footer (2131298745) are separate from the prefixed
    * recycler and refresh fields elsewhere, such as inner_recycler_view (2131297336).
    */
   public static final int recycler_view = 2131298743;
   public static final int refresh_footer = 2131298745;
   /**
    * rg_coupon is 2131298802 and rg_pay_type is 2131298806. right follows at 2131298807, then
    * right_icon at 2131298814 and right_side at 2131298818.
    */
   public static final int rg_coupon = 2131298802;
   public static final int rg_pay_type = 2131298806;
   public static final int right = 2131298807;
   public static final int right_icon = 2131298814;
   public static final int right_side = 2131298818;
   /**
    * The five rl_ fields take 2131298834, 2131298835, 2131298843, 2131298849 and 2131298851.
    */
   public static final int rl_enroll_area = 2131298834;
   public static final int rl_enroll_time = 2131298835;
   public static final int rl_no_data = 2131298843;
   public static final int rl_tips = 2131298849;
   public static final int rl_webview_container = 2131298851;
   /**
    * root (2131298874) and root_view (2131298876) are different values, as are outmost_container
    * and the other container fields.
    */
   public static final int root = 2131298874;
   public static final int root_view = 2131298876;
   public static final int rv_topbar = 2131298880;
   public static final int screen = 2131298903;
   /**
    * scrollIndicatorDown, scrollIndicatorUp and scrollView are 2131298906 to 2131298908.
    * scrollable follows at 2131298910 because capital V sorts before lowercase a.
    */
   public static final int scrollIndicatorDown = 2131298906;
   public static final int scrollIndicatorUp = 2131298907;
   public static final int scrollView = 2131298908;
   public static final int scrollable = 2131298910;
   /**
    * The search_ fields run from 2131298913 to 2131298929 with gaps at 2131298915, 2131298920,
    * 2131298921 and 2131298924 to 2131298927.
    */
   public static final int search_badge = 2131298913;
   public static final int search_bar = 2131298914;
   public static final int search_button = 2131298916;
   public static final int search_close_btn = 2131298917;
   public static final int search_edit_frame = 2131298918;
   public static final int search_go_btn = 2131298919;
   public static final int search_mag_icon = 2131298922;
   public static final int search_plate = 2131298923;
   public static final int search_src_text = 2131298928;
   public static final int search_voice_btn = 2131298929;
   public static final int second = 2131298930;
   public static final int select_dialog_listview = 2131298943;
   public static final int sensors_analytics_debug_mode_cancel = 2131298954;
   public static final int sensors_analytics_debug_mode_message = 2131298955;
   public static final int sensors_analytics_debug_mode_only = 2131298956;
   public static final int sensors_analytics_debug_mode_title = 2131298957;
   public static final int sensors_analytics_debug_mode_track = 2131298958;
   public static final int sensors_analytics_tag_view_activity = 2131298961;
   public static final int sensors_analytics_tag_view_fragment_name = 2131298962;
   public static final int sensors_analytics_tag_view_fragment_name2 = 2131298963;
   public static final int sensors_analytics_tag_view_id = 2131298964;
   public static final int sensors_analytics_tag_view_ignored = 2131298965;
   public static final int sensors_analytics_tag_view_onclick_timestamp = 2131298966;
   public static final int sensors_analytics_tag_view_properties = 2131298967;
   public static final int sensors_analytics_tag_view_value = 2131298969;
   /**
    * share_header_content_layout is 2131298984, and shortcut is 18 higher at 2131299002.
    */
   public static final int share_header_content_layout = 2131298984;
   public static final int shortcut = 2131299002;
   /**
    * showCustom, showHome and showTitle are consecutive, 2131299003 to 2131299005.
    */
   public static final int showCustom = 2131299003;
   public static final int showHome = 2131299004;
   public static final int showTitle = 2131299005;
   /**
    * smart_refresh_layout (2131299016) and inner_smart_refresh_layout (2131297337) are distinct
    * values.
    */
   public static final int smart_refresh_layout = 2131299016;
   public static final int socialize_image_view = 2131299021;
   public static final int socialize_text_view = 2131299022;
   public static final int spacer = 2131299028;
   /**
    * split_action_bar, spread, spread_inside, src_atop, src_in and src_over take the six
    * consecutive values 2131299049 to 2131299054.
    */
   public static final int split_action_bar = 2131299049;
   public static final int spread = 2131299050;
   public static final int spread_inside = 2131299051;
   public static final int src_atop = 2131299052;
   public static final int src_in = 2131299053;
   public static final int src_over = 2131299054;
   /**
    * start (2131299057), beginning (2131296405), end (2131297020) and line_start (2131298176) are
    * each their own value.
    */
   public static final int start = 2131299057;
   public static final int start_to_learn_view = 2131299058;
   public static final int status_bar_latest_event_content = 2131299060;
   public static final int status_view = 2131299061;
   public static final int study_card = 2131299069;
   /**
    * submenuarrow, at 2131299132, lies 63 above study_card at 2131299069.
    */
   public static final int submenuarrow = 2131299132;
   public static final int submit_area = 2131299135;
   public static final int super_easy_refresh_head_progress_bar = 2131299141;
   public static final int switch_buy_package = 2131299148;
   /**
    * tabMode (2131299156) sorts before tab_red_point and tab_text because capital M comes before
    * the underscore.
    */
   public static final int tabMode = 2131299156;
   public static final int tab_red_point = 2131299161;
   public static final int tab_text = 2131299162;
   /**
    * The tag_ fields take 2131299168 to 2131299171, then 2131299179, 2131299181, 2131299183 and
    * 2131299184.
    */
   public static final int tag_accessibility_actions = 2131299168;
   public static final int tag_accessibility_clickable_spans = 2131299169;
   public static final int tag_accessibility_heading = 2131299170;
   public static final int tag_accessibility_pane_title = 2131299171;
   public static final int tag_screen_reader_focusable = 2131299179;
   public static final int tag_transition_group = 2131299181;
   public static final int tag_unhandled_key_event_manager = 2131299183;
   public static final int tag_unhandled_key_listeners = 2131299184;
   /**
    * text, text1 and text2 are consecutive, 2131299202 to 2131299204. The capital-S names and
    * textView names follow, and the text_ names come last because the underscore sorts after
    * letters and digits.
    */
   public static final int text = 2131299202;
   public static final int text1 = 2131299203;
   public static final int text2 = 2131299204;
   public static final int textSpacerNoButtons = 2131299208;
   public static final int textSpacerNoTitle = 2131299209;
   /**
    * textView22, textView28 and textView4 hold 2131299224, 2131299228 and 2131299230. textView4
    * comes last because '4' is greater than '2' at the first character where they differ.
    */
   public static final int textView22 = 2131299224;
   public static final int textView28 = 2131299228;
   public static final int textView4 = 2131299230;
   /**
    * The text_ fields spread from 2131299246 to 2131299397 with wide gaps, for example 23 between
    * text_cancel and text_date.
    */
   public static final int text_cancel = 2131299246;
   public static final int text_date = 2131299269;
   public static final int text_delivery_context = 2131299274;
   public static final int text_delivery_context_guide = 2131299275;
   public static final int text_delivery_status = 2131299276;
   public static final int text_detail_info = 2131299278;
   public static final int text_expand = 2131299287;
   public static final int text_guide = 2131299296;
   public static final int text_item_name = 2131299307;
   public static final int text_loading_tips = 2131299311;
   public static final int text_logistics_state = 2131299312;
   public static final int text_order_number = 2131299326;
   public static final int text_second_category_name = 2131299368;
   public static final int text_time = 2131299395;
   public static final int text_title = 2131299397;
   /**
    * time (2131299417), text_time (2131299395) and tv_time (2131299812) are three distinct values.
    */
   public static final int time = 2131299417;
   public static final int timepicker = 2131299422;
   /**
    * title, titleDividerNoCustom, title_back, title_bar and title_template hold 2131299431 to
    * 2131299448. tvTitle (2131299506), tv_title (2131299822) and text_title (2131299397) differ
    * from all of them.
    */
   public static final int title = 2131299431;
   public static final int titleDividerNoCustom = 2131299433;
   public static final int title_back = 2131299435;
   public static final int title_bar = 2131299438;
   public static final int title_template = 2131299448;
   /**
    * top and topPanel are adjacent (2131299468, 2131299469). triangle follows 27 higher.
    */
   public static final int top = 2131299468;
   public static final int topPanel = 2131299469;
   public static final int triangle = 2131299496;
   /**
    * tvTitle sorts before every tv_ name because capital T comes before the underscore.
    */
   public static final int tvTitle = 2131299506;
   /**
    * The 76 tv_ fields run from 2131299509 to 2131299833. Only short stretches are consecutive, so
    * treat each one as a separate value.
    */
   public static final int tv_address = 2131299509;
   public static final int tv_address_tips = 2131299510;
   public static final int tv_agreement = 2131299514;
   public static final int tv_area = 2131299517;
   public static final int tv_audit = 2131299520;
   public static final int tv_audit_tips = 2131299521;
   public static final int tv_cancel = 2131299533;
   public static final int tv_check_all = 2131299543;
   public static final int tv_complete = 2131299549;
   public static final int tv_complete_tips = 2131299550;
   public static final int tv_coupon = 2131299561;
   public static final int tv_coupon_label = 2131299563;
   public static final int tv_delivery_company = 2131299577;
   public static final int tv_delivery_detail_info = 2131299578;
   public static final int tv_delivery_status = 2131299579;
   /**
    * The eight tv_enroll_ fields are consecutive, 2131299597 to 2131299604.
    */
   public static final int tv_enroll_area_label = 2131299597;
   public static final int tv_enroll_email_label = 2131299598;
   public static final int tv_enroll_label = 2131299599;
   public static final int tv_enroll_name_label = 2131299600;
   public static final int tv_enroll_phone_label = 2131299601;
   public static final int tv_enroll_time_label = 2131299602;
   public static final int tv_enroll_tips = 2131299603;
   public static final int tv_enroll_tips_label = 2131299604;
   public static final int tv_error_page_desc = 2131299606;
   public static final int tv_flag_gift = 2131299618;
   public static final int tv_flag_meterial = 2131299619;
   public static final int tv_freight_label = 2131299623;
   public static final int tv_freight_price = 2131299624;
   public static final int tv_fujian_download = 2131299628;
   public static final int tv_gift = 2131299631;
   public static final int tv_gift_list = 2131299632;
   public static final int tv_goods_name = 2131299635;
   public static final int tv_goods_price = 2131299636;
   public static final int tv_goods_weight = 2131299637;
   public static final int tv_invoice_state = 2131299656;
   public static final int tv_label = 2131299664;
   public static final int tv_left = 2131299669;
   public static final int tv_logistics_name = 2131299686;
   public static final int tv_material_name = 2131299690;
   public static final int tv_modify = 2131299695;
   public static final int tv_multi_logistics_name = 2131299697;
   public static final int tv_name = 2131299700;
   public static final int tv_no_more_tips = 2131299705;
   public static final int tv_nopay = 2131299706;
   public static final int tv_nosupport_study_card = 2131299707;
   public static final int tv_order_confirm_time = 2131299711;
   public static final int tv_order_no = 2131299712;
   /**
    * tv_package_goods, tv_package_goods_name and tv_package_goods_price are consecutive,
    * 2131299717 to 2131299719.
    */
   public static final int tv_package_goods = 2131299717;
   public static final int tv_package_goods_name = 2131299718;
   public static final int tv_package_goods_price = 2131299719;
   public static final int tv_pay_balance = 2131299721;
   public static final int tv_pay_status = 2131299722;
   public static final int tv_payed = 2131299723;
   public static final int tv_phone = 2131299724;
   public static final int tv_pintuan_state = 2131299727;
   public static final int tv_price = 2131299737;
   public static final int tv_proxy_sign_goods_name = 2131299746;
   public static final int tv_publish_status = 2131299747;
   public static final int tv_receipt_content = 2131299757;
   public static final int tv_receipt_type = 2131299758;
   public static final int tv_save_or_edit = 2131299765;
   public static final int tv_show_pintuan_detail = 2131299774;
   /**
    * tv_step_1 to tv_step_3 are consecutive, 2131299779 to 2131299781.
    */
   public static final int tv_step_1 = 2131299779;
   public static final int tv_step_2 = 2131299780;
   public static final int tv_step_3 = 2131299781;
   public static final int tv_submit = 2131299797;
   public static final int tv_submit_tips = 2131299798;
   public static final int tv_success_message = 2131299801;
   public static final int tv_sure = 2131299805;
   /**
    * tv_time is 2131299812, and tv_time1 to tv_time3 follow at 2131299813 to 2131299815, so the
    * unsuffixed name takes the lowest value.
    */
   public static final int tv_time = 2131299812;
   public static final int tv_time1 = 2131299813;
   public static final int tv_time2 = 2131299814;
   public static final int tv_time3 = 2131299815;
   public static final int tv_tips = 2131299818;
   public static final int tv_title = 2131299822;
   public static final int tv_toast_msg = 2131299833;
   /**
    * The fourteen fields from here to 2131299891 are consecutive, starting at 2131299878.
    */
   public static final int umeng_back = 2131299878;
   public static final int umeng_del = 2131299879;
   public static final int umeng_image_edge = 2131299880;
   public static final int umeng_share_btn = 2131299881;
   public static final int umeng_share_icon = 2131299882;
   public static final int umeng_socialize_follow = 2131299883;
   public static final int umeng_socialize_follow_check = 2131299884;
   public static final int umeng_socialize_share_bottom_area = 2131299885;
   public static final int umeng_socialize_share_edittext = 2131299886;
   public static final int umeng_socialize_share_titlebar = 2131299887;
   public static final int umeng_socialize_share_word_num = 2131299888;
   public static final int umeng_socialize_titlebar = 2131299889;
   public static final int umeng_title = 2131299890;
   public static final int umeng_web_title = 2131299891;
   /**
    * unchecked, underline and uniform are consecutive, 2131299893 to 2131299895. up (2131299898)
    * and useLogo (2131299904) follow.
    */
   public static final int unchecked = 2131299893;
   public static final int underline = 2131299894;
   public static final int uniform = 2131299895;
   public static final int up = 2131299898;
   public static final int useLogo = 2131299904;
   /**
    * The thirteen user_address_ fields are consecutive, 2131299905 to 2131299917.
    */
   public static final int user_address_detail_location_edit = 2131299905;
   public static final int user_address_detail_location_layout = 2131299906;
   public static final int user_address_detail_name_edit = 2131299907;
   public static final int user_address_detail_phone_edit = 2131299908;
   public static final int user_address_list_recycler_view = 2131299909;
   public static final int user_address_list_status_view = 2131299910;
   public static final int user_address_list_swipe_refresh_layout = 2131299911;
   public static final int user_address_location_detail_edit = 2131299912;
   public static final int user_address_location_detail_layout = 2131299913;
   public static final int user_address_location_layout = 2131299914;
   public static final int user_address_location_save_view = 2131299915;
   public static final int user_address_name_layout = 2131299916;
   public static final int user_address_phone_layout = 2131299917;
   /**
    * This field is 2131300007, 90 above user_address_phone_layout. fragment_container_view_tag,
    * with a related name, sits at 2131297141.
    */
   public static final int visible_removing_fragment_view_tag = 2131300007;
   /**
    * webView, web_show and web_view take 2131300013 to 2131300015. They are three different
    * values, whatever their names suggest.
    */
   public static final int webView = 2131300013;
   public static final int web_show = 2131300014;
   public static final int web_view = 2131300015;
   /**
    * The wheelview_ fields step by two: 2131300030, 2131300032 and 2131300034.
    */
   public static final int wheelview_city = 2131300030;
   public static final int wheelview_learn_time = 2131300032;
   public static final int wheelview_province = 2131300034;
   /**
    * withText, wrap and wrap_content are consecutive, 2131300035 to 2131300037.
    */
   public static final int withText = 2131300035;
   public static final int wrap = 2131300036;
   public static final int wrap_content = 2131300037;
   /**
    * year, at 2131300041, is the largest value in the table, 3775 above FixedBehind's 2131296266.
    * So the 613 fields cover only part of that span. It is 16183606 below Integer.MAX_VALUE, so
    * every value here is a positive int.
    */
   public static final int year = 2131300041;

   /**
    * The class holds only static constants, and the private constructor keeps other classes from
    * creating instances with new.
    */
   private R$id() {
   }
}

/*
 * Holds one public static final int for each name, and each value is a fixed identifier. The class
 * is final and its only constructor is private, so it cannot be instantiated from other classes
 * and its fields are read statically. Entries are ordered by the character codes of their names:
 * uppercase letters come before digits-free lowercase ones, digits before uppercase, and an
 * underscore after uppercase but before lowercase. The values rise strictly in that order, so no
 * two fields share a value. Every field is a constant variable, so its value is copied into any
 * class that reads it, and a changed number only reaches readers that are compiled again.
 */
package com.lorlanex.android.platform;

/**
 * No field is assigned at run time; the class serves only as a namespace for the int constants
 * below.
 */
public final class R$id {
    /**
     * FixedBehind, at 2131296266, is the smallest value here. Names starting with an uppercase
     * letter come first, so Translate (2131296276) still precedes
     * accessibility_action_clickable_span (2131296278).
     */
    public static final int FixedBehind = 2131296266;
    public static final int FixedFront = 2131296267;
    /**
     * Values are not contiguous: FixedFront is 2131296267 but MatchLayout is 2131296269, so code
     * must not derive one identifier by adding an offset to another.
     */
    public static final int MatchLayout = 2131296269;
    public static final int Scale = 2131296273;
    public static final int Translate = 2131296276;
    public static final int accessibility_action_clickable_span = 2131296278;
    /**
     * The custom action entries have suffixes 0 to 31, thirty-two constants, but they follow text
     * order rather than numeric order: after _0 (2131296279) and _1 (2131296280) comes _10
     * (2131296281), not _2.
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
     * Worked example of the text ordering: accessibility_custom_action_2 is 2131296291, which is
     * _0's value plus 12, not plus 2, because _1 and the ten suffixes 10 through 19 sort ahead of
     * it.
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
     * _3 (2131296302) sits after _29 and before _30, again by text order, so an action number can
     * only be mapped to its constant by name, not by arithmetic.
     */
    public static final int accessibility_custom_action_3 = 2131296302;
    public static final int accessibility_custom_action_30 = 2131296303;
    public static final int accessibility_custom_action_31 = 2131296304;
    /**
     * _4 through _9 take the consecutive values 2131296305 to 2131296310 because no two-digit
     * suffix here starts with 4 to 9.
     */
    public static final int accessibility_custom_action_4 = 2131296305;
    public static final int accessibility_custom_action_5 = 2131296306;
    public static final int accessibility_custom_action_6 = 2131296307;
    public static final int accessibility_custom_action_7 = 2131296308;
    public static final int accessibility_custom_action_8 = 2131296309;
    public static final int accessibility_custom_action_9 = 2131296310;
    /**
     * After _9 (2131296310) the next value is 2131296312, for action_bar, so one value is skipped.
     */
    public static final int action_bar = 2131296312;
    public static final int action_bar_activity_content = 2131296313;
    public static final int action_bar_container = 2131296314;
    /**
     * action_bar_root is 2131296316 although action_bar_container is 2131296314, another skipped
     * value inside an otherwise alphabetical run.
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
    public static final int activity_chooser_view_content = 2131296334;
    public static final int add = 2131296336;
    public static final int alertTitle = 2131296339;
    public static final int async = 2131296363;
    public static final int blocking = 2131296411;
    public static final int bottom = 2131296418;
    /**
     * btnCancel (2131296440) precedes buttonPanel (2131296495) because t sorts before u in the
     * second character; names are ordered by raw characters, not by words.
     */
    public static final int btnCancel = 2131296440;
    public static final int btnSubmit = 2131296441;
    public static final int buttonPanel = 2131296495;
    public static final int cb_eye = 2131296570;
    public static final int center = 2131296573;
    /**
     * checkbox and checked hold the neighbouring values 2131296640 and 2131296641. Each is a
     * constant expression, so any of these fields can be compared with == or used as a switch case
     * label.
     */
    public static final int checkbox = 2131296640;
    public static final int checked = 2131296641;
    public static final int chronometer = 2131296655;
    /**
     * Sorting uses the whole name, so comment_dialog_left_button (2131296685) precedes
     * common_dialog_bottom_panel (2131296708): the fifth character e sorts before o.
     */
    public static final int comment_dialog_left_button = 2131296685;
    public static final int comment_dialog_right_button = 2131296686;
    public static final int common_dialog_bottom_panel = 2131296708;
    public static final int common_dialog_content_panel = 2131296709;
    public static final int common_dialog_custom = 2131296710;
    public static final int common_dialog_custom_panel = 2131296711;
    public static final int common_dialog_divider = 2131296712;
    /**
     * common_dialog_middle_button is 2131296714, two past common_dialog_divider at 2131296712, so
     * no field in this class holds 2131296713.
     */
    public static final int common_dialog_middle_button = 2131296714;
    public static final int common_dialog_scrollview = 2131296715;
    public static final int common_dialog_tv_message = 2131296716;
    public static final int common_dialog_tv_title = 2131296717;
    public static final int common_divider_left = 2131296718;
    public static final int common_divider_right = 2131296719;
    public static final int common_share_content_margin_top_view = 2131296721;
    public static final int common_share_pop_cancel_view = 2131296722;
    public static final int common_share_pop_forward = 2131296723;
    public static final int common_share_pop_friends_view = 2131296724;
    public static final int common_share_pop_wechat_view = 2131296725;
    public static final int constaint_layout_center = 2131296731;
    public static final int container = 2131296744;
    public static final int content = 2131296749;
    public static final int contentPanel = 2131296750;
    public static final int content_container = 2131296751;
    /**
     * ctv_faq_group_second_category_title_view is 2131296917, which is 166 above content_container
     * (2131296751); gaps between neighbours can be large as well as small.
     */
    public static final int ctv_faq_group_second_category_title_view = 2131296917;
    public static final int custom = 2131296921;
    public static final int customPanel = 2131296922;
    public static final int day = 2131296930;
    public static final int decor_content_parent = 2131296931;
    public static final int default_activity_button = 2131296932;
    public static final int dialog_button = 2131296946;
    public static final int edit_query = 2131297001;
    public static final int end = 2131297020;
    public static final int et_container = 2131297027;
    public static final int expand_activities_button = 2131297059;
    public static final int expanded_menu = 2131297061;
    public static final int faq_group_list_activity_header_layout = 2131297067;
    /**
     * faq_group_list_activity_header_layout (2131297067) precedes
     * faq_group_second_category_title_checked_img (2131297073) because l sorts before s after the
     * shared faq_group_ prefix.
     */
    public static final int faq_group_second_category_title_checked_img = 2131297073;
    public static final int fill = 2131297095;
    public static final int fixed = 2131297109;
    public static final int fl_container = 2131297114;
    public static final int footerView = 2131297128;
    public static final int forever = 2131297135;
    public static final int gone = 2131297173;
    public static final int group_divider = 2131297202;
    public static final int guide_view = 2131297218;
    /**
     * home (2131297232) comes before hour (2131297241) because m sorts before u in the third
     * character.
     */
    public static final int home = 2131297232;
    public static final int hour = 2131297241;
    /**
     * The hq_dialog_ entries, together with hq_divider_middle and hq_title_panel, take twelve
     * consecutive values, 2131297244 to 2131297255, one per name with no gap.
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
    public static final int hq_divider_middle = 2131297254;
    public static final int hq_title_panel = 2131297255;
    /**
     * icon (2131297256) directly follows hq_title_panel with no gap, but icon_group jumps to
     * 2131297268.
     */
    public static final int icon = 2131297256;
    public static final int icon_group = 2131297268;
    /**
     * image is 2131297292 and image2 is 2131297294. A name sorts right after any name that is its
     * prefix, which is why image comes before image2.
     */
    public static final int image = 2131297292;
    public static final int image2 = 2131297294;
    public static final int info = 2131297333;
    public static final int inner_recycler_view = 2131297336;
    public static final int inner_smart_refresh_layout = 2131297337;
    public static final int invisible = 2131297338;
    public static final int italic = 2131297339;
    /**
     * item_touch_helper_previous_elevation, at 2131297568, is 229 above italic (2131297339), the
     * widest gap between neighbouring names that start with i.
     */
    public static final int item_touch_helper_previous_elevation = 2131297568;
    /**
     * The iv_ names are sorted by the letters after iv_, so iv_arrow (2131297596) leads this group
     * and iv_toast_status (2131297702) ends it.
     */
    public static final int iv_arrow = 2131297596;
    public static final int iv_bottom_close = 2131297607;
    public static final int iv_clean = 2131297609;
    public static final int iv_close = 2131297611;
    public static final int iv_error_page = 2131297633;
    public static final int iv_right = 2131297682;
    public static final int iv_toast_status = 2131297702;
    /**
     * layout_bottom (2131297733) precedes layout_bottom_no_more (2131297734); again the prefix
     * sorts first.
     */
    public static final int layout_bottom = 2131297733;
    public static final int layout_bottom_no_more = 2131297734;
    public static final int layout_loading = 2131297744;
    public static final int layout_no_more = 2131297749;
    public static final int layout_top = 2131297761;
    /**
     * left is 2131298145, which is 384 above layout_top (2131297761); nothing in this class
     * depends on the size of a gap.
     */
    public static final int left = 2131298145;
    /**
     * line1, line3, line_end, line_start and then linearLayout4 show digits sorting before
     * underscore and underscore before lowercase a, giving 2131298167, 2131298169, 2131298171,
     * 2131298176 and 2131298179.
     */
    public static final int line1 = 2131298167;
    public static final int line3 = 2131298169;
    public static final int line_end = 2131298171;
    public static final int line_start = 2131298176;
    public static final int linearLayout4 = 2131298179;
    /**
     * listMode (2131298181) comes before list_item (2131298184) because uppercase M sorts before
     * underscore.
     */
    public static final int listMode = 2131298181;
    public static final int list_item = 2131298184;
    public static final int ll_middle = 2131298226;
    /**
     * loadMoreLayout, loadMoreProgressBar and loadMoreText take 2131298238, 2131298239 and
     * 2131298241, skipping 2131298240 between them.
     */
    public static final int loadMoreLayout = 2131298238;
    public static final int loadMoreProgressBar = 2131298239;
    public static final int loadMoreText = 2131298241;
    public static final int loading_progress_bar = 2131298253;
    public static final int loading_view = 2131298256;
    public static final int message = 2131298311;
    public static final int min = 2131298342;
    public static final int month = 2131298353;
    public static final int multiply = 2131298398;
    public static final int none = 2131298433;
    public static final int normal = 2131298434;
    public static final int notification_background = 2131298437;
    public static final int notification_main_column = 2131298438;
    public static final int notification_main_column_container = 2131298439;
    public static final int off = 2131298441;
    public static final int on = 2131298443;
    /**
     * options1 to options3 are consecutive (2131298453 to 2131298455), and optionspicker follows
     * at 2131298456 because digits sort before lowercase letters.
     */
    public static final int options1 = 2131298453;
    public static final int options2 = 2131298454;
    public static final int options3 = 2131298455;
    public static final int optionspicker = 2131298456;
    public static final int outmost_container = 2131298474;
    public static final int packed = 2131298477;
    /**
     * parent (2131298492) precedes parentPanel (2131298493) because it is its prefix.
     */
    public static final int parent = 2131298492;
    public static final int parentPanel = 2131298493;
    public static final int percent = 2131298511;
    public static final int price_number = 2131298598;
    public static final int price_unit = 2131298599;
    /**
     * progress_bar, progress_bar_parent, progress_circular and progress_horizontal run from
     * 2131298649 to 2131298652 without a gap.
     */
    public static final int progress_bar = 2131298649;
    public static final int progress_bar_parent = 2131298650;
    public static final int progress_circular = 2131298651;
    public static final int progress_horizontal = 2131298652;
    public static final int radio = 2131298677;
    public static final int recycler_view = 2131298743;
    public static final int refresh_footer = 2131298745;
    /**
     * right (2131298807), right_icon (2131298814) and right_side (2131298818) show the prefix
     * first, then i before s.
     */
    public static final int right = 2131298807;
    public static final int right_icon = 2131298814;
    public static final int right_side = 2131298818;
    public static final int rl_no_data = 2131298843;
    public static final int root = 2131298874;
    public static final int rv_topbar = 2131298880;
    public static final int screen = 2131298903;
    public static final int scrollIndicatorDown = 2131298906;
    public static final int scrollIndicatorUp = 2131298907;
    public static final int scrollView = 2131298908;
    public static final int scrollable = 2131298910;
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
    /**
     * second (2131298930) directly follows the search_ names, which end at 2131298929, because a
     * sorts before c in the third character.
     */
    public static final int second = 2131298930;
    public static final int select_dialog_listview = 2131298943;
    /**
     * The entries sharing this prefix take 2131298954 to 2131298958, then 2131298961 to
     * 2131298967, then 2131298969, so the group is not one unbroken range.
     */
    public static final int sensors_analytics_debug_mode_cancel = 2131298954;
    public static final int sensors_analytics_debug_mode_message = 2131298955;
    public static final int sensors_analytics_debug_mode_only = 2131298956;
    public static final int sensors_analytics_debug_mode_title = 2131298957;
    public static final int sensors_analytics_debug_mode_track = 2131298958;
    public static final int sensors_analytics_tag_view_activity = 2131298961;
    public static final int sensors_analytics_tag_view_fragment_name = 2131298962;
    /**
     * A trailing digit sorts after the bare name, so the name ending fragment_name2 (2131298963)
     * directly follows the one ending fragment_name (2131298962).
     */
    public static final int sensors_analytics_tag_view_fragment_name2 = 2131298963;
    public static final int sensors_analytics_tag_view_id = 2131298964;
    public static final int sensors_analytics_tag_view_ignored = 2131298965;
    public static final int sensors_analytics_tag_view_onclick_timestamp = 2131298966;
    public static final int sensors_analytics_tag_view_properties = 2131298967;
    public static final int sensors_analytics_tag_view_value = 2131298969;
    public static final int share_header_content_layout = 2131298984;
    public static final int shortcut = 2131299002;
    public static final int smart_refresh_layout = 2131299016;
    public static final int socialize_image_view = 2131299021;
    public static final int socialize_text_view = 2131299022;
    public static final int spacer = 2131299028;
    public static final int split_action_bar = 2131299049;
    /**
     * spread (2131299050) precedes spread_inside (2131299051). src_atop, src_in and src_over then
     * take 2131299052 to 2131299054, because p sorts before r.
     */
    public static final int spread = 2131299050;
    public static final int spread_inside = 2131299051;
    public static final int src_atop = 2131299052;
    public static final int src_in = 2131299053;
    public static final int src_over = 2131299054;
    public static final int start = 2131299057;
    public static final int status_view = 2131299061;
    public static final int submenuarrow = 2131299132;
    public static final int submit_area = 2131299135;
    public static final int super_easy_refresh_head_progress_bar = 2131299141;
    /**
     * tabMode (2131299156) precedes tab_red_point (2131299161) and tab_text (2131299162):
     * uppercase sorts before underscore, then r before t.
     */
    public static final int tabMode = 2131299156;
    public static final int tab_red_point = 2131299161;
    public static final int tab_text = 2131299162;
    /**
     * The tag_ entries are not consecutive: they take 2131299168 to 2131299171, then 2131299179,
     * 2131299181, 2131299183 and 2131299184.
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
     * text, text1 and text2 are consecutive (2131299202 to 2131299204). textSpacerNoButtons
     * (2131299208) follows because digits sort before uppercase S, and text_cancel (2131299246)
     * comes after every name beginning textS.
     */
    public static final int text = 2131299202;
    public static final int text1 = 2131299203;
    public static final int text2 = 2131299204;
    public static final int textSpacerNoButtons = 2131299208;
    public static final int textSpacerNoTitle = 2131299209;
    public static final int text_cancel = 2131299246;
    public static final int text_expand = 2131299287;
    public static final int text_item_name = 2131299307;
    public static final int text_loading_tips = 2131299311;
    public static final int text_title = 2131299397;
    public static final int time = 2131299417;
    public static final int timepicker = 2131299422;
    /**
     * title (2131299431), titleDividerNoCustom (2131299433), title_bar (2131299438) and
     * title_template (2131299448) show the prefix first, then uppercase D, then the underscore
     * names with b before t.
     */
    public static final int title = 2131299431;
    public static final int titleDividerNoCustom = 2131299433;
    public static final int title_bar = 2131299438;
    public static final int title_template = 2131299448;
    public static final int top = 2131299468;
    public static final int topPanel = 2131299469;
    public static final int triangle = 2131299496;
    /**
     * tvTitle (2131299506) precedes every tv_ name, such as tv_cancel (2131299533), because
     * uppercase T sorts before underscore.
     */
    public static final int tvTitle = 2131299506;
    public static final int tv_cancel = 2131299533;
    public static final int tv_error_page_desc = 2131299606;
    public static final int tv_label = 2131299664;
    public static final int tv_left = 2131299669;
    public static final int tv_no_more_tips = 2131299705;
    public static final int tv_sure = 2131299805;
    public static final int tv_title = 2131299822;
    public static final int tv_toast_msg = 2131299833;
    /**
     * The fourteen names starting here share a prefix and take the consecutive values 2131299878
     * to 2131299891.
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
     * unchecked (2131299893) follows the previous block after a skip of one value; unchecked,
     * underline and uniform are then consecutive.
     */
    public static final int unchecked = 2131299893;
    public static final int underline = 2131299894;
    public static final int uniform = 2131299895;
    public static final int up = 2131299898;
    /**
     * webView, at 2131300013, sorts before wheelview_learn_time because e sorts before h. The
     * entries that follow rise strictly to 2131300041, the largest value in this class.
     */
    public static final int webView = 2131300013;
    public static final int wheelview_learn_time = 2131300032;
    /**
     * wrap (2131300036) and wrap_content (2131300037) again place a prefix immediately before its
     * extension.
     */
    public static final int wrap = 2131300036;
    public static final int wrap_content = 2131300037;
    public static final int year = 2131300041;

    /**
     * This constructor blocks instantiation from other classes; with no instance fields or
     * methods, an instance would have nothing to offer.
     */
    private R$id() {
    }
}

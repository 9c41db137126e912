/*
 * Supplies Android resource identifiers as public static final int constants, so other code can
 * refer to a value by name (for example R$id.title) instead of writing the raw number. Every value
 * follows the standard 0xPPTTEEEE layout, and all of them here share package byte 0x7f and type
 * byte 0x09, so they differ only in the low 16-bit entry index. The fields run in ascending value
 * order, which matches sorting the names by character code, and the entry indexes skip numbers in
 * places. The class holds only constants, with no state and no call order, and it cannot be
 * instantiated.
 */
package com.velrono.data;

/**
 * Declared final and given only static members, so there is nothing to subclass or instantiate.
 * The dollar sign is part of this top-level type's name, so Java source must write R$id rather
 * than R.id.
 */
public final class R$id {
  /**
   * Each constant is set from a constant expression, so javac copies the value into every class
   * that reads it, and changing a number here does not reach callers that are already compiled
   * until they are rebuilt. Worked example: 0x7f09000a splits into package 0x7f, type 0x09 and
   * entry 0x000a (10), which is 2131296266 in decimal.
   */
  public static final int FixedBehind = 0x7f09000a;

  /**
   * These are constant variables, so they may serve as case labels in a switch over an int.
   * Duplicate labels cannot arise within this class because its values strictly increase from one
   * field to the next.
   */
  public static final int FixedFront = 0x7f09000b;

  /**
   * The value jumps from 0x0b to 0x0d here, and similar gaps recur further down (0x14 to 0x16,
   * 0x36 to 0x38). Code must not assume the ids are contiguous or reach the next constant by
   * adding one.
   */
  public static final int MatchLayout = 0x7f09000d;

  public static final int Scale = 0x7f090011;

  /**
   * Capitalized names sort ahead of lowercase ones by character code ('T' is 0x54, 'a' is 0x61),
   * so Translate at 0x14 comes before accessibility_action_clickable_span at 0x16.
   */
  public static final int Translate = 0x7f090014;

  /**
   * Sorts before the custom-action block because 'a' (0x61) precedes 'c' (0x63) at the first
   * character where the names differ. It therefore takes 0x16, and the block starts at 0x17.
   */
  public static final int accessibility_action_clickable_span = 0x7f090016;

  /**
   * Starts a run of 32 consecutive values, 0x17 through 0x36, for suffixes 0 to 31. The run is
   * ordered by the suffix as text rather than as a number, so _1 is 0x18 and _10 is 0x19.
   */
  public static final int accessibility_custom_action_0 = 0x7f090017;

  public static final int accessibility_custom_action_1 = 0x7f090018;

  public static final int accessibility_custom_action_10 = 0x7f090019;

  public static final int accessibility_custom_action_11 = 0x7f09001a;

  public static final int accessibility_custom_action_12 = 0x7f09001b;

  public static final int accessibility_custom_action_13 = 0x7f09001c;

  public static final int accessibility_custom_action_14 = 0x7f09001d;

  public static final int accessibility_custom_action_15 = 0x7f09001e;

  public static final int accessibility_custom_action_16 = 0x7f09001f;

  public static final int accessibility_custom_action_17 = 0x7f090020;

  public static final int accessibility_custom_action_18 = 0x7f090021;

  public static final int accessibility_custom_action_19 = 0x7f090022;

  /**
   * The suffix is not an offset: adding 2 to the _0 value gives 0x7f090017 + 2 = 0x7f090019, which
   * is _10, while _2 is 0x7f090023. Mapping a position to its constant therefore needs an explicit
   * lookup over these names.
   */
  public static final int accessibility_custom_action_2 = 0x7f090023;

  public static final int accessibility_custom_action_20 = 0x7f090024;

  public static final int accessibility_custom_action_21 = 0x7f090025;

  public static final int accessibility_custom_action_22 = 0x7f090026;

  public static final int accessibility_custom_action_23 = 0x7f090027;

  public static final int accessibility_custom_action_24 = 0x7f090028;

  public static final int accessibility_custom_action_25 = 0x7f090029;

  public static final int accessibility_custom_action_26 = 0x7f09002a;

  public static final int accessibility_custom_action_27 = 0x7f09002b;

  public static final int accessibility_custom_action_28 = 0x7f09002c;

  public static final int accessibility_custom_action_29 = 0x7f09002d;

  /**
   * Suffix 3 lands at 0x2e, right after _29, and _30 and _31 follow it, because the text "3" sorts
   * after all the names whose suffix begins with "2".
   */
  public static final int accessibility_custom_action_3 = 0x7f09002e;

  public static final int accessibility_custom_action_30 = 0x7f09002f;

  public static final int accessibility_custom_action_31 = 0x7f090030;

  public static final int accessibility_custom_action_4 = 0x7f090031;

  public static final int accessibility_custom_action_5 = 0x7f090032;

  public static final int accessibility_custom_action_6 = 0x7f090033;

  public static final int accessibility_custom_action_7 = 0x7f090034;

  public static final int accessibility_custom_action_8 = 0x7f090035;

  /**
   * Last of the run, at 0x36. The next field, action_bar, is 0x38, so 0x37 has no constant in this
   * class.
   */
  public static final int accessibility_custom_action_9 = 0x7f090036;

  /**
   * Names sharing the action_ prefix continue in character-code order, so action_bar and its
   * longer action_bar_ variants (0x38 to 0x3f) come before action_container at 0x40.
   */
  public static final int action_bar = 0x7f090038;

  public static final int action_bar_activity_content = 0x7f090039;

  public static final int action_bar_container = 0x7f09003a;

  public static final int action_bar_root = 0x7f09003c;

  public static final int action_bar_spinner = 0x7f09003d;

  public static final int action_bar_subtitle = 0x7f09003e;

  public static final int action_bar_title = 0x7f09003f;

  public static final int action_container = 0x7f090040;

  public static final int action_context_bar = 0x7f090041;

  public static final int action_divider = 0x7f090042;

  public static final int action_image = 0x7f090043;

  public static final int action_menu_divider = 0x7f090045;

  public static final int action_menu_presenter = 0x7f090046;

  public static final int action_mode_bar = 0x7f090047;

  public static final int action_mode_bar_stub = 0x7f090048;

  public static final int action_mode_close_button = 0x7f090049;

  public static final int action_text = 0x7f09004a;

  /**
   * Follows action_text because '_' (0x5F) sorts before 's' (0x73), which puts action_text at 0x4a
   * and actions at 0x4b.
   */
  public static final int actions = 0x7f09004b;

  public static final int activity_chooser_view_content = 0x7f09004e;

  public static final int add = 0x7f090050;

  public static final int alertTitle = 0x7f090053;

  public static final int async = 0x7f09006b;

  public static final int blocking = 0x7f09009b;

  public static final int bottom = 0x7f0900a2;

  public static final int btnCancel = 0x7f0900b8;

  public static final int btnSubmit = 0x7f0900b9;

  public static final int buttonPanel = 0x7f0900ef;

  public static final int cb_eye = 0x7f09013a;

  public static final int center = 0x7f09013d;

  public static final int checkbox = 0x7f090180;

  public static final int checked = 0x7f090181;

  public static final int chronometer = 0x7f09018f;

  public static final int comment_dialog_left_button = 0x7f0901ad;

  public static final int comment_dialog_right_button = 0x7f0901ae;

  public static final int common_dialog_bottom_panel = 0x7f0901c4;

  public static final int common_dialog_content_panel = 0x7f0901c5;

  public static final int common_dialog_custom = 0x7f0901c6;

  public static final int common_dialog_custom_panel = 0x7f0901c7;

  public static final int common_dialog_divider = 0x7f0901c8;

  public static final int common_dialog_middle_button = 0x7f0901ca;

  public static final int common_dialog_scrollview = 0x7f0901cb;

  public static final int common_dialog_tv_message = 0x7f0901cc;

  public static final int common_dialog_tv_title = 0x7f0901cd;

  public static final int common_divider_left = 0x7f0901ce;

  public static final int common_divider_right = 0x7f0901cf;

  public static final int common_share_content_margin_top_view = 0x7f0901d1;

  public static final int common_share_pop_cancel_view = 0x7f0901d2;

  public static final int common_share_pop_forward = 0x7f0901d3;

  public static final int common_share_pop_friends_view = 0x7f0901d4;

  public static final int common_share_pop_wechat_view = 0x7f0901d5;

  public static final int constaint_layout_center = 0x7f0901db;

  public static final int container = 0x7f0901e8;

  /**
   * content, contentPanel and content_container take 0x1ed, 0x1ee and 0x1ef. A name that is a
   * prefix of another sorts first, and 'P' (0x50) sorts before '_' (0x5F).
   */
  public static final int content = 0x7f0901ed;

  public static final int contentPanel = 0x7f0901ee;

  public static final int content_container = 0x7f0901ef;

  public static final int ctv_faq_group_second_category_title_view = 0x7f090295;

  public static final int custom = 0x7f090299;

  public static final int customPanel = 0x7f09029a;

  public static final int day = 0x7f0902a2;

  public static final int decor_content_parent = 0x7f0902a3;

  public static final int default_activity_button = 0x7f0902a4;

  public static final int dialog_button = 0x7f0902b2;

  public static final int edit_query = 0x7f0902e9;

  public static final int end = 0x7f0902fc;

  public static final int et_container = 0x7f090303;

  /**
   * expand_activities_button (0x323) precedes expanded_menu (0x325) because at the seventh
   * character '_' (0x5F) is lower than 'e' (0x65).
   */
  public static final int expand_activities_button = 0x7f090323;

  public static final int expanded_menu = 0x7f090325;

  public static final int faq_group_list_activity_header_layout = 0x7f09032b;

  public static final int faq_group_second_category_title_checked_img = 0x7f090331;

  public static final int fill = 0x7f090347;

  public static final int fixed = 0x7f090355;

  public static final int fl_container = 0x7f09035a;

  public static final int footerView = 0x7f090368;

  public static final int forever = 0x7f09036f;

  public static final int gone = 0x7f090395;

  public static final int group_divider = 0x7f0903b2;

  public static final int guide_view = 0x7f0903c2;

  public static final int home = 0x7f0903d0;

  public static final int hour = 0x7f0903d9;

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

  public static final int icon = 0x7f0903e8;

  public static final int icon_group = 0x7f0903f4;

  public static final int image = 0x7f09040c;

  public static final int image2 = 0x7f09040e;

  public static final int info = 0x7f090435;

  public static final int inner_recycler_view = 0x7f090438;

  public static final int inner_smart_refresh_layout = 0x7f090439;

  public static final int invisible = 0x7f09043a;

  public static final int italic = 0x7f09043b;

  public static final int item_touch_helper_previous_elevation = 0x7f090520;

  public static final int iv_arrow = 0x7f09053c;

  public static final int iv_bottom_close = 0x7f090547;

  public static final int iv_clean = 0x7f090549;

  public static final int iv_close = 0x7f09054b;

  public static final int iv_error_page = 0x7f090561;

  public static final int iv_right = 0x7f090592;

  public static final int iv_toast_status = 0x7f0905a6;

  public static final int layout_bottom = 0x7f0905c5;

  public static final int layout_bottom_no_more = 0x7f0905c6;

  public static final int layout_loading = 0x7f0905d0;

  public static final int layout_no_more = 0x7f0905d5;

  public static final int layout_top = 0x7f0905e1;

  public static final int left = 0x7f090761;

  public static final int line1 = 0x7f090777;

  public static final int line3 = 0x7f090779;

  public static final int line_end = 0x7f09077b;

  public static final int line_start = 0x7f090780;

  /**
   * linearLayout4 (0x783) sits after line_start (0x780) because 'a' (0x61) is higher than '_'
   * (0x5F). line1 and line3 come earlier still, since digits sort below both.
   */
  public static final int linearLayout4 = 0x7f090783;

  public static final int listMode = 0x7f090785;

  public static final int list_item = 0x7f090788;

  public static final int ll_middle = 0x7f0907b2;

  /**
   * The three loadMore names (0x7be to 0x7c1) precede loading_progress_bar at 0x7cd because
   * uppercase 'M' (0x4D) sorts below lowercase 'i' (0x69).
   */
  public static final int loadMoreLayout = 0x7f0907be;

  public static final int loadMoreProgressBar = 0x7f0907bf;

  public static final int loadMoreText = 0x7f0907c1;

  public static final int loading_progress_bar = 0x7f0907cd;

  public static final int loading_view = 0x7f0907d0;

  public static final int message = 0x7f090807;

  public static final int min = 0x7f090826;

  public static final int month = 0x7f090831;

  public static final int multiply = 0x7f09085e;

  public static final int none = 0x7f090881;

  public static final int normal = 0x7f090882;

  public static final int notification_background = 0x7f090885;

  public static final int notification_main_column = 0x7f090886;

  public static final int notification_main_column_container = 0x7f090887;

  public static final int off = 0x7f090889;

  public static final int on = 0x7f09088b;

  public static final int options1 = 0x7f090895;

  public static final int options2 = 0x7f090896;

  public static final int options3 = 0x7f090897;

  public static final int optionspicker = 0x7f090898;

  public static final int outmost_container = 0x7f0908aa;

  public static final int packed = 0x7f0908ad;

  public static final int parent = 0x7f0908bc;

  public static final int parentPanel = 0x7f0908bd;

  public static final int percent = 0x7f0908cf;

  public static final int price_number = 0x7f090926;

  public static final int price_unit = 0x7f090927;

  public static final int progress_bar = 0x7f090959;

  public static final int progress_bar_parent = 0x7f09095a;

  public static final int progress_circular = 0x7f09095b;

  public static final int progress_horizontal = 0x7f09095c;

  public static final int radio = 0x7f090975;

  public static final int recycler_view = 0x7f0909b7;

  public static final int refresh_footer = 0x7f0909b9;

  public static final int right = 0x7f0909f7;

  public static final int right_icon = 0x7f0909fe;

  public static final int right_side = 0x7f090a02;

  public static final int rl_no_data = 0x7f090a1b;

  public static final int root = 0x7f090a3a;

  public static final int rv_topbar = 0x7f090a40;

  public static final int screen = 0x7f090a57;

  public static final int scrollIndicatorDown = 0x7f090a5a;

  public static final int scrollIndicatorUp = 0x7f090a5b;

  public static final int scrollView = 0x7f090a5c;

  public static final int scrollable = 0x7f090a5e;

  public static final int search_badge = 0x7f090a61;

  public static final int search_bar = 0x7f090a62;

  public static final int search_button = 0x7f090a64;

  public static final int search_close_btn = 0x7f090a65;

  public static final int search_edit_frame = 0x7f090a66;

  public static final int search_go_btn = 0x7f090a67;

  public static final int search_mag_icon = 0x7f090a6a;

  public static final int search_plate = 0x7f090a6b;

  public static final int search_src_text = 0x7f090a70;

  public static final int search_voice_btn = 0x7f090a71;

  public static final int second = 0x7f090a72;

  public static final int select_dialog_listview = 0x7f090a7f;

  public static final int sensors_analytics_debug_mode_cancel = 0x7f090a8a;

  public static final int sensors_analytics_debug_mode_message = 0x7f090a8b;

  public static final int sensors_analytics_debug_mode_only = 0x7f090a8c;

  public static final int sensors_analytics_debug_mode_title = 0x7f090a8d;

  public static final int sensors_analytics_debug_mode_track = 0x7f090a8e;

  /**
   * The sensors_analytics_tag_view_ entries run from 0xa91 to 0xa99 in name order, and
   * fragment_name2 sits directly after fragment_name because a name that extends another sorts
   * right after it. No field in this group holds 0xa98.
   */
  public static final int sensors_analytics_tag_view_activity = 0x7f090a91;

  public static final int sensors_analytics_tag_view_fragment_name = 0x7f090a92;

  public static final int sensors_analytics_tag_view_fragment_name2 = 0x7f090a93;

  public static final int sensors_analytics_tag_view_id = 0x7f090a94;

  public static final int sensors_analytics_tag_view_ignored = 0x7f090a95;

  public static final int sensors_analytics_tag_view_onclick_timestamp = 0x7f090a96;

  public static final int sensors_analytics_tag_view_properties = 0x7f090a97;

  public static final int sensors_analytics_tag_view_value = 0x7f090a99;

  public static final int share_header_content_layout = 0x7f090aa8;

  public static final int shortcut = 0x7f090aba;

  public static final int smart_refresh_layout = 0x7f090ac8;

  public static final int socialize_image_view = 0x7f090acd;

  public static final int socialize_text_view = 0x7f090ace;

  public static final int spacer = 0x7f090ad4;

  public static final int split_action_bar = 0x7f090ae9;

  public static final int spread = 0x7f090aea;

  public static final int spread_inside = 0x7f090aeb;

  public static final int src_atop = 0x7f090aec;

  public static final int src_in = 0x7f090aed;

  public static final int src_over = 0x7f090aee;

  public static final int start = 0x7f090af1;

  public static final int status_view = 0x7f090af5;

  public static final int submenuarrow = 0x7f090b3c;

  public static final int submit_area = 0x7f090b3f;

  public static final int super_easy_refresh_head_progress_bar = 0x7f090b45;

  public static final int tabMode = 0x7f090b54;

  public static final int tab_red_point = 0x7f090b59;

  public static final int tab_text = 0x7f090b5a;

  /**
   * The four tag_accessibility_ constants are adjacent at 0xb60 to 0xb63, and then the values skip
   * to 0xb6b for tag_screen_reader_focusable, so the tag_ names cannot be walked as one numeric
   * range.
   */
  public static final int tag_accessibility_actions = 0x7f090b60;

  public static final int tag_accessibility_clickable_spans = 0x7f090b61;

  public static final int tag_accessibility_heading = 0x7f090b62;

  public static final int tag_accessibility_pane_title = 0x7f090b63;

  public static final int tag_screen_reader_focusable = 0x7f090b6b;

  public static final int tag_transition_group = 0x7f090b6d;

  public static final int tag_unhandled_key_event_manager = 0x7f090b6f;

  public static final int tag_unhandled_key_listeners = 0x7f090b70;

  public static final int text = 0x7f090b82;

  /**
   * text, text1, text2, textSpacerNoButtons and textSpacerNoTitle hold 0xb82 to 0xb84 and then
   * 0xb88 and 0xb89. The digits come before the uppercase names because '1' is 0x31 and 'S' is
   * 0x53.
   */
  public static final int text1 = 0x7f090b83;

  public static final int text2 = 0x7f090b84;

  public static final int textSpacerNoButtons = 0x7f090b88;

  public static final int textSpacerNoTitle = 0x7f090b89;

  public static final int text_cancel = 0x7f090bae;

  public static final int text_expand = 0x7f090bd7;

  public static final int text_item_name = 0x7f090beb;

  public static final int text_loading_tips = 0x7f090bef;

  public static final int text_title = 0x7f090c45;

  public static final int time = 0x7f090c59;

  public static final int timepicker = 0x7f090c5e;

  public static final int title = 0x7f090c67;

  public static final int titleDividerNoCustom = 0x7f090c69;

  public static final int title_bar = 0x7f090c6e;

  public static final int title_template = 0x7f090c78;

  public static final int top = 0x7f090c8c;

  public static final int topPanel = 0x7f090c8d;

  public static final int triangle = 0x7f090ca8;

  /**
   * tvTitle (0xcb2) precedes the tv_ names, which start at 0xccd, because 'T' (0x54) sorts below
   * '_' (0x5F). Names that look alike can therefore be far apart numerically.
   */
  public static final int tvTitle = 0x7f090cb2;

  public static final int tv_cancel = 0x7f090ccd;

  public static final int tv_error_page_desc = 0x7f090d16;

  public static final int tv_label = 0x7f090d50;

  public static final int tv_left = 0x7f090d55;

  public static final int tv_no_more_tips = 0x7f090d79;

  public static final int tv_sure = 0x7f090ddd;

  public static final int tv_title = 0x7f090dee;

  public static final int tv_toast_msg = 0x7f090df9;

  public static final int umeng_back = 0x7f090e26;

  public static final int umeng_del = 0x7f090e27;

  public static final int umeng_image_edge = 0x7f090e28;

  public static final int umeng_share_btn = 0x7f090e29;

  public static final int umeng_share_icon = 0x7f090e2a;

  public static final int umeng_socialize_follow = 0x7f090e2b;

  public static final int umeng_socialize_follow_check = 0x7f090e2c;

  public static final int umeng_socialize_share_bottom_area = 0x7f090e2d;

  public static final int umeng_socialize_share_edittext = 0x7f090e2e;

  public static final int umeng_socialize_share_titlebar = 0x7f090e2f;

  public static final int umeng_socialize_share_word_num = 0x7f090e30;

  public static final int umeng_socialize_titlebar = 0x7f090e31;

  public static final int umeng_title = 0x7f090e32;

  public static final int umeng_web_title = 0x7f090e33;

  public static final int unchecked = 0x7f090e35;

  public static final int underline = 0x7f090e36;

  public static final int uniform = 0x7f090e37;

  public static final int up = 0x7f090e3a;

  public static final int webView = 0x7f090ead;

  public static final int wheelview_learn_time = 0x7f090ec0;

  public static final int wrap = 0x7f090ec4;

  public static final int wrap_content = 0x7f090ec5;

  /**
   * The highest value in the class is 0x7f090ec9, or 2131300041 in decimal. Because the top byte
   * is 0x7f, the sign bit is clear, so every id here is a positive int below Integer.MAX_VALUE
   * (2147483647).
   */
  public static final int year = 0x7f090ec9;

  /**
   * Private and empty, so no instance can be created from outside; callers only read the static
   * fields.
   */
  private R$id() {
  }
}

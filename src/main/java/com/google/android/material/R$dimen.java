/*
 * Holds a fixed table of named int constants in one final, non-instantiable class, with no methods
 * and no mutable state. Each entry is a public static final int set from a literal, so callers
 * read the values by class and field name and never through an instance. The field names are
 * sorted alphabetically, and the values climb with that order, mostly in consecutive runs that
 * share a name prefix, with jumps between some runs. Because every field is a compile-time
 * constant, the Java compiler copies each value into the classes that read it, so changing a
 * number here only takes effect once those classes are recompiled.
 */
package com.google.android.material;

/**
 * Declared final, and its only constructor is private, so the class can be neither subclassed nor
 * instantiated and serves purely as a namespace for the constants below. Every member is a
 * constant variable in the language's sense, so it can appear in constant expressions and as a
 * case label in a switch, and its value is fixed once the class is compiled; nothing at run time
 * can reassign it.
 */
public final class R$dimen {
    /**
     * The first run covers every abc_ name, from this field down to
     * abc_text_size_title_material_toolbar, and its values are consecutive. The run starts at
     * 2131165185 and ends at 2131165262, which is 78 entries with a step of one each time.
     * Inserting a name in the middle of such a run shifts the value of every later name by one, so
     * any stored copy of an old value would then point at a different name.
     */
    public static final int abc_action_bar_content_inset_material = 2131165185;
    public static final int abc_action_bar_content_inset_with_nav = 2131165186;
    public static final int abc_action_bar_default_height_material = 2131165187;
    public static final int abc_action_bar_default_padding_end_material = 2131165188;
    public static final int abc_action_bar_default_padding_start_material = 2131165189;
    public static final int abc_action_bar_elevation_material = 2131165190;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165191;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165192;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165193;
    public static final int abc_action_bar_stacked_max_height = 2131165194;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165195;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165196;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165197;
    public static final int abc_action_button_min_height_material = 2131165198;
    public static final int abc_action_button_min_width_material = 2131165199;
    public static final int abc_action_button_min_width_overflow_material = 2131165200;
    public static final int abc_alert_dialog_button_bar_height = 2131165201;
    public static final int abc_alert_dialog_button_dimen = 2131165202;
    public static final int abc_button_inset_horizontal_material = 2131165203;
    public static final int abc_button_inset_vertical_material = 2131165204;
    public static final int abc_button_padding_horizontal_material = 2131165205;
    public static final int abc_button_padding_vertical_material = 2131165206;
    public static final int abc_cascading_menus_min_smallest_width = 2131165207;
    public static final int abc_config_prefDialogWidth = 2131165208;
    public static final int abc_control_corner_material = 2131165209;
    public static final int abc_control_inset_material = 2131165210;
    public static final int abc_control_padding_material = 2131165211;
    public static final int abc_dialog_corner_radius_material = 2131165212;
    public static final int abc_dialog_fixed_height_major = 2131165213;
    public static final int abc_dialog_fixed_height_minor = 2131165214;
    public static final int abc_dialog_fixed_width_major = 2131165215;
    public static final int abc_dialog_fixed_width_minor = 2131165216;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165217;
    public static final int abc_dialog_list_padding_top_no_title = 2131165218;
    public static final int abc_dialog_min_width_major = 2131165219;
    public static final int abc_dialog_min_width_minor = 2131165220;
    public static final int abc_dialog_padding_material = 2131165221;
    public static final int abc_dialog_padding_top_material = 2131165222;
    public static final int abc_dialog_title_divider_material = 2131165223;
    public static final int abc_disabled_alpha_material_dark = 2131165224;
    public static final int abc_disabled_alpha_material_light = 2131165225;
    public static final int abc_dropdownitem_icon_width = 2131165226;
    public static final int abc_dropdownitem_text_padding_left = 2131165227;
    public static final int abc_dropdownitem_text_padding_right = 2131165228;
    public static final int abc_edit_text_inset_bottom_material = 2131165229;
    public static final int abc_edit_text_inset_horizontal_material = 2131165230;
    public static final int abc_edit_text_inset_top_material = 2131165231;
    public static final int abc_floating_window_z = 2131165232;
    public static final int abc_list_item_height_large_material = 2131165233;
    public static final int abc_list_item_height_material = 2131165234;
    public static final int abc_list_item_height_small_material = 2131165235;
    public static final int abc_list_item_padding_horizontal_material = 2131165236;
    public static final int abc_panel_menu_list_width = 2131165237;
    public static final int abc_progress_bar_height_material = 2131165238;
    public static final int abc_search_view_preferred_height = 2131165239;
    public static final int abc_search_view_preferred_width = 2131165240;
    public static final int abc_seekbar_track_background_height_material = 2131165241;
    public static final int abc_seekbar_track_progress_height_material = 2131165242;
    public static final int abc_select_dialog_padding_start_material = 2131165243;
    public static final int abc_switch_padding = 2131165244;
    public static final int abc_text_size_body_1_material = 2131165245;
    public static final int abc_text_size_body_2_material = 2131165246;
    public static final int abc_text_size_button_material = 2131165247;
    public static final int abc_text_size_caption_material = 2131165248;
    public static final int abc_text_size_display_1_material = 2131165249;
    public static final int abc_text_size_display_2_material = 2131165250;
    public static final int abc_text_size_display_3_material = 2131165251;
    public static final int abc_text_size_display_4_material = 2131165252;
    public static final int abc_text_size_headline_material = 2131165253;
    public static final int abc_text_size_large_material = 2131165254;
    public static final int abc_text_size_medium_material = 2131165255;
    public static final int abc_text_size_menu_header_material = 2131165256;
    public static final int abc_text_size_menu_material = 2131165257;
    public static final int abc_text_size_small_material = 2131165258;
    public static final int abc_text_size_subhead_material = 2131165259;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165260;
    public static final int abc_text_size_title_material = 2131165261;
    public static final int abc_text_size_title_material_toolbar = 2131165262;
    /**
     * This value, 2131165263, directly follows the last abc_ value, but the next field jumps to
     * 2131165272, so the eight values 2131165264 to 2131165271 have no name in this class. Code
     * that walks from one constant to the next by adding one would hit those unnamed values. It
     * should therefore always go through the field names rather than do arithmetic on the numbers.
     */
    public static final int action_bar_size = 2131165263;
    /**
     * The value 2131165272 stands alone: the following cardview_ group starts at 2131165277,
     * leaving four unnamed values in between.
     */
    public static final int appcompat_dialog_background_inset = 2131165272;
    /**
     * Three cardview_ names take the consecutive values 2131165277, 2131165278 and 2131165279. The
     * values are distinct, so each name can be told apart from the others by its number alone, for
     * example in a switch.
     */
    public static final int cardview_compat_inset_shadow = 2131165277;
    public static final int cardview_default_elevation = 2131165278;
    public static final int cardview_default_radius = 2131165279;
    /**
     * The seven compat_ names run consecutively from 2131165302 to 2131165308, after a jump of 22
     * unnamed values above 2131165279. The ordering follows the names, so compat_button_* sorts
     * before compat_control_* and both sort before compat_notification_*.
     */
    public static final int compat_button_inset_horizontal_material = 2131165302;
    public static final int compat_button_inset_vertical_material = 2131165303;
    public static final int compat_button_padding_horizontal_material = 2131165304;
    public static final int compat_button_padding_vertical_material = 2131165305;
    public static final int compat_control_corner_material = 2131165306;
    public static final int compat_notification_large_icon_max_height = 2131165307;
    public static final int compat_notification_large_icon_max_width = 2131165308;
    /**
     * A single name whose value, 2131165324, sits between the compat_ run ending at 2131165308 and
     * the design_ run starting at 2131165328. The two neighbouring gaps hold 15 and 3 unnamed
     * values respectively.
     */
    public static final int default_dimension = 2131165324;
    /**
     * The design_ run is the second largest block of consecutive values in the class. It holds 46
     * names from 2131165328 through 2131165373, spanning design_appbar_elevation to
     * design_textinput_caption_translate_y with no gaps. Within it, names sharing a longer prefix,
     * such as design_bottom_navigation_ or design_snackbar_, stay adjacent because of the
     * alphabetical order.
     */
    public static final int design_appbar_elevation = 2131165328;
    public static final int design_bottom_navigation_active_item_max_width = 2131165329;
    public static final int design_bottom_navigation_active_item_min_width = 2131165330;
    public static final int design_bottom_navigation_active_text_size = 2131165331;
    public static final int design_bottom_navigation_elevation = 2131165332;
    public static final int design_bottom_navigation_height = 2131165333;
    public static final int design_bottom_navigation_icon_size = 2131165334;
    public static final int design_bottom_navigation_item_max_width = 2131165335;
    public static final int design_bottom_navigation_item_min_width = 2131165336;
    public static final int design_bottom_navigation_margin = 2131165337;
    public static final int design_bottom_navigation_shadow_height = 2131165338;
    public static final int design_bottom_navigation_text_size = 2131165339;
    public static final int design_bottom_sheet_elevation = 2131165340;
    public static final int design_bottom_sheet_modal_elevation = 2131165341;
    public static final int design_bottom_sheet_peek_height_min = 2131165342;
    public static final int design_fab_border_width = 2131165343;
    public static final int design_fab_elevation = 2131165344;
    public static final int design_fab_image_size = 2131165345;
    public static final int design_fab_size_mini = 2131165346;
    public static final int design_fab_size_normal = 2131165347;
    public static final int design_fab_translation_z_hovered_focused = 2131165348;
    public static final int design_fab_translation_z_pressed = 2131165349;
    public static final int design_navigation_elevation = 2131165350;
    public static final int design_navigation_icon_padding = 2131165351;
    public static final int design_navigation_icon_size = 2131165352;
    public static final int design_navigation_item_horizontal_padding = 2131165353;
    public static final int design_navigation_item_icon_padding = 2131165354;
    public static final int design_navigation_max_width = 2131165355;
    public static final int design_navigation_padding_bottom = 2131165356;
    public static final int design_navigation_separator_vertical_padding = 2131165357;
    public static final int design_snackbar_action_inline_max_width = 2131165358;
    public static final int design_snackbar_action_text_color_alpha = 2131165359;
    public static final int design_snackbar_background_corner_radius = 2131165360;
    public static final int design_snackbar_elevation = 2131165361;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165362;
    public static final int design_snackbar_max_width = 2131165363;
    public static final int design_snackbar_min_width = 2131165364;
    public static final int design_snackbar_padding_horizontal = 2131165365;
    public static final int design_snackbar_padding_vertical = 2131165366;
    public static final int design_snackbar_padding_vertical_2lines = 2131165367;
    public static final int design_snackbar_text_size = 2131165368;
    public static final int design_tab_max_width = 2131165369;
    public static final int design_tab_scrollable_min_width = 2131165370;
    public static final int design_tab_text_size = 2131165371;
    public static final int design_tab_text_size_2line = 2131165372;
    public static final int design_textinput_caption_translate_y = 2131165373;
    /**
     * These two names take 2131165376 and 2131165377; the pair sits two values past the end of the
     * design_ run, and the two values between have no name in this class.
     */
    public static final int disabled_alpha_material_dark = 2131165376;
    public static final int disabled_alpha_material_light = 2131165377;
    /**
     * The three fastscroll_ names hold 2131165389 to 2131165391. The value just before this group,
     * 2131165377, leaves eleven values unnamed in between.
     */
    public static final int fastscroll_default_thickness = 2131165389;
    public static final int fastscroll_margin = 2131165390;
    public static final int fastscroll_minimum_range = 2131165391;
    /**
     * Seven names beginning with highlight_ or hint_ share one unbroken run from 2131165398 to
     * 2131165404. Because the sort is alphabetical across the whole class, the three highlight_
     * names come first and the four hint_ names follow without a break.
     */
    public static final int highlight_alpha_material_colored = 2131165398;
    public static final int highlight_alpha_material_dark = 2131165399;
    public static final int highlight_alpha_material_light = 2131165400;
    public static final int hint_alpha_material_dark = 2131165401;
    public static final int hint_alpha_material_light = 2131165402;
    public static final int hint_pressed_alpha_material_dark = 2131165403;
    public static final int hint_pressed_alpha_material_light = 2131165404;
    /**
     * The three item_touch_helper_ names take 2131165426 to 2131165428, 21 values past the end of
     * the hint_ run at 2131165404.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165426;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165427;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165428;
    /**
     * The material_ names begin at 2131165526, the widest jump in the class, with 97 unnamed
     * values after 2131165428. Five names run consecutively here up to 2131165530, and the two
     * material_text_view_test_ entries follow the material_emphasis_ ones in name order.
     */
    public static final int material_emphasis_disabled = 2131165526;
    public static final int material_emphasis_high_type = 2131165527;
    public static final int material_emphasis_medium = 2131165528;
    public static final int material_text_view_test_line_height = 2131165529;
    public static final int material_text_view_test_line_height_override = 2131165530;
    /**
     * The mtrl_ run is the largest consecutive block: 145 names holding every value from
     * 2131165542 to 2131165686, reached after eleven unnamed values above 2131165530. Every later
     * mtrl_ field in this listing continues the run by one, so the field on the last mtrl_ line,
     * mtrl_toolbar_default_height, gets 2131165542 plus 144, which is 2131165686.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 2131165542;
    public static final int mtrl_alert_dialog_background_inset_end = 2131165543;
    public static final int mtrl_alert_dialog_background_inset_start = 2131165544;
    public static final int mtrl_alert_dialog_background_inset_top = 2131165545;
    public static final int mtrl_alert_dialog_picker_background_inset = 2131165546;
    public static final int mtrl_badge_horizontal_edge_offset = 2131165547;
    public static final int mtrl_badge_long_text_horizontal_padding = 2131165548;
    public static final int mtrl_badge_radius = 2131165549;
    public static final int mtrl_badge_text_horizontal_edge_offset = 2131165550;
    public static final int mtrl_badge_text_size = 2131165551;
    public static final int mtrl_badge_with_text_radius = 2131165552;
    /**
     * The mtrl_bottomappbar_ names span 2131165553 to 2131165558. Their position shows that the
     * sort compares characters exactly: fabOffsetEndMode, with a capital O, sorts before
     * fab_bottom_margin because an uppercase letter has a lower code than an underscore.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165553;
    public static final int mtrl_bottomappbar_fab_bottom_margin = 2131165554;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165555;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165556;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165557;
    public static final int mtrl_bottomappbar_height = 2131165558;
    /**
     * The 22 mtrl_btn_ names occupy 2131165559 through 2131165580. In that span, mtrl_btn_z is
     * last because z sorts after every other letter that follows mtrl_btn_.
     */
    public static final int mtrl_btn_corner_radius = 2131165559;
    public static final int mtrl_btn_dialog_btn_min_width = 2131165560;
    public static final int mtrl_btn_disabled_elevation = 2131165561;
    public static final int mtrl_btn_disabled_z = 2131165562;
    public static final int mtrl_btn_elevation = 2131165563;
    public static final int mtrl_btn_focused_z = 2131165564;
    public static final int mtrl_btn_hovered_z = 2131165565;
    public static final int mtrl_btn_icon_btn_padding_left = 2131165566;
    public static final int mtrl_btn_icon_padding = 2131165567;
    public static final int mtrl_btn_inset = 2131165568;
    public static final int mtrl_btn_letter_spacing = 2131165569;
    public static final int mtrl_btn_padding_bottom = 2131165570;
    public static final int mtrl_btn_padding_left = 2131165571;
    public static final int mtrl_btn_padding_right = 2131165572;
    public static final int mtrl_btn_padding_top = 2131165573;
    public static final int mtrl_btn_pressed_z = 2131165574;
    public static final int mtrl_btn_stroke_size = 2131165575;
    public static final int mtrl_btn_text_btn_icon_padding = 2131165576;
    public static final int mtrl_btn_text_btn_padding_left = 2131165577;
    public static final int mtrl_btn_text_btn_padding_right = 2131165578;
    public static final int mtrl_btn_text_size = 2131165579;
    public static final int mtrl_btn_z = 2131165580;
    /**
     * The mtrl_calendar_ names form a sub-run of 41 consecutive values, 2131165581 to 2131165621.
     * It runs from mtrl_calendar_action_height to mtrl_calendar_year_width, so any added calendar
     * name would renumber every entry after its sorted position.
     */
    public static final int mtrl_calendar_action_height = 2131165581;
    public static final int mtrl_calendar_action_padding = 2131165582;
    public static final int mtrl_calendar_bottom_padding = 2131165583;
    public static final int mtrl_calendar_content_padding = 2131165584;
    public static final int mtrl_calendar_day_corner = 2131165585;
    public static final int mtrl_calendar_day_height = 2131165586;
    public static final int mtrl_calendar_day_horizontal_padding = 2131165587;
    public static final int mtrl_calendar_day_today_stroke = 2131165588;
    public static final int mtrl_calendar_day_vertical_padding = 2131165589;
    public static final int mtrl_calendar_day_width = 2131165590;
    public static final int mtrl_calendar_days_of_week_height = 2131165591;
    public static final int mtrl_calendar_dialog_background_inset = 2131165592;
    public static final int mtrl_calendar_header_content_padding = 2131165593;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 2131165594;
    public static final int mtrl_calendar_header_divider_thickness = 2131165595;
    public static final int mtrl_calendar_header_height = 2131165596;
    public static final int mtrl_calendar_header_height_fullscreen = 2131165597;
    public static final int mtrl_calendar_header_selection_line_height = 2131165598;
    public static final int mtrl_calendar_header_text_padding = 2131165599;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 2131165600;
    public static final int mtrl_calendar_header_toggle_margin_top = 2131165601;
    public static final int mtrl_calendar_landscape_header_width = 2131165602;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131165603;
    public static final int mtrl_calendar_month_horizontal_padding = 2131165604;
    public static final int mtrl_calendar_month_vertical_padding = 2131165605;
    public static final int mtrl_calendar_navigation_bottom_padding = 2131165606;
    public static final int mtrl_calendar_navigation_height = 2131165607;
    public static final int mtrl_calendar_navigation_top_padding = 2131165608;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 2131165609;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131165610;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131165611;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131165612;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 2131165613;
    public static final int mtrl_calendar_text_input_padding_top = 2131165614;
    public static final int mtrl_calendar_title_baseline_to_top = 2131165615;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131165616;
    public static final int mtrl_calendar_year_corner = 2131165617;
    public static final int mtrl_calendar_year_height = 2131165618;
    public static final int mtrl_calendar_year_horizontal_padding = 2131165619;
    public static final int mtrl_calendar_year_vertical_padding = 2131165620;
    public static final int mtrl_calendar_year_width = 2131165621;
    /**
     * The mtrl_card_ and mtrl_chip_ names continue the run at 2131165622 to 2131165629, directly
     * after the last calendar value 2131165621.
     */
    public static final int mtrl_card_checked_icon_margin = 2131165622;
    public static final int mtrl_card_checked_icon_size = 2131165623;
    public static final int mtrl_card_corner_radius = 2131165624;
    public static final int mtrl_card_dragged_z = 2131165625;
    public static final int mtrl_card_elevation = 2131165626;
    public static final int mtrl_card_spacing = 2131165627;
    public static final int mtrl_chip_pressed_translation_z = 2131165628;
    public static final int mtrl_chip_text_size = 2131165629;
    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2131165630;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131165631;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131165632;
    /**
     * The 17 mtrl_extended_fab_ names hold 2131165633 through 2131165649. The plain mtrl_fab_
     * names follow at 2131165650, since "extended" sorts before "fab".
     */
    public static final int mtrl_extended_fab_bottom_padding = 2131165633;
    public static final int mtrl_extended_fab_corner_radius = 2131165634;
    public static final int mtrl_extended_fab_disabled_elevation = 2131165635;
    public static final int mtrl_extended_fab_disabled_translation_z = 2131165636;
    public static final int mtrl_extended_fab_elevation = 2131165637;
    public static final int mtrl_extended_fab_end_padding = 2131165638;
    public static final int mtrl_extended_fab_end_padding_icon = 2131165639;
    public static final int mtrl_extended_fab_icon_size = 2131165640;
    public static final int mtrl_extended_fab_icon_text_spacing = 2131165641;
    public static final int mtrl_extended_fab_min_height = 2131165642;
    public static final int mtrl_extended_fab_min_width = 2131165643;
    public static final int mtrl_extended_fab_start_padding = 2131165644;
    public static final int mtrl_extended_fab_start_padding_icon = 2131165645;
    public static final int mtrl_extended_fab_top_padding = 2131165646;
    public static final int mtrl_extended_fab_translation_z_base = 2131165647;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131165648;
    public static final int mtrl_extended_fab_translation_z_pressed = 2131165649;
    public static final int mtrl_fab_elevation = 2131165650;
    public static final int mtrl_fab_min_touch_target = 2131165651;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131165652;
    public static final int mtrl_fab_translation_z_pressed = 2131165653;
    /**
     * The ripple alpha names here are declared as ints like every other field. The high_ and low_
     * groups are split by mtrl_large_touch_target at 2131165658, again only because of
     * alphabetical order.
     */
    public static final int mtrl_high_ripple_default_alpha = 2131165654;
    public static final int mtrl_high_ripple_focused_alpha = 2131165655;
    public static final int mtrl_high_ripple_hovered_alpha = 2131165656;
    public static final int mtrl_high_ripple_pressed_alpha = 2131165657;
    public static final int mtrl_large_touch_target = 2131165658;
    public static final int mtrl_low_ripple_default_alpha = 2131165659;
    public static final int mtrl_low_ripple_focused_alpha = 2131165660;
    public static final int mtrl_low_ripple_hovered_alpha = 2131165661;
    public static final int mtrl_low_ripple_pressed_alpha = 2131165662;
    public static final int mtrl_min_touch_target_size = 2131165663;
    public static final int mtrl_navigation_elevation = 2131165664;
    public static final int mtrl_navigation_item_horizontal_padding = 2131165665;
    public static final int mtrl_navigation_item_icon_padding = 2131165666;
    public static final int mtrl_navigation_item_icon_size = 2131165667;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 2131165668;
    public static final int mtrl_navigation_item_shape_vertical_margin = 2131165669;
    /**
     * Three corner size names sort large, medium, small and take 2131165670, 2131165671 and
     * 2131165672 in that order, so their numeric order tracks the spelling and not the size the
     * names suggest.
     */
    public static final int mtrl_shape_corner_size_large_component = 2131165670;
    public static final int mtrl_shape_corner_size_medium_component = 2131165671;
    public static final int mtrl_shape_corner_size_small_component = 2131165672;
    public static final int mtrl_snackbar_action_text_color_alpha = 2131165673;
    public static final int mtrl_snackbar_background_corner_radius = 2131165674;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 2131165675;
    public static final int mtrl_snackbar_margin = 2131165676;
    public static final int mtrl_switch_thumb_elevation = 2131165677;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131165678;
    public static final int mtrl_textinput_box_corner_radius_small = 2131165679;
    public static final int mtrl_textinput_box_label_cutout_padding = 2131165680;
    public static final int mtrl_textinput_box_stroke_width_default = 2131165681;
    public static final int mtrl_textinput_box_stroke_width_focused = 2131165682;
    public static final int mtrl_textinput_end_icon_margin_start = 2131165683;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131165684;
    public static final int mtrl_textinput_start_icon_margin_end = 2131165685;
    /**
     * This field closes the mtrl_ run at 2131165686. The notification_ run then starts at
     * 2131165689, leaving 2131165687 and 2131165688 without a name here.
     */
    public static final int mtrl_toolbar_default_height = 2131165686;
    /**
     * The 15 notification_ names run consecutively from 2131165689 to 2131165703.
     * notification_top_pad sorts before notification_top_pad_large_text because a shorter string
     * that is a prefix of a longer one sorts first.
     */
    public static final int notification_action_icon_size = 2131165689;
    public static final int notification_action_text_size = 2131165690;
    public static final int notification_big_circle_margin = 2131165691;
    public static final int notification_content_margin_start = 2131165692;
    public static final int notification_large_icon_height = 2131165693;
    public static final int notification_large_icon_width = 2131165694;
    public static final int notification_main_column_padding_top = 2131165695;
    public static final int notification_media_narrow_margin = 2131165696;
    public static final int notification_right_icon_size = 2131165697;
    public static final int notification_right_side_padding_top = 2131165698;
    public static final int notification_small_icon_background_padding = 2131165699;
    public static final int notification_small_icon_size_as_large = 2131165700;
    public static final int notification_subtext_size = 2131165701;
    public static final int notification_top_pad = 2131165702;
    public static final int notification_top_pad_large_text = 2131165703;
    /**
     * This lone value, 2131165775, lies 71 past the end of the notification_ run. It sorts after
     * the notification_ names and before the tooltip_ names because t follows n in the alphabet
     * and "test" precedes "tooltip".
     */
    public static final int test_mtrl_calendar_day_cornerSize = 2131165775;
    /**
     * The final run holds eight tooltip_ names from 2131165780 to 2131165787, four values past
     * 2131165775. The last field in the class, tooltip_y_offset_touch, holds the largest value,
     * 2131165787, which is 602 more than the first value 2131165185.
     */
    public static final int tooltip_corner_radius = 2131165780;
    public static final int tooltip_horizontal_padding = 2131165781;
    public static final int tooltip_margin = 2131165782;
    public static final int tooltip_precise_anchor_extra_offset = 2131165783;
    public static final int tooltip_precise_anchor_threshold = 2131165784;
    public static final int tooltip_vertical_padding = 2131165785;
    public static final int tooltip_y_offset_non_touch = 2131165786;
    public static final int tooltip_y_offset_touch = 2131165787;

    /**
     * The empty private constructor blocks instantiation from outside the class, and nothing
     * inside the class calls it. Since all members are static, there is no per-instance data that
     * an object could carry anyway.
     */
    private R$dimen() {
    }
}

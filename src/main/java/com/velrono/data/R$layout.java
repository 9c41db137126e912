/*
 * Lists Android resource identifiers as int constants that callers read by name, such as
 * R$layout.custom_dialog. All values carry package byte 0x7f and type byte 0x0c, and the fields
 * rise in value in the same order as their names sort by character code. The entry indexes are not
 * consecutive, so no value can be derived from a neighbour. Like the other constant classes in
 * this package, the class is final, holds no state and cannot be instantiated.
 */
package com.velrono.data;

public final class R$layout {
  /**
   * The abc_ entries form a consecutive run from 0x0007 to 0x0022. The lowest value present is
   * 0x0007, so entries 0x0000 to 0x0006 have no field in this class.
   */
  public static final int abc_action_bar_title_item = 0x7f0c0007;

  public static final int abc_action_bar_up_container = 0x7f0c0008;

  public static final int abc_action_menu_item_layout = 0x7f0c0009;

  public static final int abc_action_menu_layout = 0x7f0c000a;

  public static final int abc_action_mode_bar = 0x7f0c000b;

  public static final int abc_action_mode_close_item_material = 0x7f0c000c;

  public static final int abc_activity_chooser_view = 0x7f0c000d;

  public static final int abc_activity_chooser_view_list_item = 0x7f0c000e;

  /**
   * Precedes abc_alert_dialog_material (0x10) because, after the shared abc_alert_dialog_ prefix,
   * 'b' sorts before 'm'.
   */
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

  public static final int abc_screen_content_include = 0x7f0c001b;

  public static final int abc_screen_simple = 0x7f0c001c;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0c001d;

  public static final int abc_screen_toolbar = 0x7f0c001e;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0c001f;

  public static final int abc_search_view = 0x7f0c0020;

  public static final int abc_select_dialog_material = 0x7f0c0021;

  public static final int abc_tooltip = 0x7f0c0022;

  /**
   * The value jumps from abc_tooltip at 0x0022 to 0x00c5, so a range test built on the abc_ block
   * does not cover the names that follow.
   */
  public static final int bottom_list_dialog = 0x7f0c00c5;

  public static final int common_share_pop_window_layout = 0x7f0c00d4;

  public static final int custom_dialog = 0x7f0c011b;

  public static final int design_layout_tab_icon = 0x7f0c0124;

  public static final int design_layout_tab_text = 0x7f0c0125;

  public static final int dialog_item_select = 0x7f0c0133;

  public static final int dialog_list_select = 0x7f0c0135;

  public static final int dialog_wheelview_select_data = 0x7f0c0138;

  public static final int edu_common_dialog = 0x7f0c0169;

  public static final int footer_layout = 0x7f0c0177;

  public static final int hq_dialog = 0x7f0c01c5;

  public static final int hq_image_dialog = 0x7f0c01c6;

  public static final int hq_text_input_layout = 0x7f0c01c7;

  public static final int include_layout_share_popwindow_bottom = 0x7f0c01d0;

  public static final int include_pickerview_topbar = 0x7f0c01d1;

  public static final int item_bottom_list_dialog = 0x7f0c01d7;

  public static final int item_faq_group_act_title = 0x7f0c0206;

  public static final int layout_basepickerview = 0x7f0c0246;

  public static final int layout_calendar_data_failed = 0x7f0c0248;

  public static final int layout_data_status_view = 0x7f0c0250;

  public static final int layout_integration_tips_window = 0x7f0c0263;

  public static final int layout_tab_view = 0x7f0c0290;

  public static final int notification_action = 0x7f0c032c;

  public static final int notification_action_tombstone = 0x7f0c032d;

  public static final int notification_template_custom_big = 0x7f0c0334;

  public static final int notification_template_icon_group = 0x7f0c0335;

  public static final int notification_template_part_chronometer = 0x7f0c0339;

  public static final int notification_template_part_time = 0x7f0c033a;

  public static final int pickerview_custom_time = 0x7f0c0368;

  public static final int pickerview_options = 0x7f0c0369;

  public static final int pickerview_time = 0x7f0c036a;

  /**
   * The platform_ names fill 0x036c through 0x037c without a gap, ending with
   * platform_window_share_pop and its _v2 variant at adjacent values.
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

  public static final int platform_window_share_pop = 0x7f0c037b;

  public static final int platform_window_share_pop_v2 = 0x7f0c037c;

  public static final int price_view_layout = 0x7f0c0383;

  public static final int pull_loadmore_layout = 0x7f0c0389;

  public static final int select_dialog_item_material = 0x7f0c03af;

  public static final int select_dialog_multichoice_material = 0x7f0c03b0;

  public static final int select_dialog_singlechoice_material = 0x7f0c03b1;

  public static final int sensors_analytics_debug_mode_dialog_content = 0x7f0c03b3;

  public static final int socialize_share_menu_item = 0x7f0c03b7;

  public static final int support_simple_spinner_dropdown_item = 0x7f0c03c2;

  public static final int toast_custom_common = 0x7f0c03d5;

  public static final int toast_custom_with_status = 0x7f0c03d6;

  public static final int umeng_socialize_oauth_dialog = 0x7f0c03d9;

  /**
   * The highest value here is 0x7f0c03da. With a top byte of 0x7f, every layout id in the class is
   * a positive int.
   */
  public static final int umeng_socialize_share = 0x7f0c03da;

  /**
   * Private empty constructor, so the type serves only as a holder for the static fields.
   */
  private R$layout() {
  }
}

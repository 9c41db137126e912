package com.chad.library;

public final class R {
	private R() {
	}

	public static final class layout {
		public static final int abc_action_bar_title_item=0x7f0c0007;
		public static final int abc_action_bar_up_container=0x7f0c0008;
		public static final int abc_action_menu_item_layout=0x7f0c0009;
		public static final int abc_action_menu_layout=0x7f0c000a;
		public static final int abc_action_mode_bar=0x7f0c000b;
		public static final int abc_action_mode_close_item_material=0x7f0c000c;
		public static final int abc_activity_chooser_view=0x7f0c000d;
		public static final int abc_activity_chooser_view_list_item=0x7f0c000e;
		public static final int abc_alert_dialog_button_bar_material=0x7f0c000f;
		public static final int abc_alert_dialog_material=0x7f0c0010;
		public static final int abc_alert_dialog_title_material=0x7f0c0011;
		public static final int abc_cascading_menu_item_layout=0x7f0c0012;
		public static final int abc_dialog_title_material=0x7f0c0013;
		public static final int abc_expanded_menu_layout=0x7f0c0014;
		public static final int abc_list_menu_item_checkbox=0x7f0c0015;
		public static final int abc_list_menu_item_icon=0x7f0c0016;
		public static final int abc_list_menu_item_layout=0x7f0c0017;
		public static final int abc_list_menu_item_radio=0x7f0c0018;
		public static final int abc_popup_menu_header_item_layout=0x7f0c0019;
		public static final int abc_popup_menu_item_layout=0x7f0c001a;
		public static final int abc_screen_content_include=0x7f0c001b;
		public static final int abc_screen_simple=0x7f0c001c;
		public static final int abc_screen_simple_overlay_action_mode=0x7f0c001d;
		public static final int abc_screen_toolbar=0x7f0c001e;
		public static final int abc_search_dropdown_item_icons_2line=0x7f0c001f;
		public static final int abc_search_view=0x7f0c0020;
		public static final int abc_select_dialog_material=0x7f0c0021;
		public static final int abc_tooltip=0x7f0c0022;
		public static final int brvah_quick_view_load_more=0x7f0c00c6;
		public static final int custom_dialog=0x7f0c011b;
		public static final int notification_action=0x7f0c032c;
		public static final int notification_action_tombstone=0x7f0c032d;
		public static final int notification_template_custom_big=0x7f0c0334;
		public static final int notification_template_icon_group=0x7f0c0335;
		public static final int notification_template_part_chronometer=0x7f0c0339;
		public static final int notification_template_part_time=0x7f0c033a;
		public static final int select_dialog_item_material=0x7f0c03af;
		public static final int select_dialog_multichoice_material=0x7f0c03b0;
		public static final int select_dialog_singlechoice_material=0x7f0c03b1;
		public static final int support_simple_spinner_dropdown_item=0x7f0c03c2;

		private layout() {
		}
	}
	public static final class string {
		public static final int abc_action_bar_home_description=0x7f110019;
		public static final int abc_action_bar_up_description=0x7f11001a;
		public static final int abc_action_menu_overflow_description=0x7f11001b;
		public static final int abc_action_mode_done=0x7f11001c;
		public static final int abc_activity_chooser_view_see_all=0x7f11001d;
		public static final int abc_activitychooserview_choose_application=0x7f11001e;
		public static final int abc_capital_off=0x7f11001f;
		public static final int abc_capital_on=0x7f110020;
		public static final int abc_menu_alt_shortcut_label=0x7f110021;
		public static final int abc_menu_ctrl_shortcut_label=0x7f110022;
		public static final int abc_menu_delete_shortcut_label=0x7f110023;
		public static final int abc_menu_enter_shortcut_label=0x7f110024;
		public static final int abc_menu_function_shortcut_label=0x7f110025;
		public static final int abc_menu_meta_shortcut_label=0x7f110026;
		public static final int abc_menu_shift_shortcut_label=0x7f110027;
		public static final int abc_menu_space_shortcut_label=0x7f110028;
		public static final int abc_menu_sym_shortcut_label=0x7f110029;
		public static final int abc_prepend_shortcut_label=0x7f11002a;
		public static final int abc_search_hint=0x7f11002b;
		public static final int abc_searchview_description_clear=0x7f11002c;
		public static final int abc_searchview_description_query=0x7f11002d;
		public static final int abc_searchview_description_search=0x7f11002e;
		public static final int abc_searchview_description_submit=0x7f11002f;
		public static final int abc_searchview_description_voice=0x7f110030;
		public static final int abc_shareactionprovider_share_with=0x7f110031;
		public static final int abc_shareactionprovider_share_with_application=0x7f110032;
		public static final int abc_toolbar_collapse_description=0x7f110033;
		public static final int brvah_load_complete=0x7f110058;
		public static final int brvah_load_end=0x7f110059;
		public static final int brvah_load_failed=0x7f11005a;
		public static final int brvah_loading=0x7f11005b;
		public static final int search_menu_title=0x7f11029e;
		public static final int status_bar_notification_info_overflow=0x7f1102d0;

		private string() {
		}
	}
}

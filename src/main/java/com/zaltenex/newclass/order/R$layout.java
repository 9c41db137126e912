/*
 * Maps each layout resource name visible to this package to the integer ID that Android resource
 * calls take, such as Activity.setContentView or LayoutInflater.inflate. Callers never build a
 * view from this class directly; they pass one of these numbers to the framework, which looks it
 * up in the packaged resource table and inflates the matching XML. All members are static
 * compile-time constants, so no state is held and no call order applies. Every value must equal
 * the ID the resource table assigns to that name, or lookups fail or inflate a different layout.
 */
package com.zaltenex.newclass.order;

/**
 * Final class whose only constructor is private, so it serves purely as a namespace of int
 * constants. It cannot be instantiated or subclassed. Because each field is a constant variable
 * under the Java language rules, javac copies the number into every class that reads it. If a
 * value here changes, classes compiled against the old number keep using it until they are
 * recompiled too.
 */
public final class R$layout {
    /**
     * Fields are listed in name order, and their values rise in that same order. This first block
     * runs without a gap from 2131492871 to 2131492898, which is 28 consecutive IDs for 28 names.
     * A caller should still never compute an ID from a neighbour's value plus an offset, because
     * the runs are not contiguous across the whole class.
     */
    public static final int abc_action_bar_title_item = 2131492871;
    public static final int abc_action_bar_up_container = 2131492872;
    public static final int abc_action_menu_item_layout = 2131492873;
    public static final int abc_action_menu_layout = 2131492874;
    public static final int abc_action_mode_bar = 2131492875;
    public static final int abc_action_mode_close_item_material = 2131492876;
    public static final int abc_activity_chooser_view = 2131492877;
    public static final int abc_activity_chooser_view_list_item = 2131492878;
    public static final int abc_alert_dialog_button_bar_material = 2131492879;
    public static final int abc_alert_dialog_material = 2131492880;
    public static final int abc_alert_dialog_title_material = 2131492881;
    public static final int abc_cascading_menu_item_layout = 2131492882;
    public static final int abc_dialog_title_material = 2131492883;
    public static final int abc_expanded_menu_layout = 2131492884;
    public static final int abc_list_menu_item_checkbox = 2131492885;
    public static final int abc_list_menu_item_icon = 2131492886;
    public static final int abc_list_menu_item_layout = 2131492887;
    public static final int abc_list_menu_item_radio = 2131492888;
    public static final int abc_popup_menu_header_item_layout = 2131492889;
    public static final int abc_popup_menu_item_layout = 2131492890;
    public static final int abc_screen_content_include = 2131492891;
    public static final int abc_screen_simple = 2131492892;
    public static final int abc_screen_simple_overlay_action_mode = 2131492893;
    public static final int abc_screen_toolbar = 2131492894;
    public static final int abc_search_dropdown_item_icons_2line = 2131492895;
    public static final int abc_search_view = 2131492896;
    public static final int abc_select_dialog_material = 2131492897;
    public static final int abc_tooltip = 2131492898;
    /**
     * The numbers jump here: abc_tooltip is 2131492898 but activity_author is 2131492934. Position
     * in this list therefore says nothing about the value. Passing an int that the packaged table
     * does not contain makes the framework throw Resources.NotFoundException at inflate time
     * rather than at compile time.
     */
    public static final int activity_author = 2131492934;
    public static final int activity_brower = 2131492939;
    public static final int author_progressdialog = 2131493053;
    public static final int bottom_list_dialog = 2131493061;
    public static final int common_share_pop_window_layout = 2131493076;
    public static final int custom_dialog = 2131493147;
    public static final int design_layout_tab_icon = 2131493156;
    public static final int design_layout_tab_text = 2131493157;
    public static final int dialog_item_select = 2131493171;
    public static final int dialog_list_select = 2131493173;
    public static final int dialog_wheelview_select_data = 2131493176;
    public static final int edu_common_dialog = 2131493225;
    public static final int footer_layout = 2131493239;
    public static final int hq_dialog = 2131493317;
    public static final int hq_image_dialog = 2131493318;
    public static final int hq_text_input_layout = 2131493319;
    public static final int include_layout_share_popwindow_bottom = 2131493328;
    public static final int include_pickerview_topbar = 2131493329;
    public static final int item_bottom_list_dialog = 2131493335;
    public static final int item_faq_group_act_title = 2131493382;
    public static final int layout_basepickerview = 2131493446;
    public static final int layout_calendar_data_failed = 2131493448;
    public static final int layout_data_status_view = 2131493456;
    public static final int layout_integration_tips_window = 2131493475;
    public static final int layout_tab_view = 2131493520;
    /**
     * From here through order_view_proxy_enroll the IDs form one unbroken run, 2131493676 to
     * 2131493731. That covers the 15 notification entries followed directly by the 41 order
     * entries. Reordering or renaming fields here does not change which layout a number refers to.
     * Only the value matters at run time.
     */
    public static final int notification_action = 2131493676;
    public static final int notification_action_tombstone = 2131493677;
    public static final int notification_media_action = 2131493678;
    public static final int notification_media_cancel_action = 2131493679;
    public static final int notification_template_big_media = 2131493680;
    public static final int notification_template_big_media_custom = 2131493681;
    public static final int notification_template_big_media_narrow = 2131493682;
    public static final int notification_template_big_media_narrow_custom = 2131493683;
    public static final int notification_template_custom_big = 2131493684;
    public static final int notification_template_icon_group = 2131493685;
    public static final int notification_template_lines_media = 2131493686;
    public static final int notification_template_media = 2131493687;
    public static final int notification_template_media_custom = 2131493688;
    public static final int notification_template_part_chronometer = 2131493689;
    public static final int notification_template_part_time = 2131493690;
    /**
     * Layouts with the order_ prefix occupy 2131493691 through 2131493731 with no holes. As an
     * example, order_activity_pay is 2131493698, which is 2131493691 plus 7, matching its eighth
     * place in the block. That holds only inside this run and only for this build of the table.
     */
    public static final int order_activity_coupon_type_list = 2131493691;
    public static final int order_activity_enroll_success = 2131493692;
    public static final int order_activity_make_receipt = 2131493693;
    public static final int order_activity_multiple_pay = 2131493694;
    public static final int order_activity_order_confirm = 2131493695;
    public static final int order_activity_order_detail = 2131493696;
    public static final int order_activity_order_group_list = 2131493697;
    public static final int order_activity_pay = 2131493698;
    public static final int order_activity_proxy_sign = 2131493699;
    public static final int order_activity_receipt_detail = 2131493700;
    public static final int order_activity_user_address_detail = 2131493701;
    public static final int order_activity_user_address_man_list = 2131493702;
    public static final int order_coupon_type_frg_layout = 2131493703;
    public static final int order_delivery_activity_detail = 2131493704;
    public static final int order_delivery_activity_list = 2131493705;
    public static final int order_delivery_detail_item = 2131493706;
    public static final int order_delivery_info_item_category = 2131493707;
    public static final int order_delivery_info_item_goods = 2131493708;
    public static final int order_delivery_item_simple_status = 2131493709;
    public static final int order_delivery_item_status = 2131493710;
    public static final int order_dialog_freight_tips = 2131493711;
    public static final int order_dialog_order_select_city = 2131493712;
    public static final int order_frg_item_order_group_type = 2131493713;
    public static final int order_item_address_man_list_layout = 2131493714;
    public static final int order_item_coupon_list_layout = 2131493715;
    public static final int order_item_order_list_layout = 2131493716;
    public static final int order_item_order_material = 2131493717;
    public static final int order_layout_coupon_window = 2131493718;
    public static final int order_layout_order_contacts = 2131493719;
    public static final int order_layout_order_goods_info = 2131493720;
    public static final int order_layout_order_logistics_info = 2131493721;
    public static final int order_layout_order_pintuan_info = 2131493722;
    public static final int order_layout_order_price_info = 2131493723;
    public static final int order_layout_pay_context = 2131493724;
    public static final int order_layout_pay_multiple_context = 2131493725;
    public static final int order_make_receipt_unit_more_info_pop_window = 2131493726;
    public static final int order_pay_type_layout = 2131493727;
    public static final int order_tag_goods_alias = 2131493728;
    public static final int order_view_alone_proxy_sign = 2131493729;
    public static final int order_view_package_view = 2131493730;
    public static final int order_view_proxy_enroll = 2131493731;
    /**
     * A gap of four separates order_view_proxy_enroll (2131493731) from pickerview_custom_time
     * (2131493736). The three picker entries that follow are consecutive.
     */
    public static final int pickerview_custom_time = 2131493736;
    public static final int pickerview_options = 2131493737;
    public static final int pickerview_time = 2131493738;
    /**
     * The platform_ block is contiguous from 2131493740 to 2131493756, which is 17 IDs for 17
     * names. That includes the two share-pop variants, whose values differ by one. Code that
     * chooses between them at run time passes one of these two ints.
     */
    public static final int platform_common_activity_list = 2131493740;
    public static final int platform_common_fragment_list = 2131493741;
    public static final int platform_dialog_item_select = 2131493742;
    public static final int platform_dialog_list_select = 2131493743;
    public static final int platform_include_layout_share_popwindow_bottom = 2131493744;
    public static final int platform_item_expand_collapse_view = 2131493745;
    public static final int platform_item_load_error = 2131493746;
    public static final int platform_item_no_more = 2131493747;
    public static final int platform_tab_layout_tab_icon = 2131493748;
    public static final int platform_tab_layout_tab_text = 2131493749;
    public static final int platform_widget_filter_layout = 2131493750;
    public static final int platform_widget_pull_refresh_view_footer = 2131493751;
    public static final int platform_widget_pull_refresh_view_head = 2131493752;
    public static final int platform_widget_refresh_loadmore_recyclerview = 2131493753;
    public static final int platform_widget_tab_layout = 2131493754;
    public static final int platform_window_share_pop = 2131493755;
    public static final int platform_window_share_pop_v2 = 2131493756;
    /**
     * The remaining entries are sparse, for example 2131493763, then 2131493769, then 2131493807.
     * Any of them can be used as a case label in a switch, because each one is a compile-time
     * constant.
     */
    public static final int price_view_layout = 2131493763;
    public static final int pull_loadmore_layout = 2131493769;
    public static final int select_dialog_item_material = 2131493807;
    public static final int select_dialog_multichoice_material = 2131493808;
    public static final int select_dialog_singlechoice_material = 2131493809;
    public static final int sensors_analytics_debug_mode_dialog_content = 2131493811;
    public static final int socialize_share_menu_item = 2131493815;
    public static final int support_simple_spinner_dropdown_item = 2131493826;
    public static final int toast_custom_common = 2131493845;
    public static final int toast_custom_with_status = 2131493846;
    public static final int umeng_socialize_oauth_dialog = 2131493849;
    /**
     * This is the largest value in the class, 2131493850. It is still a positive int, so the IDs
     * need no long arithmetic and never wrap when compared.
     */
    public static final int umeng_socialize_share = 2131493850;

    /**
     * Private and empty, this is the only constructor. It blocks instances outside the class,
     * since the class exists only to hold constants.
     */
    private R$layout() {
    }
}

/*
 * Assigns string resource names fixed int constants, which are inlined into callers when they
 * compile; the private constructor blocks instantiation. Declaration order does not follow value:
 * app_name (2131820615) is below book_open_tips (2131820628), and the abc_ group is below both.
 */
package com.zaltenex.android.ebookviewsdk;

/**
 * 功能：字符串集合
 */
public final class R$string {
    
    /** 书打开提示 */
    public static final int book_open_tips = 2131820628;


    /** 应用名称 */
    public static final int app_name = 2131820615;


    public static final int abc_action_bar_home_description = 2131820569;
    public static final int abc_action_bar_up_description = 2131820570;
    public static final int abc_action_menu_overflow_description = 2131820571;
    public static final int abc_action_mode_done = 2131820572;
    public static final int abc_activity_chooser_view_see_all = 2131820573;
    public static final int abc_activitychooserview_choose_application = 2131820574;
    public static final int abc_search_hint = 2131820587;
    public static final int abc_searchview_description_clear = 2131820588;
    public static final int abc_searchview_description_query = 2131820589;
    public static final int abc_searchview_description_search = 2131820590;
    public static final int abc_searchview_description_submit = 2131820591;
    public static final int abc_searchview_description_voice = 2131820592;
    public static final int abc_shareactionprovider_share_with = 2131820593;
    public static final int abc_shareactionprovider_share_with_application = 2131820594;
    public static final int abc_toolbar_collapse_description = 2131820595;
    /**
     * Highest value here, 2131821264, far above the abc_ group that ends at 2131820595; values
     * only need to be distinct, not adjacent, and code should refer to each one by its field name.
     */
    public static final int status_bar_notification_info_overflow = 2131821264;


    private R$string() {
    }
}

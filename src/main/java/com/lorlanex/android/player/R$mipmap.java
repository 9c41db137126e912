/*
 * Holds the int IDs of mipmap image resources. Callers hand these IDs to calls such as
 * ImageView.setImageResource or Resources.getDrawable to load the matching image at run time. Each
 * field is a public static final int read straight from the class, and nothing is computed or
 * stored.
 */
package com.lorlanex.android.player;

public final class R$mipmap {
    /**
     * 2131623938 is 0x7F0E0002: package byte 0x7F, type byte 0x0E and entry 2. Every field here
     * shares the 0x7F0E prefix, which sets these IDs apart from the layout IDs (0x7F0C) and string
     * IDs (0x7F11) in this package.
     */
    public static final int __picker_ic_broken_image_black_48dp = 2131623938;
    public static final int bg_dialog_title_panel = 2131623967;
    public static final int bg_integration_tips = 2131623981;
    public static final int common_back = 2131624001;
    public static final int default_ic_avatar = 2131624085;
    public static final int default_ic_avatar_big = 2131624086;
    public static final int discover_article_detail_forward_icon = 2131624091;
    public static final int ic_close = 2131624208;
    public static final int ic_title_bar_back = 2131624297;
    public static final int icon_category_share_friends_circle = 2131624308;
    public static final int icon_category_share_wechat = 2131624309;
    public static final int icon_integration_gray = 2131624382;
    public static final int img_cs_knowledge_detail_invalid = 2131624430;
    public static final int platform_empty = 2131624542;
    public static final int platform_ic_blue_arrow = 2131624543;
    public static final int platform_ic_clear = 2131624544;
    public static final int platform_ic_common_arrow = 2131624545;
    public static final int platform_ic_empty_content = 2131624546;
    public static final int platform_ic_item_collapse = 2131624547;
    public static final int platform_ic_item_expand = 2131624548;
    public static final int platform_ic_launcher = 2131624549;
    public static final int platform_ic_password_hide = 2131624550;
    public static final int platform_ic_password_show = 2131624551;
    public static final int platform_ic_share_friends_circle = 2131624552;
    public static final int platform_ic_share_wechat = 2131624553;
    public static final int platform_ic_title_arrow_checked = 2131624554;
    public static final int platform_ic_title_arrow_normal = 2131624555;
    public static final int platform_ic_title_checked = 2131624556;
    public static final int platform_icon_warn_error = 2131624557;
    public static final int platform_pic_pattern_net_error = 2131624558;
    public static final int platfrom_ic_article_forward = 2131624559;
    public static final int toast_fail_ic = 2131624690;
    public static final int toast_success_ic = 2131624691;
    public static final int toast_warn_ic = 2131624692;

    /**
     * Private so that no code can create an instance of this purely static holder.
     */
    private R$mipmap() {
    }
}

/*
 * Maps names to Android resource identifiers as int constants, all sharing package byte 0x7f and
 * type byte 0x0e, with values rising in the same order as the names sort by character code. Being
 * compile-time constants, the values are copied into callers when they are compiled, and the
 * private constructor means the class is never instantiated.
 */
package com.velrono.data;

public final class R$mipmap {
  /**
   * Comes first because '_' (0x5F) sorts below the lowercase letters that start the other names,
   * which gives it the lowest value, 0x7f0e0002.
   */
  public static final int __picker_ic_broken_image_black_48dp = 0x7f0e0002;

  public static final int bg_dialog_title_panel = 0x7f0e001f;

  public static final int bg_integration_tips = 0x7f0e002d;

  public static final int common_back = 0x7f0e0041;

  public static final int default_ic_avatar = 0x7f0e0095;

  public static final int default_ic_avatar_big = 0x7f0e0096;

  public static final int discover_article_detail_forward_icon = 0x7f0e009b;

  public static final int ic_close = 0x7f0e0110;

  public static final int ic_title_bar_back = 0x7f0e0169;

  public static final int icon_category_share_friends_circle = 0x7f0e0174;

  public static final int icon_category_share_wechat = 0x7f0e0175;

  public static final int icon_integration_gray = 0x7f0e01be;

  public static final int img_cs_knowledge_detail_invalid = 0x7f0e01ee;

  public static final int platform_empty = 0x7f0e025e;

  public static final int platform_ic_blue_arrow = 0x7f0e025f;

  public static final int platform_ic_clear = 0x7f0e0260;

  public static final int platform_ic_common_arrow = 0x7f0e0261;

  public static final int platform_ic_empty_content = 0x7f0e0262;

  public static final int platform_ic_item_collapse = 0x7f0e0263;

  public static final int platform_ic_item_expand = 0x7f0e0264;

  public static final int platform_ic_launcher = 0x7f0e0265;

  public static final int platform_ic_password_hide = 0x7f0e0266;

  public static final int platform_ic_password_show = 0x7f0e0267;

  public static final int platform_ic_share_friends_circle = 0x7f0e0268;

  public static final int platform_ic_share_wechat = 0x7f0e0269;

  public static final int platform_ic_title_arrow_checked = 0x7f0e026a;

  public static final int platform_ic_title_arrow_normal = 0x7f0e026b;

  public static final int platform_ic_title_checked = 0x7f0e026c;

  public static final int platform_icon_warn_error = 0x7f0e026d;

  public static final int platform_pic_pattern_net_error = 0x7f0e026e;

  /**
   * platfrom_ic_article_forward (0x026f) comes right after platform_pic_pattern_net_error (0x026e)
   * because the two names first differ at the sixth character, where 'o' precedes 'r'.
   */
  public static final int platfrom_ic_article_forward = 0x7f0e026f;

  public static final int toast_fail_ic = 0x7f0e02f2;

  public static final int toast_success_ic = 0x7f0e02f3;

  public static final int toast_warn_ic = 0x7f0e02f4;

  private R$mipmap() {
  }
}

/*
 * Holds Android resource identifiers as int constants sharing the 0x7f0a prefix, with values
 * rising in the same order as the names sort. The private constructor blocks instances.
 */
package com.velrono.data;

public final class R$integer {
  public static final int abc_config_activityDefaultDur = 0x7f0a0000;

  public static final int abc_config_activityShortDur = 0x7f0a0001;

  public static final int animation_default_duration = 0x7f0a0002;

  public static final int cancel_button_image_alpha = 0x7f0a0005;

  public static final int config_tooltipAnimTime = 0x7f0a0006;

  public static final int default_circle_indicator_orientation = 0x7f0a0007;

  public static final int status_bar_notification_info_maxnum = 0x7f0a0016;

  private R$integer() {
  }
}

/*
 * Holds seven int constants in a final class that cannot be instantiated from outside, with values
 * rising from 2131361792 to 2131361814 in name order and none equal to any value in R$id or
 * R$layout.
 */
package com.lorlanex.android.platform;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    public static final int animation_default_duration = 2131361794;
    public static final int cancel_button_image_alpha = 2131361797;
    public static final int config_tooltipAnimTime = 2131361798;
    public static final int default_circle_indicator_orientation = 2131361799;
    public static final int status_bar_notification_info_maxnum = 2131361814;

    private R$integer() {
    }
}

/*
 * Holds named int constants for integer resources; the private constructor stops instantiation, so
 * the values are only read as static fields.
 */
package com.zaltenex.android.ebookviewsdk;

/**
 * 功能：整形资源集合
 */
public final class R$integer {


    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    

    public static final int cancel_button_image_alpha = 2131361797;
    public static final int status_bar_notification_info_maxnum = 2131361814;

    private R$integer() {
    }
}

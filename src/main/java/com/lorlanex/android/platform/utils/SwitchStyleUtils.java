/*
 * Gives a Switch a custom thumb and track built from DrawableUtils shapes with sizes converted
 * through DensityUtils, and only prints any failure.
 */
package com.lorlanex.android.platform.utils;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.Switch;

public class SwitchStyleUtils {
    public static void applySwitchStyle(Context context, Switch switchWidget,
                                        String activeColor, String inactiveColor) {
        try {
            // 创建开关thumb的drawable
            int thumbSize = DensityUtils.dp(23.0F);
            // Both states get identically configured white 23dp drawables, so the thumb looks the
            // same in either state.
            StateListDrawable thumbStateDrawable = DrawableUtils.createStateListDrawable(
                    DrawableUtils.createSizedDrawable(context, "#FFFFFF", "#2b000000", 1, thumbSize, thumbSize),
                    DrawableUtils.createSizedDrawable(context, "#FFFFFF", "#2b000000", 1, thumbSize, thumbSize));

            // 创建开关背景轨道的drawable
            int radius = DensityUtils.dp(5.0F);
            // The two track drawables differ only in fill color: activeColor is passed in the
            // first slot and inactiveColor in the second.
            StateListDrawable trackStateDrawable = DrawableUtils.createStateListDrawable(
                    DrawableUtils.createRoundedDrawable(context, activeColor, "#00000000", radius, DensityUtils.dp(15.0F)),
                    DrawableUtils.createRoundedDrawable(context, inactiveColor, "#00000000", radius, DensityUtils.dp(15.0F)));

            // 应用到开关
            switchWidget.setThumbDrawable(thumbStateDrawable);
            switchWidget.setTrackDrawable(trackStateDrawable);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

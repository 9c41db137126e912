/*
 * Shows one of five signal-bar images chosen by a SignalLevel, starting at VeryGood.
 */
package com.zaltenex.liveclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltenex.liveclass.LiveClassResources.DrawableRes;
import com.umeng.pro.SignalLevel;

public class SignalView extends ImageView {

    public SignalView(Context context) {
        super(context);
        setDefaultLevel();
    }

    public SignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultLevel();
    }

    public SignalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDefaultLevel();
    }

    private void setDefaultLevel() {
        setLevel(SignalLevel.VeryGood);
    }

    public void setLevel(SignalLevel level) {
        // A null level leaves the current image unchanged.
        if (level == null) {
            return;
        }

        // indexed by the level's ordinal
        int[] drawableIds = new int[] {
                DrawableRes.lc_title_signal_1,
                DrawableRes.lc_title_signal_2,
                DrawableRes.lc_title_signal_3,
                DrawableRes.lc_title_signal_4,
                DrawableRes.lc_title_signal_5,
        };

        int ordinal = level.ordinal();
        // Ordinal 0 maps to the first image and ordinal 4 to the fifth, so the enum's declaration
        // order decides which image each level gets; the lookup covers ordinals 0 to 4 only.
        setImageResource(drawableIds[ordinal]);
    }

}

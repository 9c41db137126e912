package com.lorlanex.android.platform.widgets.tabLayout;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.umeng.pro.s2;
import com.umeng.pro.t2;
import com.umeng.pro.u2;

class TabLayoutUtils {

    static final Interpolator interpolator;

    static {
        new LinearInterpolator();
        interpolator = new t2();
        new s2();
        new u2();
        new DecelerateInterpolator();
    }

    /**
     * Rounds to the nearest int, e.g. lerp(10, 20, 0.25f) = 10 + round(2.5) = 13.
     */
    static int lerp(int startValue, int endValue, float fraction) {
        return startValue + Math.round(fraction * (endValue - startValue));
    }
}

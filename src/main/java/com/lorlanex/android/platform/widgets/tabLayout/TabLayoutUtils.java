/*
 * Package-private holder for one shared FastOutSlowInInterpolator and an integer interpolation
 * helper, both usable only within this package.
 */
package com.lorlanex.android.platform.widgets.tabLayout;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

class TabLayoutUtils {

    static final Interpolator interpolator;

    static {
        new LinearInterpolator();
        interpolator = new FastOutSlowInInterpolator();
        new FastOutLinearInInterpolator();
        new LinearOutSlowInInterpolator();
        new DecelerateInterpolator();
    }

    /**
     * Adds the rounded share of the span to startValue: lerp(10, 20, 0.25f) gives 10 + round(2.5)
     * = 13. A fraction of 0 gives startValue, 1 gives endValue, and fractions outside 0 to 1
     * extrapolate.
     */
    static int lerp(int startValue, int endValue, float fraction) {
        return startValue + Math.round(fraction * (endValue - startValue));
    }
}

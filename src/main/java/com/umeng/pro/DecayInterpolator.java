/*
 * Eases animation progress along a curve that starts slowly, then approaches its top
 * exponentially, rescaled so that input 1 gives 1.
 */
package com.umeng.pro;

import android.view.animation.Interpolator;

public class DecayInterpolator implements Interpolator {
    private static final float scale;
    private static final float offset;

    private static float decayCurve(float t) {
        // The curve's bend at x = 1 falls at input 0.125; at input 1, x = 8 and the value is about
        // 0.99942.
        float x = t * 8.0f;
        float value;
        if (x < 1) {
            value = x - (1 - (float) Math.exp(-x));
        } else {
            // continues the curve from the value it reaches at x = 1
            value = (1 - (float) Math.exp(1 - x)) * 0.63212055f + 0.36787945f;
        }
        return value;
    }

    static {
        // scale is about 1.00058, lifting decayCurve(1) to 1; offset keeps only the float rounding
        // left after that.
        scale = 1f / decayCurve(1);
        offset = 1 - (scale * decayCurve(1));
    }

    @Override
    public float getInterpolation(float input) {
        float output = scale * decayCurve(input);
        // With no offset at zero, input 0 stays exactly 0.
        if (output > 0) {
            output += offset;
        }
        return output;
    }
}

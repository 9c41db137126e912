// Stand-in for MPAndroidChart (not served here): how far an entry animation has run; charts here are drawn without animation, so always fully.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    private float phaseX = 1f;

    public float getPhaseX() {
        return phaseX;
    }
}

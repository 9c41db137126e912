/*
 * Applies up to three effects to each ViewPager page, based on its position relative to the centre
 * (0 at centre, -1 one page left, 1 one page right): a turn around the Y axis, a uniform shrink
 * and a horizontal shift. Each effect is skipped when its setting is 0.
 */
package com.zaltenex.newclass.widget.coverflow;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * transforms the Page
 */
public class CoverFlowTransformer implements ViewPager.PageTransformer {
    public float scale = 0;
    private float translationX = 0;
    private float translationLimit = 0;
    private float rotation = 0;

    public CoverFlowTransformer(float scale, float translationX, float translationLimit, float rotation) {
        this.scale = scale;
        this.translationX = translationX;
        this.translationLimit = translationLimit;
        this.rotation = rotation;
    }

    @Override
    public void transformPage(View view, float position) {
        // Rotate the page around the Y axis, at most by the configured rotation
        if (rotation != 0) {
            // With rotation 30, position -0.5 gives 15 and turns the left page by +15; position 2
            // gives min(30, 60) = 30, turned by -30.
            float rotateValue = Math.min(rotation, Math.abs(position * rotation));
            view.setRotationY(position < 0 ? rotateValue : -rotateValue);
        }

        if (scale != 0) {
            // Shrinks by scale per page of distance, never below 0.3: scale 0.2 gives 0.8 at
            // position 1, and 0.3 instead of 0.2 at position 4.
            float scaleValue = CoverFlowMath.clamp(1 - Math.abs(scale * position), 0.3f, 1f);
            view.setScaleX(scaleValue);
            view.setScaleY(scaleValue);
        }

        // Adjust the horizontal distance between the pages
        if (translationX != 0) {
            float distance = translationX * position;
            if (translationLimit != 0) {
                // the extra offset is limited to 50
                float offset = CoverFlowMath.clamp(Math.abs(translationLimit * position), 0, 50);
                // The offset takes the sign of position and pushes the page away from the centre:
                // translationX -100, limit 40 and position 1 give -100 + 40 = -60.
                distance += position > 0 ? offset : -offset;
            }
            view.setTranslationX(distance);
        }
    }
}

/*
 * Plays a one-second float-up, fade-in-then-out animation on a hint TextView placed over a parent
 * view, reusing one lazily created ValueAnimator.
 */
package com.zaltenex.liveclass.view.other.floatbutton;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class FadeAnimator {
    private ValueAnimator animator;
    private TextView textView;

    public void show(TextView target, View parent) {
        // Calls made while the animation runs are ignored; otherwise the target is swapped in, and
        // the update listener reads it on each frame.
        if (animator == null || !animator.isRunning()) {
            textView = target;
            if (animator == null) {
                animator = ValueAnimator.ofFloat(0, 1);
                animator.setDuration(1000);
                animator.setTarget(this);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        // translationY moves from 40 to -110; alpha is e.g. 127 at 0.2, 255 at
                        // 0.4, 128 at 0.7 and 0 at 1, on pure green.
                        textView.setTranslationY(40 - value * 150);
                        // Fades in during the first 40% of the animation and out during the rest
                        int alpha = value < 0.4f ? (int) (value * 255 / 0.4f) : 255 - (int) ((value - 0.4f) * 255 / 0.6f);
                        textView.setTextColor(Color.argb(alpha, 0, 0xff, 0));
                    }
                });
            }
            // Centres the target in the parent's width, e.g. parent 300 and target 100 give 100,
            // and aligns its top with the parent's y.
            target.setTranslationX((parent.getWidth() - target.getWidth()) / 2);
            target.setY(parent.getY());
            target.setTranslationY(0);
            animator.start();
        }
    }

    public void stop() {
        // cancel leaves the text at its current offset and alpha; it does not hide the view.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

}

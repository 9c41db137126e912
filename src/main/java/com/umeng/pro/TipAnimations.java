/*
 * Starts a looping pulse on a view: scale grows from 1 to 2 on both axes while alpha falls from 1
 * to 0 over 1.2 seconds, then jumps back and repeats. It never ends by itself, so the returned set
 * is the only handle for stopping it.
 */
package com.umeng.pro;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * 视频打点的提示动画：一圈向外扩散并淡出，一直重复
 */
public class TipAnimations {
    private static final long DURATION = 1200;

    public static AnimatorSet start(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(repeat(ObjectAnimator.ofFloat(view, "scaleX", 1f, 2f)),
                repeat(ObjectAnimator.ofFloat(view, "scaleY", 1f, 2f)),
                repeat(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)));
        set.setDuration(DURATION);
        set.start();
        return set;
    }

    private static Animator repeat(ObjectAnimator animator) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        return animator;
    }
}

/*
 * Scrolling notice strip. It inflates its layout and listens to its own animator. Each animated
 * float value sets the inner layout's horizontal translation, and animation start and end are
 * reported to a Callback.
 */
package com.zaltenex.edu.module.title.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltenex.edu.R;

public class MarqueeNotice extends LinearLayout implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    private Callback callback;
    private View layout;
    /**
     * Released by cancelAnimation, which removes the listeners before cancel(), so cancelling
     * fires no further callbacks into this view.
     */
    private ValueAnimator animator;

    public MarqueeNotice(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.lc_widget_marquee_notice, this, true);
        layout = findViewById(R.id.lc_marquee_notice_layout);
        TextView contentView = (TextView) findViewById(R.id.lc_marquee_notice_content);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        float translationX = (float) animation.getAnimatedValue();
        layout.setTranslationX(translationX);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cleanup and onEnd both run only when a callback is set.
        if (callback != null) {
            cancelAnimation();
            callback.onEnd();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops updates once the view leaves the window.
        cancelAnimation();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    public interface Callback {
        void onEnd();

        void onStart();
    }
}

/*
 * Inflates a layout that contains a red dot, then shows, hides or pulses that dot. showPulsing
 * shows the dot at full scale and then runs a 3.2-second animation of three shrink-and-grow
 * cycles. The animator and its update listener are built once and reused by later pulses.
 */
package com.zaltenex.liveclass.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaltenex.liveclass.LiveClassResources.IdRes;
import com.zaltenex.liveclass.LiveClassResources.LayoutIds;

public class RedDotButton extends RelativeLayout {
    public RedDotButton(Context context) {
        super(context);
        initView(context);
    }

    public RedDotButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RedDotButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private View dotView;

    private void initView(Context context) {
        // Passing true for attachToRoot adds the inflated children to this layout, so findViewById
        // below searches them.
        LayoutInflater.from(context).inflate(LayoutIds.lc_widget_scale_red_dot_button, this, true);

        dotView = findViewById(IdRes.lc_rdb_red_dot);
    }

    /**
     * Resetting the scale to 1 restores full size for a dot left mid-pulse, but it does not stop a
     * pulse that is running.
     */
    public void show() {
        dotView.setVisibility(View.VISIBLE);
        setDotScale(1);
    }

    public void hide() {
        // Hiding does not cancel a running pulse animation.
        dotView.setVisibility(View.GONE);
    }

    private ValueAnimator animator;
    public void showPulsing() {
        show();
        startPulse();
    }

    private void setDotScale(float scale) {
        dotView.setScaleX(scale);
        dotView.setScaleY(scale);
    }

    private void startPulse() {
        // A running pulse is cancelled first, so start() begins again from value 0.
        stopPulse();

        if (animator == null) {
            animator = ValueAnimator.ofInt(0, 30000);
            animator.setDuration(3200);
            animator.setTarget(this);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    float finalValue;
                    // The value runs from 0 to 30000, so value % 10000 gives three cycles of about
                    // 1067 ms each. The scale falls from 1 to 0.7 in the first half of each cycle
                    // and rises back in the second half; for example, round 2500 and round 7500
                    // both give 0.85.
                    int round = value % 10000;
                    if (round < 5000) {
                        finalValue = 1 - (0.3f *  ((float) round / 5000f));
                    } else {
                        finalValue = 0.7f + (0.3f *  ((float) (round - 5000) / 5000f));
                    }

                    setDotScale(finalValue);
                }
            });
        }

        animator.start();
    }

    private void stopPulse() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

}

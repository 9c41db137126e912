/*
 * Shows one notice as a single-line marquee that slides its content in from the right edge of this
 * view until it is fully past the left edge. show() sets the text, measures its natural width and
 * starts a ValueAnimator that moves the inner layout's translationX. Only one animator exists at a
 * time, because each start cancels the previous one. The Callback hears when a run starts and when
 * it ends. Cancelling first detaches the listeners, so a cancelled run reports no end.
 */
package com.zaltenex.liveclass.view.landscape.title;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltenex.liveclass.LiveClassResources;

/**
 * 滚动的公告
 */

public class MarqueeNotice extends LinearLayout implements Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener {

    private View contentLayout;
    private TextView contentText;

    private Callback callback;
    private ValueAnimator animator;

    public MarqueeNotice(Context context) {
        super(context);

        init(context);
    }

    public MarqueeNotice(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public MarqueeNotice(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LiveClassResources.LayoutIds.lc_widget_marquee_notice, this, true);

        contentLayout = findViewById(LiveClassResources.IdRes.lc_marquee_notice_layout);
        contentText = (TextView) findViewById(LiveClassResources.IdRes.lc_marquee_notice_content);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show(final CharSequence content) {
        setVisibility(VISIBLE);
        contentText.setText(content);
        // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the content's natural
        // width even when it is wider than this view. getWidth() comes from the last layout and is
        // 0 if the view has not been laid out yet.
        contentLayout.measure(0, 0);
        animateTo(getWidth(), -contentLayout.getMeasuredWidth());
    }

    public void hide() {
        // Only changes visibility: a running animation continues, and isAnimating() stays true
        // until it finishes.
        setVisibility(INVISIBLE);
    }

    public boolean isAnimating() {
        // After a natural end the animator is kept but is no longer running, so this returns
        // false.
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        cancelAnimation();
    }

    private void animateTo(int from, int to) {
        cancelAnimation();
        contentLayout.setTranslationX(from);
        animator = ValueAnimator.ofFloat(from, to);
        // The run takes 5 ms per pixel of travel. With a width of 800 and content of 400, the
        // travel is 800 - (-400) = 1200 px, which gives a 6000 ms run.
        animator.setDuration(5 * (from - to));
        animator.addUpdateListener(this);
        animator.addListener(this);
        animator.setTarget(contentLayout);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        contentLayout.setTranslationX((Float) valueAnimator.getAnimatedValue());
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (callback != null) {
            callback.onMarqueeStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (callback != null) {
            callback.onMarqueeEnd();
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            // Listeners are removed before cancel(), because cancel() still dispatches
            // onAnimationEnd and would otherwise report onMarqueeEnd for a run that never
            // finished.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    public interface Callback {

        void onMarqueeStart();

        void onMarqueeEnd();
    }
}

/*
 * Slides one line of notice text from right to left inside a horizontal scroll view by animating
 * the text view's translationX, not by scrolling the view. showNotice sets the text and works out
 * two offsets: a start near the right screen edge and an end just past the text's own width to the
 * left. startAnimation then replaces any running animator with a new one whose duration grows with
 * that distance. Every method shares the single animator field, and cancelAnimator removes
 * listeners before cancelling so a replaced or hidden run never reports onScrollEnd. The view is
 * its own update and lifecycle listener and passes start, end and taps on the text to the
 * callback.
 */
package com.zaltenex.edu.module.discuss.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zaltenex.edu.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DiscussMarqueeNotice extends HorizontalScrollView implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    /**
     * The child that actually moves. initView looks it up under lc_marquee_notice_content and uses
     * it at once, so the inflated layout must contain it.
     */
    private TextView contentView;
    /**
     * Null when no run is active. cancelAnimator clears it, and isAnimating tests it.
     */
    private ValueAnimator animator;
    private MarqueeCallback callback;

    public interface MarqueeCallback{
        void onScrollEnd();
        void onClick();
        void onStart();
    }

    public DiscussMarqueeNotice(Context context) {
        super(context);
        initView(context);
    }

    public DiscussMarqueeNotice(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DiscussMarqueeNotice(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.lc_widget_marquee_notice1, this, true);
        // The text moves by translation rather than by scroll position, so the scrollbar would
        // show nothing useful.
        setHorizontalScrollBarEnabled(false);
        contentView = (TextView) findViewById(R.id.lc_marquee_notice_content);
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (callback != null) {
                    callback.onClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Passes the flag to the text view's plain clickable state instead of this view's
     * context-click state, and does not call super. The null check covers calls made before
     * initView assigns contentView.
     */
    @Override
    public void setContextClickable(boolean contextClickable) {
        if (contentView != null) {
            contentView.setClickable(contextClickable);
        }
    }

    public void showNotice(CharSequence notice) {
        setVisibility(VISIBLE);
        contentView.setText(notice);
        Paint paint = contentView.getPaint();
        int wPadding = DensityUtils.dp2px(getContext(), 12);
        // Example at 1080 px wide and 3 px per dp: startPos = 1080 - 174 = 906 and wPadding = 36.
        // A 300 px text gives endPos = -336, so the run covers 1242 px and lasts 6210 ms.
        int startPos = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 58);
        // The end lies one text width plus padding left of the origin, so the text has fully left
        // view before the end fires. notice must be non-null for toString.
        int endPos = -((int) paint.measureText(notice.toString()) + wPadding);
        startAnimation(startPos, endPos);
    }

    private void startAnimation( int start, int end) {
        cancelAnimator();
        // Placing the text at start before the first frame keeps it from showing at its previous
        // offset.
        contentView.setTranslationX(start);

        animator = ValueAnimator.ofFloat(start, end);
        // 5 ms per pixel of travel
        animator.setDuration(( start - end) * 5);
        animator.addUpdateListener(this);
        animator.addListener(this);
        animator.setTarget(contentView);
        animator.start();
    }

    public void hide() {
        setVisibility(INVISIBLE);
        cancelAnimator();
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    /**
     * end jumps to the final offset and fires onAnimationEnd at once, so a set callback sees
     * onScrollEnd within this call.
     */
    public void finishAnimation() {
        if (animator != null && isAnimating()) {
            animator.end();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * The animator is released here only when a callback is set. Without one, the finished
     * animator stays in the field, though isAnimating then reports false.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (callback != null) {
            cancelAnimator();
            callback.onScrollEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        contentView.setTranslationX(value);
    }

    /**
     * Stops updates to a view that is no longer attached. Listeners are removed first, so no
     * onScrollEnd follows.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator();
    }

    public void setCallback(MarqueeCallback callback) {
        this.callback = callback;
    }
}

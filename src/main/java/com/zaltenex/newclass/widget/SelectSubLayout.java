package com.zaltenex.newclass.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Overlay layout holding a full-size black mask; tapping the mask while no animation is running
 * hides a popup by sliding an anchor view and fading the mask out. The animation callbacks track
 * whether an animation is running, set the layout GONE when one ends with hideOnEnd set, and
 * report onPopClosed when the fade-out finishes. These callbacks only fire for animations that
 * have this layout registered as their AnimationListener.
 */
public class SelectSubLayout extends RelativeLayout implements Animation.AnimationListener {
    private Context context;
    private View anchorView; // 锚点view
    private View maskView; // 遮罩view

    /**
     * True between onAnimationStart and onAnimationEnd; while it is set, mask taps are ignored so
     * a second hide cannot start mid-animation.
     */
    private boolean animating;
    /**
     * Once hidePopup sets this it is never cleared here, so every later animation end also sets
     * the layout GONE.
     */
    private boolean hideOnEnd;

    private AlphaAnimation fadeInAnimation;
    private AlphaAnimation fadeOutAnimation;

    private TranslateAnimation slideAnimation;
    private PopChangeListener popChangeListener;

    public PopChangeListener getOnPopChangeListener() {
        return popChangeListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animating = false;
        if (hideOnEnd) {
            setVisibility(View.GONE);
        }
        // Only the end of the fade-out reports onPopClosed; the end of the slide on the anchor
        // does not.
        if (animation != fadeInAnimation && animation == fadeOutAnimation) {
            if(popChangeListener != null) {
                popChangeListener.onPopClosed();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public void setAnimationDuration(int duration) {

    }

    public void setOnPopChangeListener(PopChangeListener popChangeListener) {
        this.popChangeListener = popChangeListener;
    }

    public SelectSubLayout(Context context) {
        super(context);
        this.init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.addMaskView();
    }

    private void addMaskView() {
        maskView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(params);
        maskView.setBackgroundColor(0xFF000000);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!animating) {
                    hidePopup();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addView(maskView);
    }

    /**
     * Does nothing while anchorView is null. Otherwise it starts the slide and the fade together
     * and calls onPopDismissed at once, before either animation ends; onPopClosed follows later
     * from onAnimationEnd.
     */
    public void hidePopup() {
        if(anchorView != null) {
            hideOnEnd = true;
            anchorView.startAnimation(slideAnimation);
            maskView.startAnimation(fadeOutAnimation);
            if(popChangeListener != null) {
                popChangeListener.onPopDismissed(anchorView);
            }
        }

    }

    public interface PopChangeListener {
        void onPopClosed();

        void onPopDismissed(View anchorView);
    }
}

/*
 * Overlays a black mask and a single content view and animates them together. The mask fades
 * between alpha 0 and 0.7 while the content slides in from, or out to, the top or bottom edge.
 * setContent must run first: it adds the view and builds the four animations, and showContent and
 * hideContent return at once without content. hidden changes as soon as a show or hide starts,
 * whereas animating is set and cleared by the mask fade callbacks. onAnimationEnd makes the view
 * GONE after a hide and notifies the end listener.
 */
package com.lorlanex.android.platform.widgets.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FilterView extends RelativeLayout implements Animation.AnimationListener {

    private AlphaAnimation backgroundFadeIn;
    private AlphaAnimation backgroundFadeOut;
    private TranslateAnimation contentSlideIn;
    private TranslateAnimation contentSlideOut;

    /**
     * Added first in initView, so content added later is drawn above it.
     */
    private View maskView;
    private View contentView;
    private Context context;

    //动画时间
    private int duration;

    //是否正在动画中
    private boolean animating;

    /**
     * Starts true and flips when a show or hide starts, not when it ends, so isShowing reports the
     * target state.
     */
    private boolean hidden;

    private View.OnClickListener filterBgClickListener;

    private OnFilterStateListener endListener;
    private OnFilterAnimationStartListener startListener;

    public OnFilterStateListener getOnAnimationEndListener() {
        return this.endListener;
    }

    public OnFilterAnimationStartListener getOnAnimationStartListener() {
        return startListener;
    }

    /**
     * Only the two mask fades have this class as their listener, so animating tracks them alone.
     */
    public void onAnimationStart(Animation animation) {
        animating = true;
    }

    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * The view becomes GONE only if hidden is still set when a fade ends; which callback runs
     * below depends on which fade ended.
     */
    public void onAnimationEnd(Animation animation) {
        animating = false;
        if (this.hidden) {
            setVisibility(GONE);
        }
        // Compared by identity with the current fields, so a fade from before the last setContent
        // matches neither and reports nothing.
        if (animation == this.backgroundFadeIn) {
            if (this.endListener != null) {
                this.endListener.onShown();
            }
        } else if (animation == this.backgroundFadeOut) {
            if (this.endListener != null) {
                this.endListener.onHidden();
            }
        }
    }

    public void setFilterBgClickListener(View.OnClickListener filterBgClickListener) {
        this.filterBgClickListener = filterBgClickListener;
    }

    public void setOnAnimationEndListener(OnFilterStateListener endListener) {
        this.endListener = endListener;
    }

    public void setOnAnimationStartListener(OnFilterAnimationStartListener startListener) {
        this.startListener = startListener;
    }

    public FilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        addMaskView();
        hidden = true;
    }

    public FilterView(Context context) {
        super(context);
        initView(context);
    }

    private void alignContentToBottom() {
        // Runs only after addView, which gives the content RelativeLayout params, so the cast
        // holds.
        RelativeLayout.LayoutParams contentLayout = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        contentLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentView.setLayoutParams(contentLayout);
    }

    /**
     * 设置内容view
     * @param slideType 1 从底部滑入，0 从顶部滑入
     * @param duration 动画时间，最少100毫秒
     */
    public void setContent(View contentView,int slideType, int duration) {
        // Any previous open state is discarded at once, without animation.
        setVisibility(GONE);
        hidden = true;
        if (null != this.contentView) {
            this.removeView(this.contentView);
        }
        this.contentView = contentView;
        // For example, 50 becomes 100 and 300 stays 300. initAnimations reads this field, so it
        // must be set before that call.
        this.duration = duration < 100 ? 100 : duration;
        this.addView(this.contentView);
        this.initAnimations(slideType);
        // Type 1 bottom-aligns the content so it slides in from the bottom edge.
        if (slideType == 1) {
            alignContentToBottom();
        }
    }

    private void addMaskView() {
        maskView = new View(this.context);
        FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Fills the whole view. Its transparency comes from the fade animations, which leave it at
        // 0.7 alpha after a show.
        this.maskView.setLayoutParams(maskParams);
        maskView.setBackgroundColor(Color.BLACK);
        this.maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Taps while animating are dropped, and so are taps when no background listener is
                // set.
                if (!FilterView.this.animating && FilterView.this.filterBgClickListener != null) {
                    FilterView.this.filterBgClickListener.onClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.addView(this.maskView);
    }


    public boolean isAnimating() {
        return animating;
    }

    public boolean isShowing() {
        return !hidden;
    }

    public void hideContent() {
        if (contentView == null) {
            return;
        }
        // Visibility turns GONE later, in onAnimationEnd. Both animations share one duration and
        // run together.
        hidden = true;
        this.contentView.startAnimation(this.contentSlideOut);
        this.maskView.startAnimation(this.backgroundFadeOut);

        if (startListener != null) {
            startListener.onHideStart(contentView);
        }
    }

    public void showContent() {
        if (contentView == null) {
            return;
        }
        hidden = false;
        // Made visible before the animations start so that they are drawn.
        setVisibility(View.VISIBLE);
        this.contentView.startAnimation(this.contentSlideIn);
        this.maskView.startAnimation(this.backgroundFadeIn);

        if (startListener != null) {
            startListener.onShowStart(contentView);
        }
    }

    /**
     * Translate values are in content heights. Type 1 starts one full height below and moves into
     * place; type 0 starts one height above. Each slide-out reverses its slide-in.
     */
    private void initAnimations(int slideType) {
        this.backgroundFadeIn = new AlphaAnimation(0.0F, 0.7F);
        this.backgroundFadeOut = new AlphaAnimation(0.7F, 0.0F);

        if (slideType == 1) {
            this.contentSlideIn = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

            this.contentSlideOut = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        } else if (slideType == 0) {
            this.contentSlideIn = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

            this.contentSlideOut = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        }

        this.backgroundFadeIn.setAnimationListener(this);
        this.backgroundFadeOut.setAnimationListener(this);
        // Fill-after keeps the end state: the mask stays at 0.7 while shown, and the content stays
        // off-screen after hiding.
        this.backgroundFadeIn.setFillAfter(true);
        this.backgroundFadeOut.setFillAfter(true);
        this.contentSlideIn.setFillAfter(true);
        this.contentSlideOut.setFillAfter(true);
        this.backgroundFadeIn.setDuration(duration);
        this.contentSlideIn.setDuration(duration);
        this.backgroundFadeOut.setDuration(duration);
        this.contentSlideOut.setDuration(duration);
    }

    /**
     * Ignored mid-animation; otherwise it chooses by hidden, the target state of the last call.
     */
    public void toggle() {
        if (isAnimating()) {
            return;
        }

        if (!this.isShowing()) {
            this.showContent();
        } else {
            this.hideContent();
        }
    }


    /**
     * Called when a mask fade ends, after visibility has been updated.
     */
    public interface OnFilterStateListener {
        void onShown();

        void onHidden();
    }

    /**
     * Called right after both animations start, with the content view.
     */
    public interface OnFilterAnimationStartListener {
        void onShowStart(View view);

        void onHideStart(View view);
    }
}

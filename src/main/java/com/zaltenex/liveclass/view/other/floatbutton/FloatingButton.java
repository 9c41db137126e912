/*
 * Serves one screen orientation with a primary button, a secondary button and a hint label. The
 * presenter pushes visibility state through updateVisibility and asks for the hint through show,
 * which fades the label up over the primary button. Clicks are only turned into EventBus events
 * for other components to act on.
 */
package com.zaltenex.liveclass.view.other.floatbutton;

import android.view.View;
import android.widget.TextView;

import com.zaltenex.ghost.common.ScreenOrientation;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.liveclass.event.state.ErrorEvent;
import com.zaltenex.liveclass.event.state.ReadyEvent;

public class FloatingButton implements View.OnClickListener, FloatingButtonContract.FloatingButtonView {
    protected FloatingButtonContract.FloatingButtonPresenter presenter;
    private ScreenOrientation orientation;
    private View primaryButton;
    private View secondaryButton;
    private TextView hintView;
    private FadeAnimator animator = new FadeAnimator();

    public FloatingButton(ScreenOrientation orientation, View primaryButton, View secondaryButton, TextView hintView) {
        this.orientation = orientation;
        this.primaryButton = primaryButton;
        this.primaryButton.setClickable(true);
        this.primaryButton.setOnClickListener(this);
        this.secondaryButton = secondaryButton;
        this.secondaryButton.setClickable(true);
        this.secondaryButton.setOnClickListener(this);
        this.hintView = hintView;
    }

    public void attachPresenter(FloatingButtonContract.FloatingButtonPresenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void onFinish() {
        // With FloatingButtonPresenterImpl, onStart drops the presenter's view reference, so
        // refreshes stop reaching this object.
        presenter.onStart();
    }

    @Override
    public void updateVisibility(ScreenOrientation orientation, boolean hasGoods, boolean hasCoupons) {
        // When the presenter's orientation is not this instance's, both buttons and the hint are
        // hidden and any running animation stopped; INVISIBLE keeps their layout space.
        if (this.orientation == orientation) {
            primaryButton.setVisibility(hasGoods ? View.VISIBLE : View.INVISIBLE);
            secondaryButton.setVisibility(hasCoupons ? View.VISIBLE : View.INVISIBLE);
        } else {
            primaryButton.setVisibility(View.INVISIBLE);
            secondaryButton.setVisibility(View.INVISIBLE);
            hintView.setVisibility(View.INVISIBLE);
            animator.stop();
        }
    }

    @Override
    public void show() {
        hintView.setVisibility(View.VISIBLE);
        animator.show(hintView, primaryButton);
    }

    @Override
    public void onClick(View v) {
        if (v == primaryButton) {
            // The primary button posts ErrorEvent and the secondary posts ReadyEvent, which
            // CouponPresenterImpl answers by showing its coupon view.
            EventBus.getDefault().post(new ErrorEvent());
        } else if (v == secondaryButton) {
            EventBus.getDefault().post(new ReadyEvent());
        }
    }

}

/*
 * Plays an AnimationDrawable image only while the view is shown. Both image setters funnel into
 * updateAnimation, which keeps the drawable in a field when it is an AnimationDrawable. The
 * attach, detach and visibility callbacks then start or stop that kept drawable.
 */
package com.garledor.android.download.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;

import androidx.appcompat.widget.AppCompatImageView;

@RemoteViews.RemoteView
public class AnimatedImageView extends AppCompatImageView {

	AnimationDrawable animationDrawable;
	boolean attached;

	public AnimatedImageView(Context context) {
		super(context);
	}

	public AnimatedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void updateAnimation() {
		Drawable d = getDrawable();

		// The previous drawable is stopped here only while attached; when detached,
		// onDetachedFromWindow has already stopped it.
		if (attached && animationDrawable != null) {
			animationDrawable.stop();
		}
		if (d instanceof AnimationDrawable) {
			animationDrawable = (AnimationDrawable) d;
			// isShown needs this view and every ancestor visible and in a window, so a drawable
			// set before then is not started here.
			if (isShown()) {
				animationDrawable.start();
			}
		} else {
			animationDrawable = null;
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (animationDrawable != null) {
			animationDrawable.stop();
		}

		attached = false;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (animationDrawable != null) {
			if (isShown() == true) {
				animationDrawable.start();
			} else {
				animationDrawable.stop();
			}
		}
	}

	@Override
	public void setImageDrawable(Drawable d) {
		super.setImageDrawable(d);
		updateAnimation();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		updateAnimation();
	}
}

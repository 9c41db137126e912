/*
 * ScrollView that lets an optional TouchInterceptor see every touch event before normal dispatch
 * does.
 */
package com.zaltenex.liveclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface TouchInterceptor {
		boolean interceptTouch(MotionEvent event);
	}
	
	private TouchInterceptor interceptor = null;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (interceptor != null) {
			// When the interceptor returns true, the event counts as consumed and neither the
			// ScrollView nor its children receive it.
			if (interceptor.interceptTouch(ev))
				return true;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Passing null removes the interceptor and restores plain dispatch.
	 */
	public void setDispatchTouchEvent(TouchInterceptor touchInterceptor) {
		interceptor = touchInterceptor;
	}
}

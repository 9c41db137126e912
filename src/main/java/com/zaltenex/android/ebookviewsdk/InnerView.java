/*
 * A TextView with a fixed opaque light-grey background that guards measuring, gravity changes and
 * text setting against ArrayIndexOutOfBoundsException. It does this by retrying once with the text
 * reduced to a plain string, which drops every span.
 */
package com.zaltenex.android.ebookviewsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class InnerView extends TextView {

	public InnerView(Context context) {
		this(context, null);
	}

	public InnerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InnerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setDefaultBackground();
	}

	public void setBookView(BookView bookView) {

	}

	private void setDefaultBackground() {
		setBackgroundColor(0xFFF7F7F7);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			// If measuring the styled text throws, the text is replaced by its plain-string form
			// and measured again.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (ArrayIndexOutOfBoundsException e) {
			// retry with the text reset as a plain string
			setText(getText().toString());
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void setGravity(int gravity) {
		try {
			super.setGravity(gravity);
		} catch (ArrayIndexOutOfBoundsException e) {
			// retry with the text reset as a plain string
			setText(getText().toString());
			super.setGravity(gravity);
		}
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		try {
			super.setText(text, type);
		} catch (ArrayIndexOutOfBoundsException e) {
			// Retries through the single-argument setText, which re-enters this method with a
			// String carrying no spans.
			setText(text.toString());
		}
	}
}

/*
 * Holds four edge values exposed through getters, with getValue passed straight to PaddedView.
 */
package com.umeng.pro;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class PaddingInfo extends PaddedView {

	private float left;

	private float top;

	private float right;

	private float bottom;

	@Override
	public float getValue() {
		return super.getValue();
	}

	public float getRight() {
		return right;
	}

	public float getLeft() {
		return left;
	}

	public float getTop() {
		return top;
	}

	public float getBottom() {
		return bottom;
	}
}

/*
 * A VideoView whose measured size is whatever the parent's measure specs allow, ignoring the
 * video's own dimensions, so it fills the space it is given.
 */
package com.cs.crazyschool.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class WelcomeVideoView extends VideoView {

  public WelcomeVideoView(Context context) {
    super(context);
  }

  public WelcomeVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WelcomeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // With a default of 0, getDefaultSize returns the spec size for AT_MOST and EXACTLY, and 0 for
    // UNSPECIFIED.
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
  }
}

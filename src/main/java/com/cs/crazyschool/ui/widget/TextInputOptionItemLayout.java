/*
 * An OptionItemLayout that inserts any TextInputLayout child at index 1, right after the first
 * existing child, whatever position the inflater asks for. Other children are added where
 * requested.
 */
package com.cs.crazyschool.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorlanex.android.platform.widgets.OptionItemLayout;

public class TextInputOptionItemLayout extends OptionItemLayout {

  public TextInputOptionItemLayout(Context context) {
    this(context, null);
  }

  public TextInputOptionItemLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TextInputOptionItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    if (child instanceof TextInputLayout) {
      // Index 1 needs at least one child to exist already; with none, ViewGroup rejects the index.
      super.addView(child, 1, params);
    } else {
      super.addView(child, index, params);
    }
  }
}

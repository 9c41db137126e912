/*
 * Builds an option row from option_item, with top and bottom dividers and left, center and right
 * text views, and configures it from the IconTextArrowView attributes. The constructor clears all
 * three texts. It then walks only the attributes actually set and switches on their raw styleable
 * index, so the case numbers must match the styleable's attribute order. setRightText swaps any
 * right-side image for plain text.
 */
package com.cs.crazyschool.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;

public class IconTextArrowView extends RelativeLayout {
  private View bottomDivider;
  private TextView rightText;
  private TextView centerText;
  private TextView leftText;
  private View topDivider;

  public IconTextArrowView(Context context) {
    this(context, null);
  }

  public IconTextArrowView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IconTextArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    LayoutInflater.from(context).inflate(R.layout.option_item, this, true);
    topDivider = findViewById(R.id.top_divider);
    bottomDivider = findViewById(R.id.bottom_divider);
    leftText = (TextView) findViewById(R.id.left_text);
    rightText = (TextView) findViewById(R.id.right_text);
    centerText = (TextView) findViewById(R.id.center_text);
    // Clearing the right text first means the right-image check below finds it empty, unless a
    // right-text attribute was handled earlier in the loop.
    rightText.setText(null);
    leftText.setText(null);
    centerText.setText(null);

    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IconTextArrowView);
    // getIndexCount counts only the attributes present, so any attribute left unset keeps whatever
    // the inflated layout gave that view.
    int length = ta.getIndexCount();
    for (int i = 0;i < length;i++) {
      int index = ta.getIndex(i);
      switch (index) {
        case 0: // right image
          Drawable right = ta.getDrawable(index);
          if (TextUtils.isEmpty(rightText.getText().toString()) && right != null) {
            // The drawable goes in the right compound slot at its intrinsic size. It is applied
            // only when the right text is empty at this point, so the row shows either an icon or
            // text.
            rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
          }
          break;
        case 1: // center text
          centerText.setText(ta.getString(index));
          break;
        case 2: // center text color
          centerText.setTextColor(ta.getColor(index, 0));
          break;
        case 3: // center text size
          // getDimension returns pixels, which is why COMPLEX_UNIT_PX is used. The fallback of 12
          // therefore means 12 px, not 12 sp.
          centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(index, 12));
          break;
        case 4: // divider color
          int color0 = ta.getColor(index, 0);
          topDivider.setBackgroundColor(color0);
          bottomDivider.setBackgroundColor(color0);
          break;
        case 5: // divider height
          // The height is truncated to whole pixels, so 1.5 px becomes 1. Both dividers get the
          // same value.
          int size1 = (int) ta.getDimension(index, 1);
          ViewGroup.LayoutParams lp0 = topDivider.getLayoutParams();
          lp0.height = size1;
          topDivider.setLayoutParams(lp0);
          ViewGroup.LayoutParams lp1 = bottomDivider.getLayoutParams();
          lp1.height = size1;
          bottomDivider.setLayoutParams(lp1);
          break;
        case 6: // left image
          Drawable left = ta.getDrawable(index);
          if (left != null) {
            leftText.setCompoundDrawablesWithIntrinsicBounds(left, null, null , null);
          }
          break;
        case 7: // left text
          leftText.setText(ta.getString(index));
          break;
        case 8: // left text color
          leftText.setTextColor(ta.getColor(index, 0));
          break;
        case 9: // left text size
          leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(index, 12));
          break;
        case 10: // which dividers to hide
          // Bit 1 hides the bottom divider, bit 2 the top. A value of 3 hides both.
          int orientation = ta.getInt(index, 0);
          if ((orientation & 1) != 0) {
            bottomDivider.setVisibility(GONE);
          }
          if ((orientation & 2) != 0) {
            topDivider.setVisibility(GONE);
          }
          break;
        case 11: // right text
          rightText.setText(ta.getString(index));
          break;
        case 12: // right text color
          rightText.setTextColor(ta.getColor(index, 0));
          break;
        case 13: // right text size
          rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(index, 12));
          break;
      }
    }

    ta.recycle();
  }

  /**
   * Also clears the compound drawables, so a right image set from attributes disappears once text
   * is set here.
   */
  public void setRightText(String text) {
    rightText.setText(text);
    rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
  }
}

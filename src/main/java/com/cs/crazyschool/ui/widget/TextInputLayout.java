/*
 * A RelativeLayout that places a fixed-width label to the left of an EditText child. When a clear
 * icon attribute is set, it also shows a clear button on the right that empties the field. The
 * label is created in code, given a generated id and added in the constructor. The EditText and
 * the clear button are added later, when the XML child comes through addView, which anchors the
 * EditText RIGHT_OF that id. A TextWatcher shows the clear button only while the text is non-empty
 * and clearEnabled is true.
 */
package com.cs.crazyschool.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.DensityUtils;

public class TextInputLayout extends RelativeLayout {
  private TextView labelView;
  private ImageButton clearButton;
  private EditText editText;
  private int labelId;
  private boolean clearEnabled = false;

  /**
   * View.generateViewId needs API 17. The annotation only silences the lint check and adds no
   * runtime guard.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  public TextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    labelView = new TextView(context);
    // The EditText's RIGHT_OF rule refers to the label by this id, which is why one is generated.
    labelId = View.generateViewId();
    labelView.setId(labelId);
    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // The width is fixed at 70 dp despite the WRAP_CONTENT above, and the labelWidth attribute can
    // override it.
    lp.width = DensityUtils.dpToPx(context, 70f);
    lp.addRule(CENTER_VERTICAL);
    // 40 here and 20 for the clear button are raw pixels, not dp.
    MarginLayoutParamsCompat.setMarginEnd(lp, 40);
    addView(labelView, lp);

    clearButton = new ImageButton(context);
    ViewCompat.setBackground(clearButton, null);
    clearButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Setting null text triggers afterTextChanged with empty text, which hides the clear
        // button.
        if (editText != null) editText.setText(null);
      }
    });

    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextInputLayout);
    int length = ta.getIndexCount();
    for (int i = 0;i < length;i++) {
      int index = ta.getIndex(i);
      switch (index) {
        case R.styleable.TextInputLayout_cleanIcon: // clear button image
          // Only this attribute turns the button on; without it, the watcher below never shows it.
          clearEnabled = true;
          Drawable icon = ta.getDrawable(index);
          clearButton.setImageDrawable(icon);
          break;
        case R.styleable.TextInputLayout_labelText: // label text
          labelView.setText(ta.getString(index));
          break;
        case R.styleable.TextInputLayout_labelTextColor: // label text color
          labelView.setTextColor(ta.getColor(index, 0));
          break;
        case R.styleable.TextInputLayout_labelTextSize: // label text size
          // getDimensionPixelSize rounds to whole pixels, and the fallback of 12 means 12 px.
          labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(index, 12));
          break;
        case R.styleable.TextInputLayout_labelWidth: // label width
          int labelWidth = ta.getDimensionPixelSize(index, DensityUtils.dpToPx(context, 70f));
          // The cast holds because the label was added with RelativeLayout.LayoutParams in the
          // constructor.
          LayoutParams params = (LayoutParams) labelView.getLayoutParams();
          params.width = labelWidth;
          labelView.setLayoutParams(params);
          break;
        default:
          break;
      }
    }
    ta.recycle();
  }

  public TextInputLayout(Context context) {
    this(context, null);
  }

  public TextInputLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    if (child instanceof EditText) {
      editText = (EditText) child;
      LayoutParams relParams = (LayoutParams) editText.getLayoutParams();
      // Params already on the child take priority. Otherwise the passed params are reused or
      // converted, so that RelativeLayout rules can be added to them.
      if (relParams == null) relParams = params instanceof LayoutParams ? (LayoutParams) params : new LayoutParams(params);
      relParams.addRule(CENTER_VERTICAL);
      relParams.addRule(RIGHT_OF, labelId);
      editText.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
          if (!clearEnabled) return;
          String text = s.toString();
          if (TextUtils.isEmpty(text)) {
            clearButton.setVisibility(GONE);
          } else {
            clearButton.setVisibility(VISIBLE);
          }
        }
      });
      // Calls super directly so that this EditText path does not go back through the override.
      super.addView(child, index, relParams);

      LayoutParams clearButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      clearButtonParams.addRule(CENTER_VERTICAL);
      clearButtonParams.addRule(ALIGN_PARENT_RIGHT);
      MarginLayoutParamsCompat.setMarginStart(clearButtonParams, 20);
      // This call comes back through the override but takes the else branch, because an
      // ImageButton is not an EditText.
      addView(clearButton, clearButtonParams);
      clearButton.setScaleType(ImageView.ScaleType.FIT_XY);
      // Hidden until text is typed. With clearEnabled false, it stays hidden.
      clearButton.setVisibility(GONE);
    } else super.addView(child, index, params);
  }
}

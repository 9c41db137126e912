/*
 * Shows a white placeholder made of an image, a message and an action button, inflated from
 * empty_view. The three-argument constructor inflates first, then copies the EmptyView styleable
 * attributes into those children. The public setters let code replace the image, the text and the
 * button label later.
 */
package com.cs.crazyschool.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;

public class EmptyView extends ConstraintLayout {
  private ImageView imageView;
  private TextView textView;
  private Button actionButton;

  public EmptyView(Context context) {
    this(context, null);
  }

  public EmptyView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Must run before the attribute reads below, because they write into the child views that this
    // inflation looks up.
    initViews();

    // Attributes are read by raw index: 1 is the image, 2 the message and 0 the button text. If
    // the styleable's attribute order differs, these lookups pick up the wrong values. An
    // attribute that is missing yields null, which clears that child.
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
    Drawable image = ta.getDrawable(1);
    imageView.setImageDrawable(image);
    String text = ta.getString(2);
    textView.setText(text);
    String buttonText = ta.getString(0);
    actionButton.setText(buttonText);
    // Returns the TypedArray for reuse, so it must not be read after this line.
    ta.recycle();
    setBackgroundColor(Color.WHITE);
  }

  private void initViews() {
    // Adds the inflated views under this layout, so findViewById on this view finds them.
    LayoutInflater.from(getContext()).inflate(R.layout.empty_view, this, true);
    imageView = (ImageView) findViewById(R.id.image);
    textView = (TextView) findViewById(R.id.text);
    actionButton = (Button) findViewById(R.id.button);
  }

  public void setButtonClickListener(OnClickListener l) {
    actionButton.setOnClickListener(l);
  }

  public void setEmptyImage(int imageRes) {
    imageView.setImageResource(imageRes);
  }

  public void setEmptyText(String text) {
    textView.setText(text);
  }

  public void setEmptyText(int textRes) {
    textView.setText(textRes);
  }

  public void setButtonText(String text) {
    actionButton.setText(text);
  }

  public void setButtonText(int textRes) {
    actionButton.setText(textRes);
  }
}

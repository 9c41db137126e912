/*
 * Draws text centred inside a rounded rectangle outline. The outline colour, corner radius and
 * outline width come from StrokeTextView XML attributes read in the three-argument constructor.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DensityUtils;

public class StrokeTextView extends AppCompatTextView {

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);

        int strokeColor = typedArray.getColor(R.styleable.StrokeTextView_strokeTextViewStrokeColor, this.getResources().getColor(R.color.primary_blue));
        int raduis = typedArray.getDimensionPixelSize(R.styleable.StrokeTextView_strokeTextViewRaduis, DensityUtils.dp2px(2));
        // Defaults are a primary_blue outline, 2dp radius and 0.5dp outline width. Unlike
        // SoildTextView, no fill colour is set on the drawable.
        int strokeWidth = typedArray.getDimensionPixelSize(R.styleable.StrokeTextView_strokeTextViewStrokeWidth, DensityUtils.dp2px(0.5f));
        typedArray.recycle();

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(raduis);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        setBackgroundDrawable(gradientDrawable);
        // These run after super has applied XML attributes, so they override any gravity or
        // includeFontPadding given there.
        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER);
    }
}

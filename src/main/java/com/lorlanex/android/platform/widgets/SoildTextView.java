/*
 * Draws a text view on a rounded rectangle background. Its fill colour, outline colour, corner
 * radius and outline width come from SoildTextView XML attributes, read once in the three-argument
 * constructor that the other two call.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DensityUtils;

public class SoildTextView extends AppCompatTextView {

    public SoildTextView(Context context) {
        this(context, null);
    }

    public SoildTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoildTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SoildTextView);
        int strokeColor = typedArray.getColor(R.styleable.SoildTextView_soildTextViewStrokeColor, this.getResources().getColor(R.color.primary_blue));
        // Fill and outline both default to primary_blue, the radius to 2dp and the outline width
        // to 0. With no attributes set, the view is therefore a primary_blue rounded rectangle.
        int solidColor = typedArray.getColor(R.styleable.SoildTextView_soildTextViewSolidColor, this.getResources().getColor(R.color.primary_blue));
        int raduis = typedArray.getDimensionPixelSize(R.styleable.SoildTextView_soildTextViewRaduis, DensityUtils.dp2px(2));
        int strokeWidth = typedArray.getDimensionPixelSize(R.styleable.SoildTextView_soildTextViewStrokeWidth, 0);
        typedArray.recycle();

        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setColor(solidColor);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(raduis);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        // Runs after super has applied any android:background from XML, so this drawable replaces
        // it.
        setBackgroundDrawable(gradientDrawable);
    }
}

/*
 * Builds a vertical list item that holds two full-width divider views, and sets their height,
 * colour and visibility from XML attributes. The constructor adds both dividers before anything
 * else, so children added later, such as XML children, come after both. The attributes are read in
 * one pass, and only those actually present are applied; dividers without them keep their default
 * params and no background colour.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lorlanex.android.platform.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OptionItemLayout extends LinearLayout {
    @Retention(RetentionPolicy.SOURCE)
    public @interface POSITION {
    }

    private View topDivider;
    private View bottomDivider;
    public OptionItemLayout(Context context) {
        this(context, null);
    }

    public OptionItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        topDivider = new View(context);
        bottomDivider = new View(context);
        // Each divider gets its own LinearLayout params converted from this object during addView,
        // so setting one height below does not change the other.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(topDivider, lp);
        addView(bottomDivider, lp);
        final TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.OptionItemLayout);


        // Looping over getIndexCount visits only the attributes set on the view, so each branch
        // runs only when its attribute is present.
        final int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.OptionItemLayout_op_dividerHeight) {
                // getDimension returns pixels as a float, and the cast truncates it: 1.5 px
                // becomes 1.
                int dividerHeight = (int) a.getDimension(attr, 1);

                ViewGroup.LayoutParams params1 = topDivider.getLayoutParams();
                params1.height = dividerHeight;
                topDivider.setLayoutParams(params1);

                ViewGroup.LayoutParams params2 = bottomDivider.getLayoutParams();
                params2.height = dividerHeight;
                bottomDivider.setLayoutParams(params2);
            } else if (attr == R.styleable.OptionItemLayout_op_dividerColor) {
                int color = a.getColor(attr, Color.TRANSPARENT);
                topDivider.setBackgroundColor(color);
                bottomDivider.setBackgroundColor(color);
            } else if (attr == R.styleable.OptionItemLayout_op_position) {
                // Value 0 keeps both dividers, 1 hides the bottom one and 2 hides the top one.
                // Value 3 has bit 1 set, so only the bottom one is hidden.
                int pos = a.getInt(attr, 0);
                // bit 1 keeps only the top divider, bit 2 keeps only the bottom one
                if ((pos & 1) != 0) {
                    bottomDivider.setVisibility(GONE);
                } else if ((pos & 2) != 0) {
                    topDivider.setVisibility(GONE);
                }
            }
        }
        // The TypedArray must not be used after recycle, so all attributes are read inside the
        // loop above.
        a.recycle();
    }
}

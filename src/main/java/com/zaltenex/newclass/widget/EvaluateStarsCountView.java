/*
 * A horizontal row of star images that is rebuilt on each call. setStarsCount uses the default
 * star image, and showStars accepts any drawable resource.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cs.crazyschool.R;

/**
 * A row of evaluation stars, one star per point.
 */
public class EvaluateStarsCountView extends LinearLayout {

    public EvaluateStarsCountView(Context context) {
        this(context, null);
    }

    public EvaluateStarsCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStarsCount(int count) {
        showStars(R.mipmap.my_evaluate_star_icon, count);
    }

    /**
     * Shows count stars drawn with the given image.
     */
    public void showStars(int starResId, int count) {
        // Clearing first makes each call replace the row instead of appending to it. A count of
        // zero or less leaves the row empty.
        removeAllViews();
        // A 2dp gap follows every star, including the last one. That is 4px at density 2.0.
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView star = new ImageView(getContext());
            star.setImageResource(starResId);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = gap;
            addView(star, params);
        }
    }
}

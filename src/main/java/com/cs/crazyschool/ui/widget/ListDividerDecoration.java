/*
 * Reserves room after every row, below it when orientation is 1 and to its right for any other
 * value, and paints the divider drawable into that room across the parent's padded extent. The
 * offsets and the painting both use the drawable's intrinsic size, so the painted strip fills
 * exactly the reserved space. A missing drawable disables both.
 */
package com.cs.crazyschool.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.cs.crazyschool.R;

/**
 * Draws R.drawable.list_devider between the rows of a list; orientation is
 * LinearLayoutManager.VERTICAL (1) or HORIZONTAL (0).
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;

    public ListDividerDecoration(Context context, int orientation) {
        this.divider = ContextCompat.getDrawable(context, R.drawable.list_devider);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A null drawable reserves nothing, matching onDraw, which then paints nothing.
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == 1) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        // Every attached child, the last one included, gets a divider, because getItemOffsets
        // reserves space for every row.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == 1) {
                // The strip starts below the child's bottom margin, so a row with a 4 px bottom
                // margin and bottom at 100 gets a divider starting at y = 104.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                // Horizontal case: the strip starts past the right margin and spans the parent's
                // height minus top and bottom padding.
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(),
                        left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}

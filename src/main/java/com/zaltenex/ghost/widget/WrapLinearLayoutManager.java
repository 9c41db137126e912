/*
 * A LinearLayoutManager that sizes its RecyclerView to fit its items instead of filling the space
 * it is offered. onMeasure gets and measures a view for every position on each pass, so its cost
 * grows with the item count. An empty list falls back to the default measurement.
 */
package com.zaltenex.ghost.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class WrapLinearLayoutManager extends LinearLayoutManager {
    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        int measuredWidth = 0, measuredHeight = 0;
        int orientation = this.getOrientation();
        if (LinearLayoutManager.VERTICAL == orientation) {
            for (int i = itemCount - 1; i >= 0; --i) {
                View v = recycler.getViewForPosition(i);
                if (v != null) {
                    // Each child is measured with no extra used space; in the vertical case the
                    // heights are summed with no cap, and the width comes straight from the spec.
                    this.measureChild(v, 0, 0);
                    measuredHeight += v.getMeasuredHeight();
                }
            }
            measuredWidth = View.MeasureSpec.getSize(widthSpec);
        } else {
            int maxChildHeight = 0;
            for (int i = itemCount - 1; i >= 0; --i) {
                View v = recycler.getViewForPosition(i);
                if (v != null) {
                    this.measureChild(v, 0, 0);
                    measuredWidth += v.getMeasuredWidth();

                    if (maxChildHeight < v.getMeasuredHeight()) {
                        maxChildHeight = v.getMeasuredHeight();
                    }
                }
            }

            // Horizontal: the total width is capped at the spec size, and the height shrinks to
            // the tallest child. Three children 50 wide and 40 tall in a 120 by 200 spec give 120
            // by 40.
            measuredWidth = measuredWidth > View.MeasureSpec.getSize(widthSpec) ? View.MeasureSpec.getSize(widthSpec) : measuredWidth;
            measuredHeight = View.MeasureSpec.getSize(heightSpec);

            if (maxChildHeight != 0 && maxChildHeight < measuredHeight) {
                measuredHeight = maxChildHeight;
            }
        }

        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }
}

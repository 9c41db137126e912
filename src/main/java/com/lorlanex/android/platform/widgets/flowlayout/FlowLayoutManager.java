/*
 * RecyclerView layout manager that places every adapter item in wrapping rows on each layout pass,
 * not just the visible ones. It scrolls by shifting all children. scrollOffset and contentHeight
 * are shared state between onLayoutChildren and scrollVerticallyBy. Layout records the total row
 * height and clamps the offset, and scrolling moves children within those bounds.
 */
package com.lorlanex.android.platform.widgets.flowlayout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays a RecyclerView's items out in rows like FlowLayout: left to right, wrapping to a new row
 * when an item does not fit. Every item is laid out; the list scrolls vertically when the rows
 * are taller than the view.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * scrollOffset is how many pixels the content is scrolled up from its top. contentHeight is
     * the height of all rows plus top and bottom padding.
     */
    private int scrollOffset;
    private int contentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All views are scrapped and placed again from position 0, so every layout pass rebuilds
        // the whole list.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            contentHeight = 0;
            scrollOffset = 0;
            return;
        }
        int maxRight = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            // Measured with nothing used. The decorated sizes below include item decoration
            // insets, such as SpaceItemDecoration's space.
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (left > getPaddingLeft() && left + width > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Items are placed already shifted by the current scroll offset. The step after the
            // loop corrects this if the offset no longer fits the content.
            layoutDecoratedWithMargins(child, left, top - scrollOffset, left + width, top + height - scrollOffset);
            left += width;
            lineHeight = Math.max(lineHeight, height);
        }
        contentHeight = top + lineHeight + getPaddingBottom();
        int placedOffset = scrollOffset;
        // Clamps the offset once content shrinks, then moves children by the difference. Worked
        // example: offset 300, new contentHeight 500, view height 400. The offset becomes 100 and
        // children move down 200.
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - getHeight()));
        offsetChildrenVertical(placedOffset - scrollOffset);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The target offset stays between 0 and contentHeight minus the view height. Worked
        // example: offset 90, maximum 100, dy 30 gives target 100 and consumed 10. Children move
        // up 10, and returning 10 rather than 30 tells RecyclerView the end was reached.
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(scrollOffset + dy, maxOffset));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}

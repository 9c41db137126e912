package com.zaltenex.newclass.discover.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;

/**
 * Item decoration for the recommend list. It reserves a gap of dividerHeight below each item and
 * fills that gap with a colored rectangle. Items whose view type is -1 get neither the gap nor the
 * rectangle. Offsets and drawing both use the same view-type test, so drawn dividers match the
 * reserved space.
 */
public class DiscoverRecommendItemDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;
    /**
     * The height of the gap and of the drawn divider, in pixels, as passed in.
     */
    private int dividerHeight;

    public DiscoverRecommendItemDecoration(Context context) {
        Drawable mDivider = context.getResources().getDrawable(R.drawable.discover_list_divider);
    }

    /**
     * Builds a solid-fill paint in the given color, which every divider is drawn with.
     */
    public DiscoverRecommendItemDecoration(Context context, int dividerColor, int dividerHeight) {
        dividerPaint = new Paint();
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(dividerColor);
        this.dividerHeight = dividerHeight;
    }

    private boolean shouldDrawDivider(View view, RecyclerView parent, RecyclerView.State state) {
        // The adapter position is read from the layout params. A position at or past the state's
        // item count is not drawn.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        if (position < state.getItemCount()) {//判断这个item是否在adapter里
            int viewType = parent.getAdapter().getItemViewType(position);
            // Type -1 marks items that get no divider.
            if (viewType != -1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int viewType = parent.getAdapter().getItemViewType(position);
        // Only the bottom edge is offset, so the gap sits below each item and never above the
        // first one.
        if (viewType != -1) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.setEmpty();//不填充此item与其他item间的间隔
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        int childCount = parent.getChildCount();
        // Only attached children are visited, so dividers are drawn just for visible items.
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            if (shouldDrawDivider(childView, parent, state)) {
                int top = childView.getBottom();
                // The rectangle spans the child's width and starts at its bottom. Example: bottom
                // 300 with height 2 fills rows 300 to 302.
                c.drawRect(childView.getLeft(), top, childView.getRight(), top + dividerHeight, dividerPaint);
            }
        }

    }
}

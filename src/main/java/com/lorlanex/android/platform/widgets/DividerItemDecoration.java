/*
 * Draws a drawable line after each child of a RecyclerView, under stacked items in VERTICAL
 * orientation and to the right of side-by-side items in HORIZONTAL. getItemOffsets reserves the
 * drawable's intrinsic height below each item, or its intrinsic width to the right of it, and
 * onDraw paints the drawable inside exactly that reserved strip, so both passes read the same
 * orientation field. A null drawable makes the decoration a no-op in both passes.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Scratch rectangle that the draw loops reuse to receive each child's decorated bounds, so no
     * rectangle is allocated per child per frame.
     */
    private final Rect bounds = new Rect();
    private Drawable divider;
    private int orientation;
    /**
     * When true, each divider spans only its own child's extent instead of the parent's width or
     * height between paddings.
     */
    private boolean fullWidth = false;

    public DividerItemDecoration(Context context, int orientation) {
        // Uses the module's default divider drawable; the other constructors take a drawable
        // resource id.
        divider = ContextCompat.getDrawable(context, R.drawable.list_devider);
        setOrientation(orientation);
    }

    public DividerItemDecoration(Context context, int orientation, int resId) {
        divider = ContextCompat.getDrawable(context, resId);
        setOrientation(orientation);
    }

    public DividerItemDecoration(Context context, int orientation, int resId, boolean full) {
        divider = ContextCompat.getDrawable(context, resId);
        setOrientation(orientation);
        fullWidth = full;
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants pass, so the rest of the class can treat
        // anything that is not VERTICAL as HORIZONTAL.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no drawable, no space is reserved, which matches onDraw drawing nothing.
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Space is added under every item, the last one included, and drawVertical paints into
            // this space.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // Saved so that restore removes the padding clip and it does not affect later drawing.
        canvas.save();
        final int left;
        final int right;
        //noinspection AndroidLintNewApi
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The divider fills the bottom of the decorated bounds, which include the reserved
            // offset, shifted by translationY so it follows item animations; bounds bottom 200,
            // translationY 10.4 and height 2 give bottom 210 and top 208.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - divider.getIntrinsicHeight();
            if (fullWidth) {
                divider.setBounds(child.getLeft(), top, child.getRight(), bottom);
            } else {
                divider.setBounds(left, top, right, bottom);
            }
            divider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // Same steps as drawVertical with the axes swapped: each divider runs from the child's
        // decorated right edge back by the intrinsic width, shifted by translationX.
        canvas.save();
        final int top;
        final int bottom;
        //noinspection AndroidLintNewApi
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            final int right = bounds.right + Math.round(child.getTranslationX());
            final int left = right - divider.getIntrinsicWidth();
            if (fullWidth) {
                divider.setBounds(left, child.getTop(), right, child.getBottom());
            } else {
                divider.setBounds(left, top, right, bottom);
            }
            divider.draw(canvas);
        }
        canvas.restore();
    }
}

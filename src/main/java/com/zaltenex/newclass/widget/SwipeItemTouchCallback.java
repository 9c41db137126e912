/*
 * Callback for ItemTouchHelperExtension that lets RecyclerView rows be swiped but not dragged. It
 * forwards the end of a swipe and each drawn offset to a single OnSwipeListener, which draws any
 * horizontal movement.
 */
package com.zaltenex.newclass.widget;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;

public class SwipeItemTouchCallback extends ItemTouchHelperExtension.Callback {
    public OnSwipeListener listener;

    public void setListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    // item moved onto target
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    // item swiped away
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Only the swiped holder is forwarded, without the direction, and nothing happens when no
        // listener is set.
        if (listener != null) {
            listener.onSwiped(viewHolder);
        }
    }

    // movement flags: no drag, swipe flag 16
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return ItemTouchHelperExtension.Callback.makeMovementFlags(0, 16);
    }

    // swipe enabled
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    // default drawing only for purely vertical offsets; the listener handles the rest
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (dY != 0 && dX == 0) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        // Called on every draw pass with the raw offsets, including the vertical-only case drawn
        // above, so the listener can position its own views.
        if (listener != null) {
            listener.onChildDraw(viewHolder, dX, dY);
        }
    }

    public interface OnSwipeListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder);
        void onChildDraw(RecyclerView.ViewHolder viewHolder, float dX, float dY);
    }
}

/*
 * Routes touches on a RecyclerView through a gesture detector and turns long presses and single
 * taps into callbacks carrying the ViewHolder under the touch point; subclasses implement both
 * callbacks.
 */
package com.zaltenex.newclass.discover.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {
    private GestureDetectorCompat gestureDetector;
    private RecyclerView recyclerView;

    public RecyclerItemTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureHandler()) ;
    }

    public abstract void onItemLongPressed(RecyclerView.ViewHolder holder);
    public abstract void onItemClicked(RecyclerView.ViewHolder holder);

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning false lets the RecyclerView and its children keep handling every event, while
        // the detector still sees the whole gesture stream.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    private class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            // Looks up the child under the event coordinates and skips the callback when the press
            // lands on empty space.
            View itemView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (itemView == null) return;
            RecyclerView.ViewHolder itemHolder = recyclerView.getChildViewHolder(itemView);
            onItemLongPressed(itemHolder);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View itemView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // Returning true marks the tap as consumed by the detector even when no item was hit.
            if (itemView == null) return true;
            RecyclerView.ViewHolder itemHolder = recyclerView.getChildViewHolder(itemView);
            onItemClicked(itemHolder);
            return true;
        }
    }
}

/*
 * A wrap-content PopupWindow that places itself relative to an anchor view and moves again
 * whenever its content changes size. setContentView moves a layout listener onto the new content;
 * that listener records the size and calls updatePosition. showAtAnchor does the same once a size
 * is known, and updatePosition reads the anchor it sets.
 */
package com.zaltenex.ghost.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class AnchoredPopupWindow extends PopupWindow {
    private View anchor;
    private int offsetX, offsetY;
    /**
     * -1 means the content has not been laid out yet.
     */
    private int contentWidth = -1;
    private int contentHeight = -1;
    private boolean aboveAnchor = false;
    private int gravity = Gravity.LEFT;

    public AnchoredPopupWindow() {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            contentWidth = right - left;
            contentHeight = bottom - top;

            updatePosition(contentWidth, contentHeight);
        }
    };

    @Override
    public void setContentView(View contentView) {
        View view = this.getContentView();
        if (view != null) {
            view.removeOnLayoutChangeListener(this.layoutListener);
        }

        if (contentView != null) {
            contentView.addOnLayoutChangeListener(this.layoutListener);
        }

        super.setContentView(contentView);
    }

    private void updatePosition(int width, int height) {
        int x = 0, y = 0;
        if (gravity == Gravity.CENTER || gravity == Gravity.CENTER_HORIZONTAL) {
            x = (anchor.getWidth() - width) / 2;
        }
        if (gravity == Gravity.CENTER) {
            y = -height / 2 - anchor.getHeight();
        }
        x += offsetX;
        // Above the anchor, y becomes -height - anchorHeight + offsetY: content 100 high over an
        // anchor 40 high gives -140, lifting the popup from below the anchor to just above it.
        y = (aboveAnchor ? (-height - anchor.getHeight()) : y) + offsetY;
        this.update(anchor, x, y, -2, -2);
    }

    public void showAtAnchor(View anchor, int x, int y) {
        this.showAsDropDown(anchor, 0, 0);
        this.anchor = anchor;
        offsetX = x;
        offsetY = y;
        aboveAnchor = true;
        gravity = Gravity.LEFT;
        // Before the first layout the size is still -1, so placement waits for the layout
        // listener.
        if (contentWidth > 0 && contentHeight > 0) {
            updatePosition(contentWidth, contentHeight);
        }
    }
}

/*
 * Turns gestures on a BookView into reading actions: mostly horizontal flings turn pages, and
 * single taps are resolved in priority order (clickable spans, then images, then the left, right
 * or centre zone of the view). Each decision goes to the BookViewListener given at construction,
 * and its boolean result tells the detector whether the event was consumed.
 */
package com.zaltenex.android.ebookviewsdk;

import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.List;

public class BookViewGestureListener extends GestureDetector.SimpleOnGestureListener{
    private BookView bookView;
    private BookView.BookViewListener viewListener;

    public BookViewGestureListener(BookView bookView, BookView.BookViewListener viewListener) {
        this.bookView = bookView;
        this.viewListener = viewListener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true for the down event lets the attached touch listener consume it, so later
        // move and up events keep reaching the detector for flings and taps.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float xDistance = e2.getX() - e1.getX();
        float yDistance = e2.getY() - e1.getY();
        // Only a mostly horizontal fling pages. For example, start x=500 and end x=200 give
        // xDistance -300, a leftward swipe that asks for the next page. The result is false when
        // paging is not possible or the listener declines.
        if (Math.abs(xDistance) > Math.abs(yDistance)) {
            if (xDistance > 0) {
                // Previous
                if (bookView.canGoPrevious()) {
                    if (viewListener.onFlingRight(bookView))
                        return true;
                }
            } else {
                // Next
                if (bookView.canGoNext() && viewListener.onFlingLeft(bookView)) {
                    return true;
                }
            }
            return false;
        } else {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    /**
     * 单击分为五种情况：
     * <p>
     * 点击链接，点击图片，点击屏幕左边，点击屏幕右边，点击内容区
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        List<ClickableSpan> spanList = bookView.getClickableSpans(e.getX(), e.getY());
        List<ImageSpan> imageSpanList = null;
        Log.d("BookViewGestureListener", "Got " + spanList.size() + " ClickableSpans.");
        if (spanList.size() > 0) {
            // Every span under the tap is clicked, and no image or zone check follows.
            for (ClickableSpan span : spanList) {
                span.onClick(bookView);
            }
            return true;
        }
        //点击图片
        imageSpanList = bookView.getImageSpans(e.getX(), e.getY());
        if (imageSpanList.size() > 0) {
            // Only the first image span is used, and only when its source id is non-empty.
            ImageSpan imageSpan = imageSpanList.get(0);
            String resId = imageSpan.getSource();
            if (viewListener != null && !TextUtils.isEmpty(resId)) {
                viewListener.onTapImage(resId);
                return true;
            }
        }
        // Each edge zone is 30% of the width. For a width of 1080 px, daltaX is 324: x<324 is
        // left, x>756 is right, and the rest is centre.
        int daltaX = (int) (bookView.getWidth() * 0.3);
        if (e.getX() < daltaX) {
            return viewListener.onTapLeft(bookView);
        } else if (e.getX() > bookView.getWidth() - daltaX) {
            return viewListener.onTapRight(bookView);
        }
        return viewListener.onTagCenter(bookView);
    }
}

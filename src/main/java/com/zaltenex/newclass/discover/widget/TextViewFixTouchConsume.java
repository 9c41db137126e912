/*
 * Lets clickable spans in a text view take taps, while touches elsewhere are left unconsumed for
 * the parent. The nested movement method flags the view when a DOWN or UP lands on a
 * ClickableSpan. When consumeOnLinkClick is on, the view's onTouchEvent returns that flag instead
 * of the default result.
 */
package com.zaltenex.newclass.discover.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewFixTouchConsume extends AppCompatTextView {

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Cleared at the start of each event and set by FixTouchLinkMovementMethod while
     * super.onTouchEvent runs, whenever the touch hits a link.
     */
    boolean linkClicked;
    /**
     * When true, an event counts as handled only if it hit a link.
     */
    boolean consumeOnLinkClick = true;

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        linkClicked = false;
        // The movement method runs inside this call and may set linkClicked before it is read
        // below.
        boolean res = super.onTouchEvent(event);
        if (consumeOnLinkClick)
            return linkClicked;
        return res;
    }


    public static class FixTouchLinkMovementMethod extends LinkMovementMethod {
        /**
         * Lazily created single instance, shared by every view that asks for it.
         */
        static FixTouchLinkMovementMethod instance;
        public static FixTouchLinkMovementMethod getInstance() {
            if (instance == null) instance = new FixTouchLinkMovementMethod();
            return instance;
        }

        @Override
        public boolean onTouchEvent( TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                // Maps the touch into layout coordinates by subtracting total padding and adding
                // the scroll offset. For example, x=120 with 20 px left padding and no scroll
                // becomes x=100.
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Only spans covering the exact character offset count. On a hit, the first span
                // returned is used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    // DOWN selects the span's text, and UP fires its click.
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    }
                    if (widget instanceof TextViewFixTouchConsume) ((TextViewFixTouchConsume) widget).linkClicked = true;
                    return true;
                } else {
                    // On a miss, clears any selection left by an earlier DOWN and lets Touch
                    // handle scrolling. It returns false so the view does not count the touch as a
                    // link hit.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    return false;
                }
            }
            // Other actions skip span lookup and go straight to Touch.
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }
}

/*
 * TextView that claims a touch only when it lands on a clickable span, so other touches pass to
 * its parent, such as an enclosing list item. ClickLinkMovementMethod must be installed as its
 * movement method. onTouchEvent clears touchConsumed, the super call runs the movement method,
 * which sets the flag on a link hit, and the flag is returned in place of TextView's own result.
 */
package com.lorlanex.android.platform.widgets;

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

/**
 * 仅在点击到链接时才消费触摸事件的TextView
 */
public class    TextViewFixTouchConsume extends AppCompatTextView {


    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set to false to return TextView's normal result instead.
     */
    boolean touchFixEnabled = true;
    boolean touchConsumed;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchConsumed = false;
        boolean res = super.onTouchEvent(event);
        return touchFixEnabled ? touchConsumed : res;
    }

    public static class ClickLinkMovementMethod extends LinkMovementMethod {
        static ClickLinkMovementMethod instance;

        /**
         * Created on the first call and then shared by every text view that uses it.
         */
        public static ClickLinkMovementMethod getInstance() {
            if (null == instance) {
                instance = new ClickLinkMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                // The touch point becomes a layout coordinate by subtracting the padding and
                // adding the scroll offset, and the layout maps that to a line and then a
                // character offset.
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    // A down event selects the span's text as pressed feedback, and an up event
                    // fires its click.
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    }
                    if (widget instanceof TextViewFixTouchConsume) {
                        ((TextViewFixTouchConsume) widget).touchConsumed = true;
                    }
                    return true;
                } else {
                    // Outside a link the selection is cleared and scrolling is still handled, and
                    // returning false leaves the touch to other views.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    return false;
                }
            }
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }
}

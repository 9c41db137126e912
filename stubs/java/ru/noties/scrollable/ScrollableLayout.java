// Stand-in for ru.noties Scrollable (not served here): a layout whose header scrolls away up to the draggable
// (sticky) view before the inner content scrolls; vertical drags move it, the rest of a fling goes to the listener.
package ru.noties.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ScrollableLayout extends FrameLayout {
    private final int touchSlop;
    private final int minFlingVelocity;
    private final List<OnScrollChangedListener> scrollChangedListeners = new ArrayList<>();
    private View draggableView;
    private CanScrollVerticallyDelegate canScrollVerticallyDelegate;
    private OnFlingOverListener onFlingOverListener;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float downY;
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setDraggableView(View view) {
        draggableView = view;
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        canScrollVerticallyDelegate = delegate;
    }

    public void setOnFlingOverListener(OnFlingOverListener listener) {
        onFlingOverListener = listener;
    }

    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollChangedListeners.add(listener);
    }

    /** How far the header can scroll: up to the top of the draggable view. */
    private int maxY() {
        if (draggableView == null) {
            return 0;
        }
        int top = 0;
        for (View v = draggableView; v != null && v != this; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            top += v.getTop();
        }
        return top;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The children get the header's height on top of ours, so the content fills the
        // layout once the header has scrolled away.
        int extra = maxY();
        if (extra > 0) {
            int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() + extra, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    child.measure(getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width), height);
                }
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int maxY = maxY();
        int clamped = Math.max(0, Math.min(y, maxY));
        super.scrollTo(x, clamped);
        for (OnScrollChangedListener listener : scrollChangedListeners) {
            listener.onScrollChanged(clamped, 0, maxY);
        }
    }

    private boolean contentCanScroll(int direction) {
        return canScrollVerticallyDelegate != null && canScrollVerticallyDelegate.canScrollVertically(direction);
    }

    /** A drag this layout takes: up while the header shows, down once the content is at its top. */
    private boolean takesDrag(float dy) {
        return (dy < 0 && getScrollY() < maxY()) || (dy > 0 && getScrollY() > 0 && !contentCanScroll(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && takesDrag(dy)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                scrollTo(0, getScrollY() - (int) dy);
                return true;
            // Lifting the finger leaves the header wherever the drag stopped, because this stub
            // starts no fling of the header, unlike the library, which animates one with its own
            // scroller. The listener hears only of an upward fling that ends with the header fully
            // scrolled away, and it always gets a duration of 0.
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                int velocityY = (int) -velocityTracker.getYVelocity();
                if (velocityY > minFlingVelocity && getScrollY() >= maxY() && onFlingOverListener != null) {
                    onFlingOverListener.onFlingOver(velocityY, 0);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}

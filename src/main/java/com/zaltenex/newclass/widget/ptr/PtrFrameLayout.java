/*
 * Tracks one vertical offset that pushes the content down and brings the header down with it;
 * finger drags and short animations change it. A drag is claimed in onInterceptTouchEvent once the
 * finger moves down past the touch slop while pulling is allowed, and onTouchEvent then moves the
 * offset and decides what happens on release. Status goes from INIT to PREPARE on a pull, to
 * LOADING on a release past the header, to COMPLETE on refreshComplete, and back to INIT when the
 * offset returns to 0. Registered UI handlers hear each step, while the PtrHandler decides whether
 * pulling is allowed and does the refresh and load-more work.
 */
package com.zaltenex.newclass.widget.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull to refresh: the header sits above the content; pulling the content down at its top shows
 * the header, and releasing past the header's height starts the refresh until refreshComplete.
 * A footer at the end of the content loads more through the handler.
 */
public class PtrFrameLayout extends ViewGroup {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    protected View headerView;
    protected View contentView;
    protected PtrHandler ptrHandler;
    protected boolean footerEnabled = true;
    protected boolean loadMoreEnabled = true;
    /**
     * 0 not started, 1 ready to load more, 2 loading.
     */
    protected int loadMoreStatus;
    protected boolean hasScrolled;

    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private final int touchSlop;
    private byte status = PTR_STATUS_INIT;
    /**
     * Pixels the content is pushed down: 0 at rest, the header height while loading.
     */
    private int offset;
    private float lastY;
    private float downY;
    /**
     * True once this layout has claimed the current gesture; cleared on each down and on release.
     */
    private boolean dragging;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        // The old header is removed so that only one header child exists.
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header);
    }

    public void addUIHandler(PtrUIHandler handler) {
        // Nulls and repeats are ignored, so each handler is told once per event.
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        this.ptrHandler = handler;
    }

    public void setFooterEnable(boolean enable) {
        footerEnabled = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnabled = enable;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContentView();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Content added after inflation is found here; the header is skipped so it never becomes
        // the content.
        if (contentView == null && child != headerView) {
            findContentView();
        }
    }

    private void findContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first child that is not the header becomes the content.
            if (child != headerView) {
                contentView = child;
                bindScrollListener();
                return;
            }
        }
    }

    /**
     * Lets a subclass follow the content's scrolling, once the content is known.
     */
    protected void bindScrollListener() {
    }

    /**
     * Starts loading more, as a tap on the footer does.
     */
    public void loadMore() {
        // Does nothing unless a handler is set and both flags are on.
        if (ptrHandler != null && footerEnabled && loadMoreEnabled) {
            onLoadMore();
        }
    }

    protected void onLoadMore() {
        // Status 2 is set before the handler is called, so it already reads as loading while the
        // handler works. This method assumes ptrHandler is non-null, which loadMore checks.
        loadMoreStatus = 2;
        ptrHandler.onLoadMore(this);
    }

    /**
     * Ends the refresh and slides the header away.
     */
    public void refreshComplete() {
        // With COMPLETE set, moveTo resets to INIT when the animation reaches 0, and the next pull
        // can enter PREPARE again.
        status = PTR_STATUS_COMPLETE;
        animateTo(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                // The header is measured with an unspecified height, so it takes its natural
                // height, and that height is the refresh threshold.
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                // The content fills this layout exactly; a pull moves it rather than resizing it.
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (headerView != null) {
            int height = headerView.getMeasuredHeight();
            // The header sits just above the content: with height 150 and offset 60 it spans -90
            // to 60, and the content starts at 60.
            headerView.layout(0, offset - height, headerView.getMeasuredWidth(), offset);
        }
        if (contentView != null) {
            contentView.layout(0, offset, contentView.getMeasuredWidth(), offset + contentView.getMeasuredHeight());
        }
    }

    private int headerHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private boolean canPull() {
        if (headerView == null || contentView == null || status == PTR_STATUS_LOADING) {
            return false;
        }
        if (ptrHandler != null) {
            // When a handler is set, it alone decides; otherwise the content must be scrolled to
            // its top.
            return ptrHandler.checkCanDoRefresh(this, contentView, headerView);
        }
        return !contentView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only on a downward move of more than the slop from the down point;
                // upward or sideways moves never start one.
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                    // Restarting from here keeps the slop distance from jumping the header when
                    // dragging begins.
                    lastY = ev.getY();
                    // canPull blocks a pull during LOADING, and PREPARE is entered only from rest
                    // or after completion.
                    if (status == PTR_STATUS_INIT || status == PTR_STATUS_COMPLETE) {
                        status = PTR_STATUS_PREPARE;
                        for (PtrUIHandler handler : uiHandlers) {
                            handler.onRefreshPrepare(this);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The offset moves half the finger travel, as resistance: 100 px down moves it 50
                // px, and it never goes below 0.
                float dy = (event.getY() - lastY) / 2;
                lastY = event.getY();
                moveTo(Math.max(0, offset + (int) dy), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Releasing at or past the header height starts the refresh with the header held
                // fully shown; a header of zero height never triggers it.
                if (offset >= headerHeight() && headerHeight() > 0) {
                    status = PTR_STATUS_LOADING;
                    animateTo(headerHeight());
                    // UI handlers hear of the refresh before the PtrHandler starts it.
                    for (PtrUIHandler handler : uiHandlers) {
                        handler.onRefreshBegin(this);
                    }
                    if (ptrHandler != null) {
                        ptrHandler.onRefreshBegin(this);
                    }
                } else {
                    animateTo(0);
                }
                return true;
            default:
                // Other actions are consumed so the gesture stays here until release.
                return true;
        }
    }

    private void moveTo(int newOffset, boolean underTouch) {
        int last = offset;
        offset = newOffset;
        requestLayout();
        // At least 1, so a missing or unmeasured header causes no division by zero. The percents
        // are offsets over the header height: 75 of 150 gives 0.5.
        float height = Math.max(1, headerHeight());
        for (PtrUIHandler handler : uiHandlers) {
            handler.onPositionChanged(this, underTouch, status, offset, last, last / height, offset / height);
        }
        // Back at 0 after a pull or a completed refresh, the status returns to INIT and handlers
        // reset. LOADING is left alone, so only refreshComplete ends a refresh.
        if (offset == 0 && status != PTR_STATUS_LOADING && status != PTR_STATUS_INIT) {
            status = PTR_STATUS_INIT;
            for (PtrUIHandler handler : uiHandlers) {
                handler.onRefreshReset(this);
            }
        }
    }

    private void animateTo(int target) {
        // Animates from the current offset to the target over 200 ms, and each frame is reported
        // as not under touch.
        ValueAnimator animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.start();
    }
}

/*
 * An expandable list that draws a section header pinned over its top edge. It takes only a
 * PinnedSectionAdapter, which serves as its scroll listener too. On each scroll and layout, the
 * current child position goes to the adapter to get a section state. updatePinnedHeader then hides
 * the header, pins it at the top, or pushes it up with fading alpha as the next section arrives.
 * The header is never added as a child: onMeasure sizes it, updatePinnedHeader places it and
 * dispatchDraw paints it.
 */
package com.yy.android.educommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class PinnedExpandableListView extends ExpandableListView {
    private static final String TAG = PinnedExpandableListView.class.getSimpleName();

    private PinnedSectionAdapter adapter;
    private View pinnedHeader;
    private int pinnedHeaderHeight;
    private int pinnedHeaderWidth;
    /**
     * Set by updatePinnedHeader and read by dispatchDraw to decide whether the header is painted.
     */
    private boolean pinnedHeaderVisible;

    public PinnedExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinnedExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * firstVisibleItem is a child-only index from PinnedSectionAdapter.childPosition, not the
     * list's flat position. When a header is set, an adapter must be set too.
     */
    public void updatePinnedHeader(int firstVisibleItem) {
        if (pinnedHeader == null) {
            return;
        }
        int state = adapter.getSectionState(firstVisibleItem);
        View firstView = null;
        Log.i(TAG, "State: " + state);

        switch (state) {
            case PinnedSectionAdapter.SECTION_STATE_HIDDEN:
                pinnedHeaderVisible = false;
                break;
            case PinnedSectionAdapter.SECTION_STATE_VISIBLE:
                adapter.configurePinnedHeader(pinnedHeader, firstVisibleItem, 255);
                // The header is moved only when it is off position, which avoids a layout pass on
                // every scroll.
                if (pinnedHeader.getTop() != 0) {
                    pinnedHeader.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
                }
                pinnedHeaderVisible = true;
                break;
            case PinnedSectionAdapter.SECTION_STATE_PUSHED:
                // Pushed means the first visible row is the last child of its section, so the
                // header slides up as that row leaves.
                firstView = getChildAt(0);
                if (firstView == null) {
                    return;
                }

                int bottom = firstView.getBottom();
                int dividerHeight = pinnedHeader.getHeight();
                int alpha = 255;
                int top;
                if (bottom < dividerHeight) {
                    top = bottom - dividerHeight;
                    // For example, a 40 px header over a first row whose bottom is at 30 gives top
                    // -10 and alpha 255 * 30 / 40 = 191. A bottom at 40 or more keeps the header
                    // at top 0 and fully opaque.
                    alpha = 255 * (dividerHeight + top) / dividerHeight;
                } else {
                    top = 0;
                }
                adapter.configurePinnedHeader(pinnedHeader, firstVisibleItem, alpha);
                if (pinnedHeader.getTop() != top) {
                    pinnedHeader.layout(0, top, pinnedHeaderWidth, pinnedHeaderHeight + top);
                }
                pinnedHeaderVisible = true;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the rows so it sits on top of them.
        super.dispatchDraw(canvas);
        if (pinnedHeaderVisible) {
            drawChild(canvas, pinnedHeader, this.getDrawingTime());
        }

    }

    @Override
    public ExpandableListAdapter getExpandableListAdapter() {
        // Returns the adapter exactly as it was set.
        return adapter;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeader != null) {
            // Resets the header to the top, then lets the section state move it up or hide it.
            pinnedHeader.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
            updatePinnedHeader(adapter.childPosition(this, getFirstVisiblePosition()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeader != null) {
            // Measured with the list's own specs, since the header is not a child and gets no
            // measure pass otherwise.
            measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
            pinnedHeaderHeight = pinnedHeader.getMeasuredHeight();
            pinnedHeaderWidth = pinnedHeader.getMeasuredWidth();
        }
    }

    @Override
    public void setAdapter(ExpandableListAdapter expandableadapter) {
        // Any other adapter type throws, because the pinned logic needs section states and child
        // positions.
        if (!(expandableadapter instanceof PinnedSectionAdapter)) {
            throw new IllegalArgumentException(PinnedExpandableListView.class.getSimpleName()
                    + " must use adapter of type "
                    + PinnedSectionAdapter.class.getSimpleName());
        }
        if (adapter != null) {
            this.setOnScrollListener(null);
        }
        adapter = (PinnedSectionAdapter) expandableadapter;
        // The adapter receives the scroll events, and its onScroll updates the header.
        this.setOnScrollListener(adapter);
        super.setAdapter(expandableadapter);
    }

    public void setPinnedHeaderView(View view) {
        pinnedHeader = view;
        if (pinnedHeader != null) {
            setFadingEdgeLength(0);
        } else {
            pinnedHeaderVisible = false;
        }
        // Triggers measure and layout so a new header is sized and placed.
        requestLayout();
    }


}

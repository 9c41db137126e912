/*
 * Pages through a LoopPagerAdapter whose first and last inner pages are end pages, and reports
 * real positions 0 to realCount - 1 to callers instead of adapter indexes. Its own listener is
 * installed through the superclass in the constructor. The overridden setOnPageChangeListener only
 * stores one user listener, and the internal listener forwards callbacks to it with mapped
 * positions. When scrolling stops on an end page, it jumps without animation to the matching real
 * page, and it records whether the user is currently dragging.
 */
package com.lorlanex.android.platform.widgets.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class DragLoopViewPager extends ViewPager {

    private LoopPagerAdapter loopAdapter;
    private ViewPager.OnPageChangeListener userPageChangeListener;
    private int currentRealPosition;

    private ViewPager.OnPageChangeListener internalPageListener = new ViewPager.OnPageChangeListener() {

        // Starts at -1 so the first selection is always forwarded. For realCount 3, swiping from
        // inner 3 to inner 4 forwards 0, and the later jump to inner 1, also real 0, is
        // suppressed.
        private float lastSelectedPage = -1;

        @Override
        public void onPageScrollStateChanged(int state) {
            if (null != loopAdapter) {
                // The superclass value is the inner index, since the overridden getCurrentItem
                // returns a real position.
                int position = DragLoopViewPager.super.getCurrentItem();
                int realPos = loopAdapter.toRealPosition(position);
                // For count 5 and realCount 3, idle at inner 4 maps to real 0 and jumps to inner
                // 1, and idle at inner 0 maps to real 2 and jumps to inner 3.
                if (state == ViewPager.SCROLL_STATE_IDLE
                        && (position == 0 || position == (loopAdapter.getCount() - 1))) {
                    setCurrentItem(realPos, false);

                }

            }

            // Cleared on idle and set on drag; settling leaves it unchanged.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (isDragging) {
                    isDragging = false;
                }

            } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                isDragging = true;
            }

            if (userPageChangeListener != null) {
                userPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (null != loopAdapter) {
                position = loopAdapter.toRealPosition(position);
            }
            if (userPageChangeListener != null) {
                // On the last real page no fractional offset is forwarded: past halfway the
                // listener sees page 0, otherwise the last page, both with zero offset.
                if (position != loopAdapter.getRealCount() - 1) {
                    userPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                } else {
                    if (positionOffset > 0.5) {
                        userPageChangeListener.onPageScrolled(0, 0, 0);
                    } else {
                        userPageChangeListener.onPageScrolled(position, 0, 0);
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {

            int mappedPosition = loopAdapter.toRealPosition(position);
            currentRealPosition = mappedPosition;

            if (lastSelectedPage != mappedPosition) {
                lastSelectedPage = mappedPosition;
                if (userPageChangeListener != null) {
                    userPageChangeListener.onPageSelected(mappedPosition);
                }
            }

        }
    };

    private boolean isDragging = false;
    private DataSetObserver dataSetObserver;


    public DragLoopViewPager(Context context) {
        this(context, null);
    }

    public DragLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                refreshLoop();
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
            }
        };
        installPageListener();
    }

    @Override
    public PagerAdapter getAdapter() {
        return loopAdapter;
    }

    /**
     * Returns the real position, or 0 when no adapter is set.
     */
    @Override
    public int getCurrentItem() {
        return loopAdapter != null ? loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int realItem) {
        if (getCurrentItem() != realItem) {
            setCurrentItem(realItem, true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        try {
            return super.onInterceptHoverEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void setAdapter(final PagerAdapter adapter) {
        // Stops observing the old adapter before validation, so a rejected adapter, including
        // null, leaves the old one set but unobserved.
        if (getAdapter() != null) {
            getAdapter().unregisterDataSetObserver(dataSetObserver);
        }
        if (!(adapter instanceof LoopPagerAdapter)) {
            throw new IllegalArgumentException("the adapter must be LoopPagerAdapter");
        }

        loopAdapter = (LoopPagerAdapter) adapter;
        super.setAdapter(loopAdapter);
        // Starts at real 0, which is inner 1, not the end page at inner 0.
        setCurrentItem(0, false);
        if (loopAdapter != null) {
            loopAdapter.registerDataSetObserver(dataSetObserver);
        }
        refreshLoop();
    }


    @Override
    public void setCurrentItem(int realItem, boolean smoothScroll) {
        // Adds one without wrapping, so it needs an adapter and a real index from 0 to realCount -
        // 1.
        super.setCurrentItem(loopAdapter.toInnerPosition(realItem), smoothScroll);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        userPageChangeListener = listener;
    }

    private void installPageListener() {
        super.setOnPageChangeListener(internalPageListener);
    }

    private void refreshLoop() {
        if (loopAdapter != null && loopAdapter.getCount() > 0) {
            loopAdapter.getRealCount();
        }
    }
}

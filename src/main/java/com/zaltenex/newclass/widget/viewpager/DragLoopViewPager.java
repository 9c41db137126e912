/*
 * Looping pager without auto-advance, in which every position it takes or reports is a real index
 * while LoopPagerAdapter holds one padding page at each end. A private listener, installed in the
 * constructor, maps ViewPager's inner positions to real ones before forwarding them to the single
 * outside listener. When a scroll comes to rest on a padding page, the view jumps without
 * animation to the matching real page, which lets swipes wrap past either end. setAdapter must run
 * before setCurrentItem, since the mapping goes through the adapter.
 */
package com.zaltenex.newclass.widget.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yy.android.educommon.log.AppLogger;

public class DragLoopViewPager extends ViewPager {
    // 内部正在使用的PageListener
    private ViewPager.OnPageChangeListener innerPageListener = new ViewPager.OnPageChangeListener() {

        // Last real index reported; it starts at -1 so the first selection always goes out.
        private float lastPosition = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
            if (loopAdapter != null) {
                position = loopAdapter.toRealPosition(position);
            }

            if (pageChangeListener != null) {
                // On the last real page the offset is not passed on: with 3 real pages, real index
                // 2 at offset 0.7 is reported as page 0 with offset 0, and at offset 0.3 as page 2
                // with offset 0.
                if (position != loopAdapter.getRealCount() - 1) {
                    pageChangeListener.onPageScrolled(position,
                            positionOffset, positionOffsetPixels);
                } else {
                    // 最后一页：偏移过半时按第一页回调
                    if (positionOffset > .5) {
                        pageChangeListener.onPageScrolled(0, 0, 0);
                    } else {
                        pageChangeListener.onPageScrolled(position, 0, 0);
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {

            int realPosition = loopAdapter.toRealPosition(position);
            DragLoopViewPager.this.realPosition = realPosition;
            // Landing on a padding page and then jumping silently to its twin gives the same real
            // index twice (with 3 real pages, inner 4 and then inner 1 both map to real 0), so the
            // second selection is not reported again.
            if (lastPosition != realPosition) {
                lastPosition = realPosition;
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(realPosition);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (loopAdapter != null) {
                int position = DragLoopViewPager.super.getCurrentItem();
                int realPosition = loopAdapter.toRealPosition(position);
                // Wrap step, with 3 real pages (count 5): idle on inner 4 maps to real 0 and jumps
                // to inner 1, and idle on inner 0 maps to real 2 and jumps to inner 3. The call
                // goes to the outer override, which adds the padding offset back.
                if (state == ViewPager.SCROLL_STATE_IDLE
                        && (position == 0 || position == loopAdapter.getCount() - 1)) {
                    setCurrentItem(realPosition, false);
                }
            }

            switch (state) {
                case SCROLL_STATE_IDLE:
                    // dragging is set when a drag starts and cleared at the next idle; in this
                    // class it only chooses which debug lines are logged.
                    if (dragging) {
                        AppLogger.debug(this, "SCROLL_STATE_IDLE send msg");
                        dragging = false;
                    }
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    dragging = true;
                    AppLogger.debug(this, "SCROLL_STATE_DRAGGING");
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    if (dragging) {
                        AppLogger.debug(this, "SCROLL_STATE_SETTLING remove msg");
                    }
                    break;
                default:
                    break;
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    // 循环适配器
    private LoopPagerAdapter loopAdapter;
    // 外部设置的PageListener
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int realPosition;
    private boolean dragging = false;

    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateRealCount();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };

    private void updateRealCount() {
        if (loopAdapter != null && loopAdapter.getCount() > 0) {
            loopAdapter.getRealCount();
        }
    }

    public DragLoopViewPager(Context context) {
        this(context, null);
    }

    public DragLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachPageListener();
    }

    @Override
    public PagerAdapter getAdapter() {
        return loopAdapter;
    }

    @Override
    public int getCurrentItem() {
        return loopAdapter != null ? loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item) {
        // Animates only when the requested real index differs from the one shown.
        if (getCurrentItem() != item)
            setCurrentItem(item, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppLogger.debug(this, "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppLogger.debug(this, "onDetachedFromWindow");
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        // 父类抛出的异常在此吞掉
        try {
            return super.onInterceptHoverEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        // Null or any adapter that is not a LoopPagerAdapter is rejected with
        // IllegalArgumentException.
        if (adapter instanceof LoopPagerAdapter) {
            loopAdapter = (LoopPagerAdapter) adapter;
            super.setAdapter(loopAdapter);

            setCurrentItem(0, false);
        } else {
            throw new IllegalArgumentException("the adapter must be LoopPagerAdapter");
        }
        if (loopAdapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        updateRealCount();
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // item is a real index; it is shifted by one past the leading padding page before
        // ViewPager sees it, so an adapter must already be set.
        super.setCurrentItem(loopAdapter.toInnerPosition(item), smoothScroll);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    private void attachPageListener() {
        // Goes to ViewPager's own setter because the override above only stores the outside
        // listener.
        super.setOnPageChangeListener(innerPageListener);
    }

}

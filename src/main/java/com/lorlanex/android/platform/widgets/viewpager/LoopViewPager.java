/*
 * Maps inner adapter indexes to real positions and jumps off end pages when idle, like
 * DragLoopViewPager, and adds timed auto-advance. AutoScrollHandler holds a weak reference, and on
 * each NEXT message it advances one page and schedules the next after changeDelay. The timer is
 * armed on attach and by resetLoop after an adapter is set or changed. It is held while the user
 * drags, rearmed when scrolling goes idle, and cancelled on detach. When the context is an
 * AppCompatActivity, a lifecycle observer stops the timer on pause and restarts it on resume.
 */
package com.lorlanex.android.platform.widgets.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.lang.ref.WeakReference;

public class LoopViewPager extends ViewPager {

    private LoopPagerAdapter loopAdapter;
    private AutoScrollHandler autoScrollHandler;
    private ViewPager.OnPageChangeListener userPageChangeListener;
    private ViewPager.OnPageChangeListener internalPageListener = new ViewPager.OnPageChangeListener() {

        private float lastSelectedPage = -1;

        @Override
        public void onPageScrollStateChanged(int state) {
            if (null != loopAdapter) {
                int position = LoopViewPager.super.getCurrentItem();
                int realPos = loopAdapter.toRealPosition(position);
                // Same end-page correction as the drag variant: with realCount 3, idle at inner 4
                // jumps to inner 1 and idle at inner 0 jumps to inner 3.
                if (state == ViewPager.SCROLL_STATE_IDLE
                        && (position == 0 || position == (loopAdapter.getCount() - 1))) {
                    setCurrentItem(realPos, false);

                }

            }

            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // After a drag ends, the timer restarts with a full changeDelay instead of firing
                // soon after the user lets go.
                if (autoScrollPaused) {
                    autoScrollHandler.removeMessages(AutoScrollHandler.NEXT);
                    autoScrollHandler.sendEmptyMessageDelayed(AutoScrollHandler.NEXT, changeDelay);
                    autoScrollPaused = false;
                }

            } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                autoScrollPaused = true;

            } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                // Drops any advance already queued while a dragged page settles.
                if (autoScrollPaused) {
                    autoScrollHandler.removeMessages(AutoScrollHandler.NEXT);
                }
            }

            if (userPageChangeListener != null) {
                userPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is already real here, because the overridden onPageScrolled maps it before
            // ViewPager notifies listeners. On the last real page only 0 or the last page is
            // forwarded, with zero offset.
            if (userPageChangeListener != null) {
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

            // Also resynchronizes the auto-scroll counter with the page actually shown; repeated
            // real positions, as after an end-page jump, are not forwarded.
            int mappedPosition = loopAdapter.toRealPosition(position);
            realPosition = mappedPosition;

            if (lastSelectedPage != mappedPosition) {
                lastSelectedPage = mappedPosition;
                if (userPageChangeListener != null) {
                    userPageChangeListener.onPageSelected(mappedPosition);
                }
            }

        }
    };
    /**
     * Set only when the context is an AppCompatActivity; it enables the pause and resume observer.
     */
    private AppCompatActivity activity;

    private static class AutoScrollHandler extends Handler {

        private static final int NEXT = 1;
        /**
         * Pending messages hold only a weak reference, so a collected pager ends the loop quietly.
         */
        private WeakReference<LoopViewPager> pagerRef;

        public AutoScrollHandler(LoopViewPager loopViewPager) {
            pagerRef = new WeakReference<>(loopViewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            LoopViewPager loopViewPager = pagerRef.get();
            if (loopViewPager == null) {
                return;
            }
            switch (msg.what) {
                case NEXT:
                    // Moves one page forward from the shown page, advances realPosition and
                    // re-arms. For realCount 3, a position of 2 becomes 3 and wraps to 0.
                    if (loopViewPager.realCount > 0 && loopViewPager.realPosition < loopViewPager.realCount) {
                        try {
                            // Exceptions are swallowed and the loop keeps re-arming.
                            loopViewPager.showNextPage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 越界时回到第一页
                        loopViewPager.realPosition++;
                        if (loopViewPager.realPosition < 0 || loopViewPager.realPosition >= loopViewPager.realCount) {
                            loopViewPager.realPosition = 0;
                        }
                        // Removing first keeps at most one NEXT queued. With realCount 1,
                        // showNextPage does nothing but the message still rearms.
                        removeMessages(NEXT);
                        sendEmptyMessageDelayed(NEXT, loopViewPager.changeDelay);
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Milliseconds between advances; setChangeDelay affects only messages scheduled afterwards.
     */
    private int changeDelay = 5 * 1000;
    private int realPosition = 0;
    /**
     * Cached real page count, refreshed by resetLoop and setAutoScrollEnabled; the handler stops
     * rescheduling once it is 0.
     */
    private int realCount = 0;
    /**
     * Set when a drag starts, so the idle state can tell a user scroll from an automatic one.
     */
    private boolean autoScrollPaused = false;
    private DataSetObserver dataSetObserver;
    private MyLifeCycleObserver lifecycleObserver;

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                resetLoop();
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
            }
        };
        if (context!=null && context instanceof AppCompatActivity){
            activity= (AppCompatActivity) context;
        }

        // Creates the handler before any attach, since onAttachedToWindow and the page listener
        // use it without null checks.
        initialize();
    }

    @Override
    public PagerAdapter getAdapter() {
        return loopAdapter;
    }

    @Override
    public int getCurrentItem() {
        return loopAdapter != null ? loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    /**
     * Raw inner index, including the end pages 0 and getCount() - 1.
     */
    public int getSuperCurrentItem(){
        return loopAdapter != null ? super.getCurrentItem() : 0;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(loopAdapter != null ? loopAdapter.toRealPosition(position) : position, offset, offsetPixels);
    }

    @Override
    public void setCurrentItem(int realItem) {
        if (getCurrentItem() != realItem) {
            setCurrentItem(realItem, true);
        }
    }

    /**
     * Advances the inner index, so from the last real page it scrolls onto the trailing end page,
     * and the idle correction then jumps to inner 1.
     */
    private void showNextPage() {
        if (loopAdapter != null && loopAdapter.getRealCount() > 1) {
            super.setCurrentItem(super.getCurrentItem() + 1, true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        autoScrollHandler.removeMessages(AutoScrollHandler.NEXT);
        // Arms the timer even before an adapter is set; the handler only advances once realCount
        // is positive.
        autoScrollHandler.sendEmptyMessageDelayed(AutoScrollHandler.NEXT, changeDelay);
        //注册生命周期监听（仅支持AppCompatActivity），页面暂停时停止自动轮播，恢复时继续
        if (activity!=null){
            // A new observer is created and added on each attach and removed on detach.
            lifecycleObserver = new MyLifeCycleObserver() {
                @Override
                public void onActivityPause() {
                    setAutoScrollEnabled(false);
                }

                @Override
                public void onActivityResume() {
                    setAutoScrollEnabled(true);
                }
            };
            activity.getLifecycle().addObserver(lifecycleObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        autoScrollHandler.removeMessages(AutoScrollHandler.NEXT);
        if (activity!=null && lifecycleObserver!=null){
            activity.getLifecycle().removeObserver(lifecycleObserver);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Asks the analytics SDK to ignore this view.
        SensorsDataAPI.sharedInstance().ignoreView(this);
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
        if (getAdapter() != null) {
            getAdapter().unregisterDataSetObserver(dataSetObserver);
        }
        // Stops observing the old adapter before validation; null or any other adapter type
        // throws.
        if (!(adapter instanceof LoopPagerAdapter)) {
            throw new IllegalArgumentException("the adapter must be LoopPagerAdapter");
        }
        loopAdapter = (LoopPagerAdapter) adapter;
        super.setAdapter(loopAdapter);
        // Starts on inner 1, the first real page.
        setCurrentItem(0, false);
        if (loopAdapter != null) {
            loopAdapter.registerDataSetObserver(dataSetObserver);
        }
        resetLoop();
    }


    public void setChangeDelay(int changeDelay) {
        this.changeDelay = changeDelay;
    }

    @Override
    public void setCurrentItem(int realItem, boolean smoothScroll) {
        // Maps by adding one without wrapping; requires an adapter.
        super.setCurrentItem(loopAdapter.toInnerPosition(realItem), smoothScroll);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        userPageChangeListener = listener;
    }

    /**
     * Cancels first so a data change leaves at most one advance queued. realPosition restarts at
     * 0, and a timer is armed only for more than one real page.
     */
    private void resetLoop() {
        autoScrollHandler.removeMessages(AutoScrollHandler.NEXT);
        if (loopAdapter != null && loopAdapter.getCount() > 0) {
            realPosition = 0;
            realCount = loopAdapter.getRealCount();
            if(realCount>1){
                autoScrollHandler.removeMessages(AutoScrollHandler.NEXT);
                autoScrollHandler.sendEmptyMessageDelayed(AutoScrollHandler.NEXT, changeDelay);
            }
        } else {
            realPosition = 0;
            realCount=0;
        }
    }

    private void initialize() {
        autoScrollHandler = new AutoScrollHandler(this);
        super.setOnPageChangeListener(internalPageListener);
    }

    /**
     * true restarts the timer with a full delay, and false cancels it. With one real page or none,
     * the call leaves any queued message untouched.
     */
    public void setAutoScrollEnabled(boolean feed) {
        if (loopAdapter != null && loopAdapter.getCount() > 0) {
            realCount = loopAdapter.getRealCount();
            if(realCount>1){
                if (autoScrollHandler != null) {
                    autoScrollHandler.removeMessages(AutoScrollHandler.NEXT);
                    if (feed) {
                        autoScrollHandler.sendEmptyMessageDelayed(AutoScrollHandler.NEXT, changeDelay);
                    }
                }
            }
        }
    }
}

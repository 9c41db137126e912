/*
 * Looping pager that also pages forward on its own, mapping positions between real and inner
 * indexes through LoopPagerAdapter while a LoopHandler posts message 1 every changeDelay ms to
 * move one page ahead. A user drag drops the pending message while the pager settles and schedules
 * a new one once it is idle, so each swipe restarts the full delay. Window attach and detach start
 * and stop the timer, and when the context is an AppCompatActivity, its pause and resume do too.
 * Adapter and data-set changes reset the counter through restartLoop.
 */
package com.zaltenex.newclass.widget.viewpager;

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
import com.yy.android.educommon.log.AppLogger;

import java.lang.ref.WeakReference;

public class LoopViewPager extends ViewPager {
    // 内部正在使用的PageListener
    private ViewPager.OnPageChangeListener innerPageListener = new ViewPager.OnPageChangeListener() {

        private float lastPosition = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // position is already a real index here, because this class's onPageScrolled override
            // maps it before ViewPager dispatches to listeners.
            if (pageChangeListener != null) {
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
            // Shared with LoopHandler, which reads and advances the same counter.
            LoopViewPager.this.realPosition = realPosition;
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
                int position = LoopViewPager.super.getCurrentItem();
                int realPosition = loopAdapter.toRealPosition(position);
                // Settling on a padding page jumps silently to its real twin: with 3 real pages,
                // inner 4 goes to inner 1 and inner 0 goes to inner 3.
                if (state == ViewPager.SCROLL_STATE_IDLE
                        && (position == 0 || position == loopAdapter.getCount() - 1)) {
                    setCurrentItem(realPosition, false);
                }
            }

            switch (state) {
                case SCROLL_STATE_IDLE:
                    // Only an idle that ends a drag reschedules, so the next automatic step comes
                    // a full changeDelay after the user lets go.
                    if (dragging) {
                        AppLogger.debug(this, "SCROLL_STATE_IDLE send msg");
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, changeDelay);
                        dragging = false;
                    }
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    dragging = true;
                    AppLogger.debug(this, "SCROLL_STATE_DRAGGING");
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    // A pending step is dropped while a swipe settles; the idle that follows posts
                    // a fresh one.
                    if (dragging) {
                        AppLogger.debug(this, "SCROLL_STATE_SETTLING remove msg");
                        handler.removeMessages(1);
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

    // 供自动轮播的Handler，消息1表示切换到下一页
    private LoopHandler handler;
    // 默认的切换间隔， ms
    private int changeDelay = 5000;
    // 循环适配器
    private LoopPagerAdapter loopAdapter;
    // 外部设置的PageListener
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int realPosition = 0;
    /**
     * Real page count cached by restartLoop and setAutoScroll; LoopHandler only advances while it
     * is above 0.
     */
    private int realCount = 0;
    private boolean dragging = false;

    /**
     * Set only when the view is built with an AppCompatActivity context; otherwise no lifecycle
     * observer is registered.
     */
    private AppCompatActivity activity;
    private MyLifeCycleObserver lifeCycleObserver;

    /**
     * Any data change resets the counter and the timer without moving the current page.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            restartLoop();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context != null && context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        }
        init();
    }

    @Override
    public PagerAdapter getAdapter() {
        return loopAdapter;
    }

    @Override
    public int getCurrentItem() {
        return loopAdapter != null ? loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    public int getSuperCurrentItem() {
        // Raw inner index including padding pages, or 0 with no adapter.
        return loopAdapter != null ? super.getCurrentItem() : 0;
    }

    @Override
    public void setCurrentItem(int item) {
        if (getCurrentItem() != item)
            setCurrentItem(item, true);
    }

    private void showNextPage() {
        if (loopAdapter != null && loopAdapter.getRealCount() > 1) {
            // Does nothing with one or no real page, so a single page never animates.
            super.setCurrentItem(super.getCurrentItem() + 1, true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppLogger.debug(this, "onAttachedToWindow");
        // Clears any queued step first, so attaching again leaves only one step pending.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, changeDelay);

        if (activity != null) {
            lifeCycleObserver = new MyLifeCycleObserver() {

                @Override
                public void onActivityPause() {
                    setAutoScroll(false);
                }

                @Override
                public void onActivityResume() {
                    setAutoScroll(true);
                }
            };
            // A new observer is added on each attach and removed on detach; it pauses auto-scroll
            // on ON_PAUSE and resumes it on ON_RESUME.
            activity.getLifecycle().addObserver(lifeCycleObserver);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppLogger.debug(this, "onDetachedFromWindow");
        // Stops the timer so no step runs on a detached view.
        handler.removeMessages(1);

        if (activity != null && lifeCycleObserver != null) {
            activity.getLifecycle().removeObserver(lifeCycleObserver);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Excludes this view from the Sensors Analytics SDK's view tracking.
        SensorsDataAPI.sharedInstance().ignoreView(this);
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        // 父类抛出的异常在此吞掉
        try {
            // Any exception from ViewPager's hover handling is printed and treated as not
            // intercepted.
            return super.onInterceptHoverEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPageScrolled(int position, float offset,
                                  int offsetPixels) {
        // Maps the inner index to a real one before ViewPager dispatches it, so every page-change
        // listener receives real indexes.
        position = loopAdapter != null ? loopAdapter.toRealPosition(position) : position;
        super.onPageScrolled(position, offset, offsetPixels);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        // Only a LoopPagerAdapter is accepted, and null or any other type throws
        // IllegalArgumentException; a new adapter starts on inner index 1, the first real page.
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
        restartLoop();
    }

    /**
     * 设置切换延迟
     *
     * @param changeDelay 延迟时间
     */
    public void setChangeDelay(int changeDelay) {
        // Takes effect from the next scheduled step; a message already queued keeps its old delay.
        this.changeDelay = changeDelay;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // item is a real index, shifted past the leading padding page; an adapter must already be
        // set.
        super.setCurrentItem(loopAdapter.toInnerPosition(item), smoothScroll);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    private void restartLoop() {
        // Fewer than two real pages leave the timer off, since there is nowhere to loop to.
        handler.removeMessages(1);
        if (loopAdapter != null && loopAdapter.getCount() > 0) {
            realPosition = 0;
            realCount = loopAdapter.getRealCount();
            if (realCount > 1) {
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, changeDelay);
            }
        } else {
            realPosition = 0;
            realCount = 0;
        }
    }

    private void init() {
        handler = new LoopHandler(this);
        // Goes to ViewPager's own setter because this class's override only stores the outside
        // listener.
        super.setOnPageChangeListener(innerPageListener);
    }

    /**
     * 控制是否自动滚动，在Activity.onResume()和onPause()中做相应的控制即可
     *
     * @param autoScroll 是否自动滚动
     */
    public void setAutoScroll(boolean autoScroll) {
        // With no items or fewer than two real pages this does nothing, so a stopped timer stays
        // stopped.
        if (loopAdapter != null && loopAdapter.getCount() > 0) {
            realCount = loopAdapter.getRealCount();
            if (realCount > 1 && handler != null) {
                handler.removeMessages(1);
                if (autoScroll) {
                    handler.sendEmptyMessageDelayed(1, changeDelay);
                }
            }
        }

    }

    /**
     * Static, holding only a weak reference to the pager, so queued messages do not keep a
     * discarded pager alive; once the pager is collected, messages are ignored.
     */
    private static class LoopHandler extends Handler {

        private WeakReference<LoopViewPager> pagerRef;

        public LoopHandler(LoopViewPager pager) {
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            LoopViewPager pager = pagerRef.get();
            if (pager == null) {
                return;
            }
            switch (msg.what) {
                case 1: {
                    // Each message moves one page forward from the page showing, past the last real
                    // page onto its padding twin, so the loop runs on forward.
                    if (pager.realCount > 0 && pager.realPosition < pager.realCount) {
                        try {
                            pager.showNextPage();
                        } catch (Exception e) {
                            AppLogger.error(this, e);
                        }
                        // The counter wraps to 0 at realCount, and the message re-posts itself, so
                        // stepping continues until it is removed.
                        pager.realPosition++;
                        if (pager.realPosition < 0 || pager.realPosition >= pager.realCount) {
                            pager.realPosition = 0;
                        }
                        removeMessages(1);
                        sendEmptyMessageDelayed(1, pager.changeDelay);
                    }
                    break;
                }
                default:
                    super.handleMessage(msg);
            }
        }
    }

}

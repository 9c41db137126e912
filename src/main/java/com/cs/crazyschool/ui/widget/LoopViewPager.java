/*
 * A ViewPager that cycles through a LoopPagerAdapter's pages and advances on its own every 5000
 * ms. Callers work in real page positions: getCurrentItem and setCurrentItem convert through the
 * adapter's toRealPosition and toInnerPosition. The inner index range has edge pages at 0 and
 * getCount() - 1 that stand in for the wrapped-around real pages. A LoopHandler posts MSG_LOOP to
 * step one inner page forward. The internal page listener snaps back from an edge page once
 * scrolling stops, pauses the loop while the user drags, and passes real positions on to the
 * single user listener.
 */
package com.cs.crazyschool.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.yy.android.educommon.log.AppLogger;

import java.lang.ref.WeakReference;

public class LoopViewPager extends ViewPager {

  private LoopHandler handler;
  private OnPageChangeListener userPageListener;
  private LoopPagerAdapter adapter;

  @Override
  public void setAdapter(PagerAdapter adapter) {
    // The old adapter stops notifying this pager even if the type check below then throws.
    PagerAdapter pagerAdapter = getAdapter();
    if (pagerAdapter != null) {
      pagerAdapter.unregisterDataSetObserver(dataObserver);
    }

    // null also fails instanceof, so passing null throws here.
    if (!(adapter instanceof LoopPagerAdapter)) {
      throw new IllegalArgumentException("the adapter must be LoopPagerAdapter");
    }

    // The field must be set before super.setAdapter and setCurrentItem(0, false), which convert positions
    // through it.
    this.adapter = (LoopPagerAdapter) adapter;

    super.setAdapter(this.adapter);

    // Position 0 is a real position; toInnerPosition maps it to the inner index shown first.
    setCurrentItem(0, false);

    if (this.adapter != null) {
      adapter.registerDataSetObserver(dataObserver);
    }

    // Resets currentIndex and realCount from the new adapter and schedules the first tick when
    // there is more than one real page.
    restartAutoScroll();
  }

  @Override
  public PagerAdapter getAdapter() {
    return adapter;
  }

  @Override
  public int getCurrentItem() {
    // Returns 0 while no adapter is set, instead of calling through a null adapter.
    if (adapter == null) {
      return 0;
    }

    return adapter.toRealPosition(super.getCurrentItem());
  }

  @Override
  public void setCurrentItem(int item, boolean smoothScroll) {
    // There is no null check here, so calling this before setAdapter throws a
    // NullPointerException.
    super.setCurrentItem(adapter.toInnerPosition(item), smoothScroll);
  }

  @Override
  public void setCurrentItem(int item) {
    // Does nothing when already on the page. Otherwise it scrolls with animation.
    if (getCurrentItem() != item) {
      setCurrentItem(item, true);
    }
  }

  // Auto-loop tick: one page forward, onto the edge page after the last real page.
  private void showNextPage() {
    if (adapter != null && adapter.getRealCount() > 1) {
      // Uses the superclass's inner index, so the step is not remapped. It is skipped when there
      // are fewer than two real pages.
      super.setCurrentItem(super.getCurrentItem() + 1, true);
    }
  }

  @Override
  public void setOnPageChangeListener(OnPageChangeListener listener) {
    // Does not call super. The internal listener stays installed and forwards to this stored
    // listener, so only one user listener is kept and a later call replaces it.
    this.userPageListener = listener;
  }

  private OnPageChangeListener internalPageListener = new OnPageChangeListener() {

    // lastPage starts at -1, so the first selection always reaches the user listener.
    private float lastPage = -1, lastOffset = -1;

    @Override
    public void onPageSelected(int position) {
      int newPosition = adapter.toRealPosition(position);

      // Keeps the auto-loop counter in step with manual swipes.
      currentIndex = newPosition;

      // Suppresses a repeat notification when an edge page and its matching real page map to the
      // same real position, as happens during the snap-back.
      if (lastPage != newPosition) {
        lastPage = newPosition;
        if (userPageListener != null) {
          userPageListener.onPageSelected(newPosition);
        }
      }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      if (adapter != null) {
        position = adapter.toRealPosition(position);
      }

      lastOffset = positionOffset;
      if (userPageListener != null) {
        // On the last real page, the scroll moves toward the edge copy of page 0. Past halfway it
        // is reported as page 0 with no offset (an offset of 0.6 gives 0, 0, 0); before that it is
        // reported as the last page with no offset.
        if (position != adapter.getRealCount() - 1) {
          userPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        } else {
          if (positionOffset > 0.5) {
            userPageListener.onPageScrolled(0, 0, 0);
          } else {
            userPageListener.onPageScrolled(position, 0, 0);
          }
        }
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      if (adapter != null) {
        int position = LoopViewPager.super.getCurrentItem();
        int realPosition = adapter.toRealPosition(position);
        // jump back to the matching real page when resting on an edge page
        if (state == SCROLL_STATE_IDLE && (position == 0 || position == adapter.getCount() - 1)) {
          // Passes a real position to this class's setCurrentItem, which maps it back to a
          // non-edge inner index without animation.
          LoopViewPager.this.setCurrentItem(realPosition, false);
        }
      }

      switch (state) {
        case SCROLL_STATE_IDLE:
          // Restarts the 5000 ms timer only after a user drag, so programmatic and automatic
          // scrolls leave the pending tick alone.
          if (userDragging) {
            AppLogger.debug(this, "SCROLL_STATE_IDLE send msg");
            handler.removeMessages(LoopHandler.MSG_LOOP);
            handler.sendEmptyMessageDelayed(LoopHandler.MSG_LOOP, 5000);
            userDragging = false;
          }
          break;
        case SCROLL_STATE_DRAGGING:
          userDragging = true;
          AppLogger.debug(this, "SCROLL_STATE_DRAGGING");
          break;
        case SCROLL_STATE_SETTLING:
          // A drag that turns into a fling cancels the pending tick, and the IDLE case above
          // schedules it again.
          if (userDragging) {
            AppLogger.debug(this, "SCROLL_STATE_SETTLING remove msg");
            handler.removeMessages(LoopHandler.MSG_LOOP);
          }
      }

      if (userPageListener != null) {
        userPageListener.onPageScrollStateChanged(state);
      }
    }
  };

  /**
   * currentIndex counts automatic steps within one cycle. realCount caches getRealCount() from the
   * last restartAutoScroll.
   */
  private int currentIndex = 0;
  private int realCount = 0;
  private boolean userDragging = false;

  public LoopViewPager(Context context) {
    this(context, null);
  }

  public LoopViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    handler = new LoopHandler(this);
    // Installs the internal listener on the superclass, because the overridden
    // setOnPageChangeListener only stores the user's listener.
    super.setOnPageChangeListener(internalPageListener);
  }

  private DataSetObserver dataObserver = new DataSetObserver() {
    @Override
    public void onChanged() {
      super.onChanged();
      // Any data change resets the loop counter and reads the real page count again.
      restartAutoScroll();
    }

    @Override
    public void onInvalidated() {
      super.onInvalidated();
    }
  };

  private void restartAutoScroll() {
    handler.removeMessages(LoopHandler.MSG_LOOP);
    // getCount() includes the edge pages; the loop itself only starts when there is more than one
    // real page.
    if (adapter != null && adapter.getCount() > 0) {
      currentIndex = 0;
      realCount = adapter.getRealCount();
      if (realCount > 1) {
        handler.removeMessages(LoopHandler.MSG_LOOP);
        handler.sendEmptyMessageDelayed(LoopHandler.MSG_LOOP, 5000);
      }
    } else {
      currentIndex = 0;
      realCount = 0;
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    AppLogger.debug(this, "onDetachedFromWindow");
    handler.removeMessages(LoopHandler.MSG_LOOP);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    AppLogger.debug(this, "onAttachedToWindow");
    handler.removeMessages(LoopHandler.MSG_LOOP);
    // Schedules a tick on attach without checking realCount; handleMessage ignores the tick while
    // realCount is 0.
    handler.sendEmptyMessageDelayed(LoopHandler.MSG_LOOP, 5000);
  }

  /**
   * Created in the pager's constructor with the no-argument Handler constructor, so it runs on
   * that thread's Looper.
   */
  private static class LoopHandler extends Handler {

    private static final int MSG_LOOP = 1;
    /**
     * Queued messages hold the handler rather than the pager, so a pending tick does not keep the
     * pager reachable.
     */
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
        case MSG_LOOP:
          if (pager.realCount > 0) {
            // After each step currentIndex wraps back to 0, so with 3 real pages it runs 0, 1, 2,
            // 0.
            if (pager.currentIndex < pager.realCount) {
              try {
                pager.showNextPage();
              } catch (Exception e) {
                AppLogger.error(this, e);
              }
              pager.currentIndex++;
              if (pager.currentIndex < 0 || pager.currentIndex >= pager.realCount) {
                pager.currentIndex = 0;
              }
              removeMessages(MSG_LOOP);
              sendEmptyMessageDelayed(MSG_LOOP, 5000);
            }
          }
          break;
        default:
          super.handleMessage(msg);
          break;
      }
    }
  }

  @Override
  public boolean onInterceptHoverEvent(MotionEvent event) {
    // Exceptions from the superclass's hover handling are printed and swallowed, and the method
    // then reports that it did not intercept.
    try{
      return super.onInterceptHoverEvent(event);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
}

/*
 * Counts how many times each adapter position of a RecyclerView with a LinearLayoutManager becomes
 * completely visible. When scrolling stops, the visible range is read on the caller's thread and
 * posted to a private HandlerThread. There the range is compared with the previously recorded one,
 * and only newly shown positions are incremented. The counts and the recorded range are shared
 * between threads, so each method that touches them is synchronized. getExposureCounts hands out a
 * copy, reset clears the state and keeps the thread, and release also stops the thread.
 */
package com.zaltenex.newclass.discover.util;

import android.graphics.Point;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseIntArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class ItemExposureReportHelper {
    /**
     * Maps an adapter position to its exposure count. A missing key reads as 0.
     */
    private SparseIntArray exposureCounts = new SparseIntArray();
    /**
     * The last recorded completely visible range, or NO_POSITION at both ends when nothing has
     * been recorded yet.
     */
    protected int firstVisiblePosition = RecyclerView.NO_POSITION;
    protected int lastVisiblePosition = RecyclerView.NO_POSITION;

    protected RecyclerView recyclerView;
    protected HandlerThread exposureThread;
    protected ExposureHandler exposureHandler;

    public ItemExposureReportHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        exposureThread = new HandlerThread("ItemExposureReportHelper");
        exposureThread.start();
        // The handler runs on the background looper, so its message processing happens off the
        // thread that posts.
        exposureHandler = new ExposureHandler(exposureThread.getLooper(), this);
    }

    /**
     * Returns the first and last completely visible positions as x and y. Returns null when no
     * item is completely visible or the layout manager query throws.
     */
    private Point getVisiblePositions() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int firstVisible = -1;
        int lastVisible = -1;
        try {
            firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
            lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (firstVisible == -1) {
            return null;
        }

        return new Point(firstVisible, lastVisible);
    }

    private void sendCheckMessage() {
        // Uses what 0 with arg1 set to 1, so the handler takes the range captured here instead of
        // querying the layout manager again from the background thread.
        exposureHandler.obtainMessage(0, 1, 0, getVisiblePositions()).sendToTarget();
    }

    public synchronized SparseIntArray getExposureCounts() {
        // Returns a clone taken under the lock, so callers can read it while the handler thread
        // keeps counting.
        return exposureCounts.clone();
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the helper alive.
     * Once the helper is collected, messages are ignored.
     */
    protected static class ExposureHandler extends Handler {
        private WeakReference<ItemExposureReportHelper> ownerRef;

        private ExposureHandler(Looper looper, ItemExposureReportHelper owner) {
            super(looper);
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            ItemExposureReportHelper owner = ownerRef.get();
            switch (msg.what) {
                case 0:
                    if (owner != null) {
                        if (msg.arg1 == 1) {
                            owner.reportChangedVisible((Point) msg.obj);
                        } else {
                            owner.reportChangedVisible();
                        }
                    }
                    break;
                case 1:
                    if (owner != null) {
                        owner.reportAllVisible();
                    }
                    break;
            }
        }
    }


    /**
     * Counts every completely visible position again, whatever was recorded before, and leaves the
     * recorded range unchanged.
     */
    protected synchronized void reportAllVisible() {
        Point visiblePositions = getVisiblePositions();
        if (visiblePositions == null) {
            return;
        }

        for (int pos = visiblePositions.x; pos <= visiblePositions.y; pos++) {
            incrementExposure(pos);
        }
    }

    protected void reportChangedVisible() {
        reportChangedVisible(getVisiblePositions());
    }

    /**
     * Compares the new range with the last recorded one. An identical range counts nothing.
     */
    private synchronized void reportChangedVisible(Point visiblePositions) {
        if (visiblePositions == null) {
            return;
        }

        int firstVisible = visiblePositions.x;
        int lastVisible = visiblePositions.y;

        if (firstVisible == this.firstVisiblePosition && lastVisible == lastVisiblePosition) {
            return;
        }

        // With no recorded range, or no overlap, the whole new range is counted. For example,
        // after 0..2 the range 5..8 counts 5, 6, 7 and 8.
        if (firstVisiblePosition == RecyclerView.NO_POSITION
                || firstVisible > lastVisiblePosition
                || lastVisible < firstVisiblePosition) { // 与上次的可见范围没有重叠, 全部统计
            for (int i = firstVisible; i <= lastVisible; i++) {
                incrementExposure(i);
            }
        } else  { // 仅统计新出现的部分
            for (int i = firstVisible; i < this.firstVisiblePosition; i++) {
                incrementExposure(i);
            }
            for (int i = lastVisiblePosition + 1; i <= lastVisible; i++) {
                incrementExposure(i);
            }
        }

        // Stored last, so the next comparison is made against this range.
        this.firstVisiblePosition = firstVisible;
        this.lastVisiblePosition = lastVisible;
    }

    /**
     * Quits the background looper. Messages sent after this are not delivered, so the helper
     * should not be reused afterwards.
     */
    public synchronized void release() {
        exposureCounts.clear();
        exposureHandler.getLooper().quit();
        exposureThread.quit();

        firstVisiblePosition = RecyclerView.NO_POSITION;
        lastVisiblePosition = RecyclerView.NO_POSITION;
    }

    /**
     * 清空统计并重置可见范围
     */
    public synchronized void reset() {
        exposureCounts.clear();

        firstVisiblePosition = RecyclerView.NO_POSITION;
        lastVisiblePosition = RecyclerView.NO_POSITION;
    }

    /**
     * Meant to be forwarded from the RecyclerView scroll listener. Only the idle state triggers a
     * check, so ranges passed during a fling are not counted.
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 滚动停止
            sendCheckMessage();
        }
    }

    /**
     * @param position item在列表中的位置
     */
    private synchronized void incrementExposure(int position) {
        int count = exposureCounts.get(position);
        exposureCounts.put(position, count + 1);
    }
}

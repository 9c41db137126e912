/*
 * Watches scrolling of the list inside PullLoadMoreRecyclerView, reading the first and last
 * visible positions from a grid, linear or staggered layout manager. It enables swipe refresh only
 * while the list is at its top. It triggers load more when the last item comes into view during a
 * forward scroll and no refresh or load is running. The owner's loadingMore flag, set here before
 * triggering, blocks repeat triggers until the load ends.
 */
package com.lorlanex.android.platform.widgets.pullrefreshlist;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    /**
     * When true, load more also fires when the last visible position is four before the end;
     * nothing here sets it.
     */
    private boolean preloadEnabled = false;

    public LoadMoreScrollListener(PullLoadMoreRecyclerView pullLoadMoreRecyclerView) {
        this.pullLoadMoreRecyclerView = pullLoadMoreRecyclerView;
    }

    /**
     * Expects at least one entry; a staggered layout always has a span count of at least one.
     */
    private int findMax(int[] positions) {
        int max = positions[0];
        for (int value : positions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Stays 0 for layout managers other than the three checked below.
        int lastVisibleItem = 0;
        int firstVisibleItem = 0;
        int[] into;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int totalItemCount = layoutManager.getItemCount();
        // Grid is checked before linear because GridLayoutManager is a subclass of
        // LinearLayoutManager; both branches compute the same values.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            firstVisibleItem = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastVisibleItem = gridLayoutManager.findLastCompletelyVisibleItemPosition();
            // The value is -1 when no item is completely visible, for example when a single item
            // is taller than the list, so the partly visible last item is used instead.
            if (lastVisibleItem == -1) {
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            if (lastVisibleItem == -1) {
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            into = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(into);
            // The largest last position over all spans is used, since spans end at different
            // items.
            lastVisibleItem = findMax(into);
            // The same array is reused, and span 0's first visible position stands for the list's
            // first item.
            firstVisibleItem = staggeredGridLayoutManager.findFirstVisibleItemPositions(into)[0];
        }

        //第一项可见或没有可见项时才允许下拉刷新
        if (firstVisibleItem == 0 || firstVisibleItem == RecyclerView.NO_POSITION) {
            if (pullLoadMoreRecyclerView.getPullRefreshEnable()) {
                pullLoadMoreRecyclerView.setSwipeRefreshEnable(true);
            }
        } else {
            pullLoadMoreRecyclerView.setSwipeRefreshEnable(false);
        }

        // Uses SwipeRefreshLayout's own refreshing state, not the owner's refreshing field.
        if (pullLoadMoreRecyclerView.getPushRefreshEnable() && !pullLoadMoreRecyclerView.isRefreshing() &&
                pullLoadMoreRecyclerView.getHasMore() && !pullLoadMoreRecyclerView.getLoadingMore()) {
            // Only scrolling toward the end (right or down) can trigger; scrolling back never
            // does.
            if (dx > 0 || dy > 0) {
                // Reads as (preload and last == total - 4) or last == total - 1. With 20 items,
                // position 19 triggers, and position 16 also triggers when preload is on.
                boolean shouldLoadMore = preloadEnabled && lastVisibleItem == totalItemCount - 4
                        || lastVisibleItem == totalItemCount - 1;

                if (shouldLoadMore) {
                    // Set before the trigger so later scroll events do not fire again. It is
                    // cleared by finishLoadMore, setIsLoadMore(false), or a trigger with no listener.
                    pullLoadMoreRecyclerView.setIsLoadMore(true);
                    pullLoadMoreRecyclerView.triggerLoadMore();
                }
            }
        }
    }
}

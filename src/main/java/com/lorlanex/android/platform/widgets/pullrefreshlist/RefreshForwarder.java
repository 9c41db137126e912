/*
 * Hands SwipeRefreshLayout's refresh callback to PullLoadMoreRecyclerView.triggerRefresh, which
 * does nothing when no OnPullLoadMoreListener is set.
 */
package com.lorlanex.android.platform.widgets.pullrefreshlist;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshForwarder implements SwipeRefreshLayout.OnRefreshListener {

    private PullLoadMoreRecyclerView pullLoadMoreRecyclerView;

    public RefreshForwarder(PullLoadMoreRecyclerView pullLoadMoreRecyclerView) {
        this.pullLoadMoreRecyclerView = pullLoadMoreRecyclerView;
    }

    @Override
    public void onRefresh() {
        pullLoadMoreRecyclerView.triggerRefresh();
    }
}

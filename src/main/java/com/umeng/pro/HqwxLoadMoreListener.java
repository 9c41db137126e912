/*
 * A single-method callback that is given the HqwxRefreshLayout whose load-more fired.
 */
package com.umeng.pro;

import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;

/**
 * Load-more callback of HqwxRefreshLayout.
 */
public interface HqwxLoadMoreListener {
    void onLoadMore(HqwxRefreshLayout refreshLayout);
}

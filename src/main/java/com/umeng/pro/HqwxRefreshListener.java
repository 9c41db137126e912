/*
 * A single-method callback that is given the HqwxRefreshLayout whose pull-to-refresh fired.
 */
package com.umeng.pro;

import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;

/**
 * Pull-to-refresh callback of HqwxRefreshLayout.
 */
public interface HqwxRefreshListener {
    void onRefresh(HqwxRefreshLayout refreshLayout);
}

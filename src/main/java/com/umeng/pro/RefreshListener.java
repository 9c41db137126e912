/*
 * Single-method callback that receives the HqwxRefreshLayout it concerns.
 */
package com.umeng.pro;

import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;

public interface RefreshListener {
    void onRefresh(HqwxRefreshLayout layout);
}

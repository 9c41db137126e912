package com.umeng.pro;

/**
 * Refresh and load-more together, for HqwxRefreshLayout.setListeners.
 */
public interface vh0 extends uh0, HqwxLoadMoreListener {
}

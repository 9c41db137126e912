package com.umeng.pro;

/**
 * Refresh and load-more together, for HqwxRefreshLayout.setListeners.
 */
public interface HqwxRefreshLoadMoreListener extends HqwxRefreshListener, HqwxLoadMoreListener {
}

package com.umeng.pro;

/**
 * Feeds the activity bar with the unread notices, the coupon state and the pushed goods.
 */
public interface DiscussPresenter extends ResultCallback<DiscussView2> {
    void refresh();
}

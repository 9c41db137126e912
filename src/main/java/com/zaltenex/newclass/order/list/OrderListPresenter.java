/*
 * Contract between the order list screen and its paging presenter: the presenter fetches orders
 * for a group type and reports results through OrderListView, whose getSubscriptions supplies the
 * container each request is added to.
 */
package com.zaltenex.newclass.order.list;

import com.velrono.data.server.entity.UserOrderBean;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public interface OrderListPresenter {

    interface OrderListView{
        void showOrders(List<UserOrderBean> mOrderItems);
        void appendOrders(List<UserOrderBean> mOrderItems);
        void showNoMoreOrders();
        void showNoMoreData(boolean needMessage);
        void showRefreshing();
        void hideRefreshing();
        void showLoadMoreError();
        void showErrorMessage(String errorMsg);
        void showEmptyView();
        CompositeSubscription getSubscriptions();
    }

    void setGroupType(int groupType);
    void requestOrders(int groupType, boolean isRefresh);
    void loadNextPage();
    void reset();

}

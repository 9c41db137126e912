/*
 * Loads a user's orders twenty at a time for one group type, tracking the page as pageNum and
 * offset. Each request runs on an io thread and reports to the view on the main thread: a refresh
 * replaces the list, a later page is appended, and a page shorter than twenty ends load-more.
 */
package com.zaltenex.newclass.order.list;

import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.response.UserOrderBeanListRes;
import com.lorlanex.android.service.ServiceLocator;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class OrderListPresenterImpl implements  OrderListPresenter {
    private OrderListView view;
    private int groupType;
    private int offset = 0;
    private int pageNum = 0;

    public OrderListPresenterImpl(OrderListView view) {
        this.view = view;
    }

    @Override
    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    @Override
    public void loadNextPage() {
        // Advances the page before computing the offset, e.g. from page 1 the next call sets
        // pageNum 2 and offset 40.
        pageNum++;
        offset = pageNum * 20;
        requestOrders(groupType, false);
    }

    @Override
    public void reset() {
        offset = 0;
        pageNum = 0;
    }

    @Override
    public void requestOrders(int groupType, final boolean isRefresh) {
        IServerApi api = ApiManager.getInstance().getServerApi();
        // Uses the parameter rather than the field, and reads the offset field, so the offset must
        // already be set through reset or loadNextPage.
        int orderType = groupType;
        int limit = 20;
        view.getSubscriptions().add(api.getUserOrders(orderType, offset, limit, ServiceLocator.getAccountService().getToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isRefresh) {
                            view.showRefreshing();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserOrderBeanListRes>() {
            @Override
            public void onCompleted() {
                // Load-more indicators are stopped by the view callbacks instead, so only a
                // refresh needs hiding here.
                if (isRefresh) {
                    view.hideRefreshing();
                }
            }
            @Override
            public void onError(Throwable e) {
                AppLogger.error(this,e
                );
                if (isRefresh) {
                    view.hideRefreshing();
                    view.showErrorMessage("网络加载异常！");
                } else {
                    // A failed next page keeps the shown list, steps back to the previous page so
                    // the same page is requested again, and reports the error.
                    if (pageNum > 0) {
                        pageNum--;
                        offset = pageNum * 20;
                    }
                    view.showLoadMoreError();
                }
            }

            @Override
            public void onNext(UserOrderBeanListRes userOrderBeanListRes) {
                if (userOrderBeanListRes.data != null) {
                    if (isRefresh) {
                        view.showOrders(userOrderBeanListRes.data);
                        // Twenty is the page size, so fewer rows means the last page: a refresh
                        // returning 12 shows them and disables load-more silently, while a later
                        // page of 12 does so with a toast.
                        if (userOrderBeanListRes.data.size() < 20) {
                            view.showNoMoreData(false);
                        }
                    } else {
                        view.appendOrders(userOrderBeanListRes.data);
                        if (userOrderBeanListRes.data.size() < 20) {
                            view.showNoMoreData(true);
                        }
                    }
                } else {
                    // Null data means nothing to show: the empty view on refresh, a no-more
                    // message on a later page.
                    if (isRefresh) {
                        view.showEmptyView();
                    } else {
                        view.showNoMoreOrders();
                    }
                }
            }
        }));
    }
}

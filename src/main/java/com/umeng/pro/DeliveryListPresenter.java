/*
 * Pages through the user's parcels: refresh restarts at offset 0, and loadMore continues from
 * where the last accepted page left off. Each request records the generation and offset when it is
 * sent. The main-thread callback compares those with the current values, so it ignores answers for
 * a replaced list or an offset already served. A refresh answer goes to onListLoaded or onNoData,
 * and a load-more answer goes to onGetMoreListData. A short or empty load-more page also signals
 * onNoMoreData.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.server.discover.response.LogisticsListRes;
import com.velrono.data.server.entity.UserBuyDelivery;
import com.yy.android.educommon.log.AppLogger;
import com.zaltenex.newclass.utils.AccountUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's parcels in pages of PAGE_SIZE, for one order or, with an order id below 0, for all
 * orders.
 */
public class DeliveryListPresenter<V extends ListCallback<UserBuyDelivery>> extends BasePresenter<V> {
    private static final int PAGE_SIZE = 10;

    private final long orderId;
    /**
     * Offset of the next page; it advances by the size of each page received.
     */
    private int from = 0;
    /**
     * Bumped on every refresh so that pages requested for an earlier list are dropped.
     */
    private int generation = 0;

    public DeliveryListPresenter(long orderId) {
        this.orderId = orderId;
    }

    /**
     * Order matters: the offset is reset and the generation bumped before load reads them, so the
     * new request starts at 0 and every earlier request becomes stale.
     */
    public void refresh() {
        from = 0;
        generation++;
        load(true);
    }

    public void loadMore() {
        load(false);
    }

    private void load(final boolean isRefresh) {
        final int gen = generation;
        final int requestFrom = from;
        getSubscriptions().add(ApiManager.getInstance().getPushApi()
                .getLogisticsList(AccountUtils.getToken(), orderId >= 0 ? orderId : null, requestFrom, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LogisticsListRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        if (isViewAttached() && gen == generation) {
                            getView().onError(e);
                        }
                    }

                    @Override
                    public void onNext(LogisticsListRes res) {
                        // A load-more answer is kept only if no other page moved the offset since
                        // it was sent. Of two loadMore calls sent at offset 10, the second answer
                        // finds from already advanced and is dropped.
                        if (!isViewAttached() || gen != generation || !isRefresh && requestFrom != from) {
                            return;
                        }
                        if (res == null || !res.isSuccessful()) {
                            getView().onError(new ApiException3(res != null ? res.getMessage() : null));
                            return;
                        }
                        int size = res.data != null ? res.data.size() : 0;
                        // Example: a refresh returning 10 rows sets from to 10. A following
                        // loadMore sent at 10 that returns 4 sets it to 14, and since 4 is below
                        // PAGE_SIZE it also reports onNoMoreData.
                        from = requestFrom + size;
                        if (isRefresh) {
                            if (size == 0) {
                                getView().onNoData();
                            } else {
                                getView().onListLoaded(res.data);
                            }
                        } else if (size > 0) {
                            getView().onGetMoreListData(res.data);
                        }
                        // A short page is the last one.
                        if (size > 0 && size < PAGE_SIZE || !isRefresh && size == 0) {
                            getView().onNoMoreData();
                        }
                    }
                }));
    }
}

/*
 * Loads the user's points records page by page from the book API and reports them to a
 * PointsRecordCallback. The first page goes to onRecordsLoaded, later pages go to
 * onGetMoreListData, and a short or empty page ends the list. refresh starts again from offset 0,
 * and loadNextPage continues after the pages already counted. Each request is added to the
 * caller's CompositeSubscription, so unsubscribing that composite ends it.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.server.integration.entity.IntegrationCoastInfo;
import com.velrono.data.server.integration.response.IntegrationCoastListRes;
import com.yy.android.educommon.log.AppLogger;
import com.zaltenex.newclass.utils.AccountUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The user's points records (earned and spent), in pages of PAGE_SIZE.
 */
public class PointsRecordPresenter {
    private static final int PAGE_SIZE = 20;

    private final CompositeSubscription subscriptions;
    /**
     * The callback may be null or set late, and every use checks it first, so results with no
     * callback are dropped.
     */
    private PointsRecordCallback callback;
    /**
     * Pages loaded so far; the next request asks for page number page + 1.
     */
    private int page = 0;

    public PointsRecordPresenter(CompositeSubscription subscriptions) {
        this.subscriptions = subscriptions;
    }

    public void setCallback(PointsRecordCallback callback) {
        this.callback = callback;
    }

    public int getPage() {
        return page;
    }

    /**
     * Starts over from the first page.
     */
    public void refresh() {
        page = 0;
        loadNextPage();
    }

    public void loadNextPage() {
        // Offset of the first record to ask for: after 2 pages have loaded, the request starts at
        // 40 and asks for 20.
        final int from = page * PAGE_SIZE;
        // The io subscribeOn runs the request off the main thread, and the later mainThread
        // subscribeOn makes the doOnSubscribe loading dialog appear on the main thread.
        subscriptions.add(ApiManager.getInstance().getBookApi().getCoastList(AccountUtils.getToken(), from, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (callback != null) {
                            callback.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IntegrationCoastListRes>() {
                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        if (callback != null) {
                            callback.dismissLoadingDialog();
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(IntegrationCoastListRes res) {
                        if (callback == null) {
                            return;
                        }
                        // A missing or unsuccessful response is reported as ApiException3 carrying
                        // the server message. page is not advanced, so the next call asks for the
                        // same offset.
                        if (res == null || !res.isSuccessful()) {
                            callback.onError(new ApiException3(res != null ? res.getMessage() : null));
                            return;
                        }
                        List<IntegrationCoastInfo> list = res.data;
                        // This uses the offset captured when the request was made, not the current
                        // page.
                        boolean firstPage = from == 0;
                        // An empty first page means there are no records at all, and an empty
                        // later page means the list ended exactly at the previous page.
                        if (list == null || list.isEmpty()) {
                            if (firstPage) {
                                callback.onNoData();
                            } else {
                                callback.onNoMoreData();
                            }
                            return;
                        }
                        // Only a non-empty page is counted, so page equals the number of pages
                        // delivered.
                        page++;
                        if (firstPage) {
                            callback.onRecordsLoaded(list);
                        } else {
                            callback.onGetMoreListData(list);
                        }
                        // A page shorter than PAGE_SIZE is the last one: 13 records are shown,
                        // then onNoMoreData follows.
                        if (list.size() < PAGE_SIZE) {
                            callback.onNoMoreData();
                        }
                    }
                }));
    }

    public interface PointsRecordCallback {
        void onRecordsLoaded(List<IntegrationCoastInfo> data);

        void onGetMoreListData(List<IntegrationCoastInfo> data);

        void onError(Throwable e);

        void showLoadingDialog();

        void dismissLoadingDialog();

        void onNoData();

        void onNoMoreData();
    }
}

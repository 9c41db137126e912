/*
 * Loads all schedules for a goods id, fills in category names from the local database, and hands
 * the list to a ScheduleListView. The server call runs on the io scheduler, and so does the
 * flatMap that walks each schedule's products, which keeps the database lookups off the main
 * thread. The loading dialog and every result callback run on the main thread. The subscription is
 * added to the view's own subscription container, so the view decides when the load is cancelled.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.GoodsGroupProductList;
import com.velrono.data.server.goodsdetail.entity.GoodsSchedules;
import com.velrono.data.server.goodsdetail.response.GoodsAllScheduleRes;
import com.zaltenex.newclass.storage.DaoManager;
import com.yy.android.educommon.log.AppLogger;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ScheduleLoadPresenter {
    private ScheduleListView view;

    public ScheduleLoadPresenter(ScheduleListView view) {
        this.view = view;
    }

    public void loadSchedules(int goodsID) {
        IServerApi api = ApiManager.getInstance().getServerApi();
        Subscription s = api.getGoodsAllSchedule(goodsID)
                .flatMap(new Func1<GoodsAllScheduleRes, Observable<GoodsAllScheduleRes>>() {
                    @Override
                    public Observable<GoodsAllScheduleRes> call(GoodsAllScheduleRes goodsAllScheduleRes) {
                        // Only a non-null response with a non-empty data list is walked; any other
                        // response passes through unchanged to onNext.
                        if (goodsAllScheduleRes != null
                                && goodsAllScheduleRes.data != null && goodsAllScheduleRes.data.size() > 0) {
                            // Fill in each product's category name from the local category table
                            for (int i = 0; i < goodsAllScheduleRes.data.size(); i++) {
                                GoodsSchedules goodsSchedule = goodsAllScheduleRes.data.get(i);
                                if (goodsSchedule.getScheduleInfo() != null && goodsSchedule.getScheduleInfo().size() > 0) {
                                    for (GoodsGroupProductList goodsGroupProductList : goodsSchedule.getScheduleInfo()) {
                                        // If the category id is missing from the local table, the
                                        // product's categoryName keeps its current value; if it is
                                        // found, categoryName is overwritten with the stored name.
                                        Category category = DaoManager.getInstance().getCategoryDao().findCategory(goodsGroupProductList.categoryId);
                                        if (category != null) {
                                            goodsGroupProductList.categoryName = category.name;
                                        }
                                    }
                                }
                            }
                        }
                        // Wrapping the same response in just emits it as a single item, so this
                        // flatMap only mutates the response in place and forwards it.
                        return Observable.just(goodsAllScheduleRes);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // The later main-thread subscribeOn makes this run on the main thread, while
                    // the request still subscribes on io.
                    @Override
                    public void call() {
                        if (view != null) {
                            view.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsAllScheduleRes>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and the dialog is closed, and showError receives null
                        // rather than anything taken from the throwable.
                        AppLogger.error("", e);
                        if (view != null) {
                            view.dismissLoadingDialog();
                            view.showError(null);
                        }
                    }

                    @Override
                    public void onNext(GoodsAllScheduleRes res) {
                        // A null response or null data list becomes showSchedules(null); an empty
                        // list is passed as is.
                        if (res != null && res.data != null) {
                            if (view != null) {
                                view.showSchedules(res.data);
                            }
                        } else {
                            if (view != null) {
                                view.showSchedules(null);
                            }
                        }
                    }
                });
        // Registering with the view's container ties the request's lifetime to the view.
        view.getSubscriptions().add(s);
    }

}

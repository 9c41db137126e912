/*
 * Runs one admin-API request for a goods group's goods and reports loading, result and failure to
 * the attached CourseGoodsListView. Attachment is checked before every view call. The subscription
 * is added to the presenter's subscriptions.
 */
package com.umeng.pro;

import com.yy.android.educommon.log.AppLogger;
import com.zaltenex.newclass.data.adminapi.AdminApiFactory;
import com.zaltenex.newclass.data.adminapi.courseschedule.response.CourseGoodsListRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Loads the goods of a goods group from the admin API into a CourseGoodsListView.
 */
public class CourseGoodsListPresenter extends BasePresenter<CourseGoodsListView> {

    public void loadCourseGoods(int goodsGroupId) {
        // The request runs on the io scheduler, because the first subscribeOn decides that. The
        // later subscribeOn makes the showLoading action run on the main thread, and results are
        // observed there too.
        getSubscriptions().add(AdminApiFactory.getInstance().getAdminApi().getCourseGoodsList(goodsGroupId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseGoodsListRes>() {
                    // Loading is hidden on completion or error, not in onNext, so a successful
                    // result reaches the view before hideLoading.
                    @Override
                    public void onCompleted() {
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged with an empty message, and then the view, if still
                        // attached, receives it.
                        AppLogger.error("", e);
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().onCourseGoodsLoadError(e);
                        }
                    }

                    @Override
                    public void onNext(CourseGoodsListRes res) {
                        if (isViewAttached()) {
                            // A missing list is shown as no goods; the view shows its empty text.
                            getView().onCourseGoodsLoaded(res != null ? res.getData() : null);
                        }
                    }
                }));
    }
}

/*
 * Fetches a goods' course schedules on an io thread and delivers them to the view on the main
 * thread, with a loading indicator around the request. Results go to showScheduleList; failures
 * are logged and passed to showLoadError. Every view call is skipped once the view is detached.
 */
package com.umeng.pro;

import com.yy.android.educommon.log.AppLogger;
import com.zaltenex.newclass.data.adminapi.AdminApiFactory;
import com.zaltenex.newclass.data.adminapi.courseschedule.response.CourseScheduleListRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Loads the course schedules of one goods from the admin API.
 */
public class GoodsScheduleListPresenter extends BasePresenter<GoodsScheduleListView> {

    public void loadScheduleList(int goodsId) {
        // The subscription joins the presenter's set, so it is cancelled together with the others.
        getSubscriptions().add(AdminApiFactory.getInstance().getAdminApi()
                .getCourseScheduleListByGoodsId(goodsId, null, null)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread, from the subscribeOn that follows it, as RxJava
                        // 1 orders doOnSubscribe.
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseScheduleListRes>() {
                    @Override
                    public void onCompleted() {
                        // Loading ends here on success and in onError on failure; onNext leaves
                        // the indicator showing until the stream completes.
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged even when the view is gone.
                        AppLogger.error("", e);
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showLoadError(e);
                        }
                    }

                    @Override
                    public void onNext(CourseScheduleListRes res) {
                        if (isViewAttached()) {
                            // A missing list shows as no schedules.
                            getView().showScheduleList(res != null ? res.getData() : null);
                        }
                    }
                }));
    }
}

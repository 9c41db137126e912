/*
 * Requests the report on an io thread and delivers loading, data or error to the view on the main
 * thread. An answer the server marks unsuccessful reaches the view as an error carrying the server
 * message.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.server.cspro.response.CSProTodayStudyReportRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Loads today's study report of one CSPro category. Each view call checks that the view is still
 * attached.
 */
public class TodayStudyReportPresenter extends BasePresenter<TodayStudyReportView> {

    public void loadTodayStudyReport(String passport, int categoryId) {
        // The request's subscription is kept in the presenter's subscription set.
        getSubscriptions().add(ApiManager.getInstance().getCSProApi().getTodayStudyReport(passport, categoryId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // This runs on the main thread because of the later
                        // subscribeOn(mainThread), while the earlier subscribeOn(io) still decides
                        // where the request itself runs.
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSProTodayStudyReportRes>() {
                    // Nothing is needed here because onNext and onError each hide the loading view
                    // already.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().onTodayStudyReportError(e);
                        }
                    }

                    @Override
                    public void onNext(CSProTodayStudyReportRes res) {
                        if (isViewAttached()) {
                            // Loading is hidden before the branch, so both the success and the
                            // failure paths leave the screen idle.
                            getView().hideLoading();
                            if (res.isSuccessful()) {
                                getView().onTodayStudyReportLoaded(res.getData());
                            } else {
                                getView().onTodayStudyReportError(new ApiException3(res.getMessage()));
                            }
                        }
                    }
                }));
    }
}

/*
 * Fetches one report through the CSPro API on an io thread and hands the result to the view on the
 * main thread, with a loading state shown before the request and hidden when an answer or error
 * arrives. The subscription is added to the set from getSubscriptions() in BasePresenter.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.server.cspro.response.CSProEvaluateReportRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Loads the report of one CSPro assessment answer. The view may detach at any time, so each view
 * call checks that it is still attached.
 */
public class EvaluateReportPresenter extends BasePresenter<EvaluateReportView> {

    public void loadEvaluateReport(String passport, int type, String userAnswerId) {
        getSubscriptions().add(ApiManager.getInstance().getCSProApi().getEvaluateReport(passport, type, userAnswerId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe runs on the thread chosen by the subscribeOn placed after
                        // it, here the main thread, so showLoading touches the view on the UI
                        // thread while the request itself stays on io.
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSProEvaluateReportRes>() {
                    // Nothing to do here, since onNext and onError already hide the loading state.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading state is hidden before the error is reported, and a detached
                        // view gets neither call.
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().onEvaluateReportError(e);
                        }
                    }

                    @Override
                    public void onNext(CSProEvaluateReportRes res) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // A response that arrives but is not successful becomes an
                            // ApiException3 carrying the server message, so the view handles both
                            // kinds of failure through onEvaluateReportError.
                            if (res.isSuccessful()) {
                                getView().onEvaluateReportLoaded(res.getData());
                            } else {
                                getView().onEvaluateReportError(new ApiException3(res.getMessage()));
                            }
                        }
                    }
                }));
    }
}

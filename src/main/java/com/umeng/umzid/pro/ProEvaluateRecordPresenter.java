/*
 * Loads a course's evaluation records through the study API and reports them to the attached view.
 */
package com.umeng.umzid.pro;

import com.umeng.pro.ApiException3;
import com.umeng.pro.BasePresenter;
import com.umeng.pro.EvaluateRecordView;
import com.umeng.pro.StudyApi;
import com.velrono.data.ApiManager;
import com.velrono.data.server.cspro.response.CSProEvaluateRecordRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Description :
 *  评测记录界面的presenter
 */
public class ProEvaluateRecordPresenter extends BasePresenter<EvaluateRecordView> {
    /**
     * The request runs on the io scheduler, while the loading indicator and every result callback
     * run on the main thread. Every view call is guarded because the view may be detached before
     * the response arrives.
     */
    public void loadEvaluateRecords(String token, int courseId) {
        StudyApi courseApi = ApiManager.getInstance().getAddressApi();
        getSubscriptions().add(courseApi.getEvaluateRecord(token, courseId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (getView() != null) {
                            getView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSProEvaluateRecordRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden in onError and onNext rather than in onCompleted, so
                        // it closes on the first result or on failure.
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                        if (getView() != null){
                            getView().onEvaluateRecordsError(e);
                        }
                    }

                    @Override
                    public void onNext(CSProEvaluateRecordRes evaluateRecordRes) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                        // A response that is unsuccessful or has no data is reported as an error
                        // wrapping the server message, so the view handles network and server
                        // failures through one callback.
                        if (evaluateRecordRes.isSuccessful() && evaluateRecordRes.getData() != null) {
                            if (getView() != null){
                                getView().onEvaluateRecordsLoaded(evaluateRecordRes.getData());
                            }
                        }else {
                            if (getView() != null){
                                getView().onEvaluateRecordsError(new ApiException3(evaluateRecordRes.getMessage()));
                            }
                        }
                    }
                }));

    }
}

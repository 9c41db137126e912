/*
 * Wraps one study-resource request in Rx. The presenter registers itself with the view when built,
 * and each load reports its spinner, result and error back through that view.
 */
package com.umeng.pro;

import com.velrono.data.server.cspro.response.CSProStudyResourceRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Loads a knowledge point's study resources for a StudyResourceView. The request runs on io and
 * the view is told on the main thread, only while it is active.
 */
public class StudyResourcePresenterImpl implements StudyResourcePresenter {
    private final StudyResourceView view;
    private final StudyApi studyApi;

    public StudyResourcePresenterImpl(StudyResourceView view, StudyApi studyApi) {
        this.view = view;
        this.studyApi = studyApi;
        // The view receives this presenter here, so the view must already exist when this
        // presenter is constructed.
        this.view.setPresenter(this);
    }

    @Override
    public void loadStudyResources(String passport, int categoryId, int knowledgeId) {
        // The subscription goes into the view's subscription set. The first subscribeOn runs the
        // request on io. The second one, placed after doOnSubscribe, makes startLoad run on the
        // main thread.
        view.getSubscriptions().add(
                studyApi.getStudyResource(passport, categoryId, knowledgeId)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                if (view.isActive()) {
                                    view.startLoad();
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CSProStudyResourceRes>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed request stops the spinner before the error is shown, so
                                // the loading state does not outlast the failure.
                                if (view.isActive()) {
                                    view.stopLoad();
                                    view.showError(e);
                                }
                            }

                            @Override
                            public void onNext(CSProStudyResourceRes res) {
                                if (view.isActive()) {
                                    view.stopLoad();
                                    // A response that arrives but is not successful becomes an
                                    // ApiException3 with the server message. Both kinds of failure
                                    // therefore reach the view through showError.
                                    if (res.isSuccessful()) {
                                        view.showResources(res.getData());
                                    } else {
                                        view.showError(new ApiException3(res.getMessage()));
                                    }
                                }
                            }
                        }));
    }
}

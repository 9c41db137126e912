/*
 * For each feedback entry in list order, requests the resources of its knowledge point and
 * feedback method, one request at a time. A failed answer becomes an error that ends the whole
 * chain. Otherwise every answer's data is merged into one list, and the view gets that list in a
 * single call. The requests are subscribed on io, while startLoad and all view results run on the
 * main thread. Each view call happens only while the view reports itself active.
 */
package com.umeng.pro;

import com.velrono.data.server.cspro.entity.CSProAssistKitFeedbackBean;
import com.velrono.data.server.cspro.entity.CSProResource;
import com.velrono.data.server.cspro.response.CSProAssistKitRes;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Asks for each feedback entry's resources in list order and hands the view all of them together.
 * The requests run on io and the view is told on the main thread, only while it is active.
 */
public class CSProResourcePresenterImpl implements CSProResourcePresenter {
    private final CSProResourceView view;
    private final StudyApi studyApi;

    public CSProResourcePresenterImpl(CSProResourceView view, StudyApi studyApi) {
        this.view = view;
        this.studyApi = studyApi;
        // Registers this presenter with the view, so the view can call back into it from the
        // moment it is built.
        this.view.setPresenter(this);
    }

    @Override
    public void loadAssistKitResources(final String passport, final int categoryId, List<CSProAssistKitFeedbackBean> feedbackList) {
        // The subscription is added to the view's own subscriptions instead of being held here.
        view.getSubscriptions().add(Observable.from(feedbackList)
                .concatMap(new Func1<CSProAssistKitFeedbackBean, Observable<CSProAssistKitRes>>() {
                    // concatMap subscribes to the next request only after the previous one
                    // completes, so resources keep the order of feedbackList and requests never
                    // overlap.
                    @Override
                    public Observable<CSProAssistKitRes> call(CSProAssistKitFeedbackBean feedback) {
                        // The knowledge id goes to the request as a string, e.g. knowledgeId 305
                        // is sent as "305".
                        return studyApi.getFeedback(passport, categoryId, String.valueOf(feedback.knowledgeId), feedback.feedbackMethod);
                    }
                })
                .flatMap(new Func1<CSProAssistKitRes, Observable<CSProAssistKitRes>>() {
                    // An unsuccessful answer is turned into an ApiException3 with its message; the
                    // error skips the reduce, cancels the requests still queued and reaches
                    // onError.
                    @Override
                    public Observable<CSProAssistKitRes> call(CSProAssistKitRes res) {
                        return res.isSuccessful() ? Observable.just(res) : Observable.<CSProAssistKitRes>error(new ApiException3(res.getMessage()));
                    }
                })
                .reduce(new ArrayList<CSProResource>(), new Func2<ArrayList<CSProResource>, CSProAssistKitRes, ArrayList<CSProResource>>() {
                    // reduce emits only once, after every request has completed, so the view never
                    // sees a partial list.
                    @Override
                    public ArrayList<CSProResource> call(ArrayList<CSProResource> resources, CSProAssistKitRes res) {
                        // A null data list adds nothing. For example, answers holding 2, null and
                        // 3 resources give one list of 5; an empty feedbackList gives the empty
                        // seed list.
                        if (res.getData() != null) {
                            resources.addAll(res.getData());
                        }
                        return resources;
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // This runs on the main thread because of the later subscribeOn(mainThread);
                    // the earlier subscribeOn(io) still decides where the requests are subscribed.
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.startLoad();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<CSProResource>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is stopped before the error is shown, so the indicator does not
                        // stay up after a failure.
                        if (view.isActive()) {
                            view.stopLoad();
                            view.showError(e);
                        }
                    }

                    @Override
                    public void onNext(ArrayList<CSProResource> resources) {
                        // Reached once with the merged list, including when it is empty.
                        if (view.isActive()) {
                            view.stopLoad();
                            view.showResources(resources);
                        }
                    }
                }));
    }
}

/*
 * Runs the three study-plan requests against StudyApi and reports each one back to the
 * StudyPlanView. Every method has the same shape: the subscription is owned by the view's
 * CompositeSubscription, a start call fires on subscribe, and the matching stop call fires before
 * the first result or error is shown. A transport error and a rejected response end in the same
 * view method.
 */
package com.umeng.pro;

import com.velrono.data.server.cspro.response.CSProStudyPlanAddToTodayRes;
import com.velrono.data.server.cspro.response.CSProStudyPlanDetailRes;
import com.velrono.data.server.cspro.response.CSProStudyPlanRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Requests run on io and the view is told on the main thread, only while it is active. An
 * unsuccessful response reaches the view as an ApiException3 with the server message.
 */
public class StudyPlanPresenterImpl implements StudyPlanPresenter {
    private final StudyPlanView view;
    private final StudyApi studyApi;

    /**
     * Registers itself with the view at once, so the view can call into the presenter as soon as
     * both are built.
     */
    public StudyPlanPresenterImpl(StudyPlanView view, StudyApi studyApi) {
        this.view = view;
        this.studyApi = studyApi;
        this.view.setPresenter(this);
    }

    @Override
    public void loadStudyPlans(String passport, int categoryId, String startDate, String endDate) {
        // The subscription goes into the view's CompositeSubscription, so it ends when the view
        // clears that set. Of the two subscribeOn calls, the one nearest the request puts the
        // network call on io. doOnSubscribe runs on the later mainThread one, so startLoad touches
        // the view on the main thread.
        view.getSubscriptions().add(studyApi.getStudyPlanList(passport, categoryId, startDate, endDate)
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
                .subscribe(new Subscriber<CSProStudyPlanRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An inactive view gets nothing, not even stopLoad.
                        if (view.isActive()) {
                            view.stopLoad();
                            view.showStudyPlansError(e);
                        }
                    }

                    @Override
                    public void onNext(CSProStudyPlanRes res) {
                        // stopLoad comes before the success check, so the indicator stops whether
                        // the server accepted the request or not.
                        if (view.isActive()) {
                            view.stopLoad();
                            if (res.isSuccessful()) {
                                view.showStudyPlans(res.getData());
                            } else {
                                view.showStudyPlansError(new ApiException3(res.getMessage()));
                            }
                        }
                    }
                }));
    }

    @Override
    public void loadPlanDetails(String passport, int categoryId, final String date, final int stage) {
        // date and stage are final so the callbacks can hand them back. The view gets date on both
        // paths and stage only with the tasks.
        view.getSubscriptions().add(studyApi.getStudyPlanDetail(passport, categoryId, date)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.startLoadPlanDetails();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSProStudyPlanDetailRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.stopLoadPlanDetails();
                            view.showPlanDetailsError(e, date);
                        }
                    }

                    @Override
                    public void onNext(CSProStudyPlanDetailRes res) {
                        if (view.isActive()) {
                            view.stopLoadPlanDetails();
                            if (res.isSuccessful()) {
                                view.showPlanDetails(res.getData(), date, stage);
                            } else {
                                view.showPlanDetailsError(new ApiException3(res.getMessage()), date);
                            }
                        }
                    }
                }));
    }

    @Override
    public void addPlanToToday(String passport, int categoryId, final long planDetailId) {
        // The detail id is sent as text. On success the same long id goes to onAddedToToday, so
        // the view knows which task moved to today.
        view.getSubscriptions().add(studyApi.addPlanToToday(passport, categoryId, String.valueOf(planDetailId))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            // Adding to today shares startLoad and stopLoad with the plan-day
                            // load, not the per-day detail pair.
                            view.startLoad();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSProStudyPlanAddToTodayRes>() {
                    // Nothing to do on completion: stopLoad already ran in onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.stopLoad();
                            view.onAddToTodayError(e);
                        }
                    }

                    @Override
                    public void onNext(CSProStudyPlanAddToTodayRes res) {
                        if (view.isActive()) {
                            view.stopLoad();
                            if (res.isSuccessful()) {
                                view.onAddedToToday(planDetailId);
                            } else {
                                view.onAddToTodayError(new ApiException3(res.getMessage()));
                            }
                        }
                    }
                }));
    }
}

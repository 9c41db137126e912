/*
 * Runs the exam subscription requests against the server API and sends each outcome to a View2
 * callback. Every request runs on the IO scheduler and delivers its result on the Android main
 * thread. Its Subscription is added to the CompositeSubscription the caller passed in, so
 * unsubscribing that container stops any pending callbacks. loadSubscribeExams looks for an
 * existing record matching the year and falls back to loadSubscriptionInfo when none matches.
 * submitSubscribe and cancelSubscribe report success or failure from the response status.
 */
package com.zaltenex.newclass.studycenter.examservice;

import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.ExamSubscriptionInfo;
import com.velrono.data.server.entity.SubscribeExamInfo;
import com.velrono.data.server.response.ExamSubscriptionInfoRes;
import com.velrono.data.server.response.SubmitSubscribeExamRes;
import com.velrono.data.server.response.SubscribeExamInfoRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SubscriptionPresenter implements SubscriptionContract {

    /**
     * Shared with the caller; every request registers here so all of them can be cancelled
     * together.
     */
    CompositeSubscription subscriptions;
    /**
     * Receives every result, and because of observeOn all calls to it happen on the main thread.
     */
    SubscriptionContract.View2 view;

    public SubscriptionPresenter(SubscriptionContract.View2 view, CompositeSubscription subscriptions) {
        this.view = view;
        this.subscriptions = subscriptions;
    }

    @Override
    public void loadSubscriptionInfo(long year) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        // Loads the subscription info for the year. A null response or null data is ignored and
        // leaves the view unchanged, while transport errors go to onError.
        Subscription subscription = serverApi.getExamSubscriptionInfo(year).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExamSubscriptionInfoRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError();
                    }

                    @Override
                    public void onNext(ExamSubscriptionInfoRes examSubscriptionInfoRes) {
                        if (examSubscriptionInfoRes != null) {
                            ExamSubscriptionInfo info = examSubscriptionInfoRes.data;
                            if (info != null) {
                                view.showSubscriptionInfo(info);
                            }
                        }
                    }
                });
        // Without registering, this request could not be cancelled through the shared container.
        subscriptions.add(subscription);
    }

    @Override
    public void loadSubscribeExams(long year) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        // Fetches all of the user's existing exam subscriptions with the account token; the year
        // is used only afterwards, to pick the matching record.
        Subscription subscription = serverApi.getSubscribeExamInfo(AccountUtils.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SubscribeExamInfoRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError();
                    }

                    @Override
                    public void onNext(SubscribeExamInfoRes res) {
                        // Stays null unless some record's second_category equals the year, and the
                        // first match wins. For example, with records whose second_category values
                        // are 5 and 7 and a year of 7, the second record is chosen.
                        SubscribeExamInfo subscribeExamInfo = null;
                        if (res != null) {
                            List<SubscribeExamInfo> data = res.data;
                            if (data != null) {
                                for (SubscribeExamInfo info : data) {
                                    if (info.second_category == year) {
                                        subscribeExamInfo = info;
                                        break;
                                    }
                                }
                            }
                        }

                        // When nothing matched, including a null response or a null list, control
                        // falls through to loadSubscriptionInfo for the same year. The view
                        // therefore receives at most one of showSubscribeExam or
                        // showSubscriptionInfo.
                        if (subscribeExamInfo != null) {
                            view.showSubscribeExam(subscribeExamInfo);
                        } else {
                            // 还未预约过， 加载预约信息
                            loadSubscriptionInfo(year);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void submitSubscribe(long year, int sex) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        // Submits a subscription for the year using the user's token, user id and the sex value;
        // transport failures go to onRequestError rather than onError.
        Subscription subscription = serverApi.submitSubscribeExam(AccountUtils.getToken(), AccountUtils.getUserId(), year, sex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SubmitSubscribeExamRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onRequestError();
                    }

                    @Override
                    public void onNext(SubmitSubscribeExamRes res) {
                        // A null response and any status that isSuccessful rejects both lead to
                        // onSubmitFailed; only success passes the new record's id from res.data.
                        if (res != null && res.isSuccessful()) {
                            view.onSubmitSuccess(res.data.id);
                        } else {
                            view.onSubmitFailed();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void cancelSubscribe(int id) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        // Cancels the record with this id through the status-action endpoint. The generic BaseRes
        // status chooses between onCancelSuccess and onCancelFailed, and transport errors go to
        // onRequestError.
        Subscription subscription = serverApi.submitStatusAction(AccountUtils.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onRequestError();
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        if (baseRes != null && baseRes.isSuccessful()) {
                            view.onCancelSuccess();
                        } else {
                            view.onCancelFailed();
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}

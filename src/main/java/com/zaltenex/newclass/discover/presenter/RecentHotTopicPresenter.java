/*
 * Loads the recent and hot topic lists together and reports them to a RecentHotTopicView. Both
 * requests are zipped into one model, so the view is updated once, after both have answered. The
 * loading callback runs on subscription on the main thread. Results arrive on the main thread, and
 * the request is added to the caller's CompositeSubscription.
 */
package com.zaltenex.newclass.discover.presenter;

import com.velrono.data.ApiManager;
import com.velrono.data.server.discover.response.DiscoverRecentHotTopicModel;
import com.velrono.data.server.discover.response.DiscoverTopicListRes;
import com.zaltenex.newclass.utils.AccountUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * description: 话题-最近和最热数据加载
 */

public class RecentHotTopicPresenter {
    /**
     * showLoading defaults to doing nothing; the other callbacks must be implemented.
     */
    public abstract static class RecentHotTopicView {
        public void showLoading() {

        }

        public abstract void hideLoading();

        public abstract void showRecentAndHot(DiscoverRecentHotTopicModel recentHotTopicModel);

        public abstract void showError(Throwable e);

        public abstract void showEmpty();
    }

    /**
     * Owned by the caller; unsubscribing it cancels a pending load.
     */
    private CompositeSubscription subscriptions;
    protected RecentHotTopicView listener;


    public RecentHotTopicPresenter(CompositeSubscription subscriptions) {
        this.subscriptions = subscriptions;

    }

    public void setListener(RecentHotTopicView listener) {
        this.listener = listener;
    }

    public void loadRecentAndHot() {
        // zip waits for both responses; an error from either skips the model and goes to onError.
        subscriptions.add(Observable.zip(
                ApiManager.getInstance().getPushApi().getRecentTopics(AccountUtils.getToken()),
                ApiManager.getInstance().getPushApi().getHotTopics(AccountUtils.getToken()),
                new Func2<DiscoverTopicListRes,
                        DiscoverTopicListRes,
                        DiscoverRecentHotTopicModel>() {

                    @Override
                    public DiscoverRecentHotTopicModel call(
                            DiscoverTopicListRes discoverRecentTopicListRes,
                            DiscoverTopicListRes discoverHotTopicListRes) {
                        DiscoverRecentHotTopicModel model = new DiscoverRecentHotTopicModel();
                        // A null response leaves that list unset, and the emptiness check in
                        // onNext treats it as empty.
                        if (discoverRecentTopicListRes != null) {
                            model.setRecentTopicList(discoverRecentTopicListRes.getData());
                        }
                        if (discoverHotTopicListRes != null) {
                            model.setHotTopicList(discoverHotTopicListRes.getData());
                        }
                        return model;
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread because of the later subscribeOn(mainThread),
                        // while the requests subscribe on the IO scheduler.
                        if (listener != null) {
                            listener.showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiscoverRecentHotTopicModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden before the error is shown, so the view never keeps the
                        // spinner after a failure.
                        if (listener != null) {
                            listener.hideLoading();
                        }
                        if (listener != null) {
                            listener.showError(e);
                        }
                    }

                    @Override
                    public void onNext(DiscoverRecentHotTopicModel discoverRecentHotTopicModel) {
                        if (listener != null) {
                            listener.hideLoading();
                        }
                        // Empty only when both lists are null or empty; for example, no recent
                        // topics but 5 hot topics still reaches showRecentAndHot.
                        if (discoverRecentHotTopicModel == null ||
                                ((discoverRecentHotTopicModel.getRecentTopicList() == null ||
                                        discoverRecentHotTopicModel.getRecentTopicList().isEmpty())
                                        &&
                                        (discoverRecentHotTopicModel.getHotTopicList() == null ||
                                                discoverRecentHotTopicModel.getHotTopicList().isEmpty()))) {
                            if (listener != null) {
                                listener.showEmpty();
                            }
                            return;
                        }
                        // The whole model is passed on, and the view handles a list that is
                        // missing or empty on one side.
                        if (listener != null) {
                            listener.showRecentAndHot(discoverRecentHotTopicModel);
                        }
                    }
                }));
    }
}

/*
 * Loads a category's phases and its last-learned task from the server api and passes the results
 * to the view. Both requests run on the io scheduler and deliver on the main thread. Each is added
 * to the composite subscription the caller passes in, so unsubscribing it cancels any request
 * still running. The constructor registers the presenter with the view.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.server.response.CSCategoryPhaseListBeanRes;
import com.velrono.data.server.response.CSLastLearnTaskBeanRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads a category's phases with their units (getCategoryPhases) and its last-learned task.
 */
public class CSCategoryPhaseListPresenterImpl implements CSCategoryPhaseListPresenter {

    private final CompositeSubscription subscriptions;

    private final CSCategoryPhaseListView view;

    public CSCategoryPhaseListPresenterImpl(CompositeSubscription subscriptions, CSCategoryPhaseListView view) {
        this.subscriptions = subscriptions;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadPhases(final boolean showLoading, String classId, int categoryId) {
        // The first subscribeOn puts the network call on io; the second puts the subscribe step,
        // and with it doOnSubscribe, on the main thread, so the loading dialog is shown from the
        // ui thread.
        subscriptions.add(ApiManager.getInstance().getServerApi().getCategoryPhases(AccountUtils.getToken(), classId, categoryId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (showLoading) {
                            view.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSCategoryPhaseListBeanRes>() {
                    @Override
                    public void onCompleted() {
                        // Dismisses whether or not the dialog was shown, so a load with
                        // showLoading false still sends a dismiss.
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        view.dismissLoadingDialog();
                        // A failed request shows null phases, which the view treats as a failed
                        // load; the cast gives the null its argument type.
                        view.showPhases((com.velrono.data.server.entity.CSCategoryPhaseListBean) null);
                    }

                    @Override
                    public void onNext(CSCategoryPhaseListBeanRes res) {
                        // An answer that is null or not successful also shows null, the same as an
                        // error.
                        view.showPhases(res != null && res.isSuccessful() ? res.data : null);
                    }
                }));
    }

    @Override
    public void loadLastLearnTask(int categoryId) {
        subscriptions.add(ApiManager.getInstance().getServerApi().getLastLearnTask(AccountUtils.getToken(), 0, categoryId, 0, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSLastLearnTaskBeanRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed last-task load is only logged, and the view keeps whatever it
                        // showed before.
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(CSLastLearnTaskBeanRes res) {
                        // Unsuccessful answers are dropped without a view call, so
                        // showLastLearnTask only ever gets a successful answer's data.
                        if (res != null && res.isSuccessful()) {
                            view.showLastLearnTask(res.data);
                        }
                    }
                }));
    }
}

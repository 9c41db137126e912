/*
 * Requests a unit's checkpoint tasks with the user's token. A successful answer is written to the
 * disk cache under a per-unit key and shown. When the request throws, the cached list for that
 * unit is shown instead, or a load error if none is cached. The last-learned task is requested
 * separately: it is shown only on success, and its errors are only logged. Both requests go into
 * the CompositeSubscription passed in.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.CheckPointPhaseUnitList;
import com.velrono.data.server.response.CSLastLearnTaskBeanRes;
import com.velrono.data.server.response.CSUnitCheckPointListRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.yy.android.educommon.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads a unit's checkpoint tasks from the server, keeping the last answer in the short cache so
 * the list still shows when the request fails, and the unit's last-learned task.
 */
public class CSUnitCheckPointPresenterImpl implements CSUnitCheckPointPresenter {

    /**
     * The prefix is joined with the unit id, e.g. unit 12 uses "cs_unit_tasks_12", so each unit
     * keeps its own cached list.
     */
    private static final String KEY_UNIT_TASKS = "cs_unit_tasks_";

    private final CompositeSubscription subscriptions;

    /**
     * May be null: every use checks it, and without a cache nothing is stored and a thrown error
     * always ends in showLoadError.
     */
    private final SimpleDiskLruCache cache;

    private final CSUnitCheckPointView view;

    public CSUnitCheckPointPresenterImpl(CompositeSubscription subscriptions, SimpleDiskLruCache cache, CSUnitCheckPointView view) {
        this.subscriptions = subscriptions;
        this.cache = cache;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadUnitTasks(final boolean showProgress, final int unitId) {
        // The request is subscribed on io; the doOnSubscribe below runs on the main thread because
        // of the later subscribeOn(mainThread).
        subscriptions.add(ApiManager.getInstance().getServerApi().getUnitCheckPoints(AccountUtils.getToken(), unitId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (showProgress) {
                            view.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSUnitCheckPointListRes>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed in onError as well, because onCompleted does not
                        // follow an error.
                        view.dismissLoadingDialog();
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        view.dismissLoadingDialog();
                        // Falls back to the last good list for this unit; only a List passes the
                        // instanceof check.
                        Object cached = cache != null ? cache.getObject(KEY_UNIT_TASKS + unitId) : null;
                        if (cached instanceof List) {
                            // The cast is unchecked; the list is taken to hold PhaseUnitTask, the
                            // type onNext stores under this key.
                            view.showTasks((List<CheckPointPhaseUnitList.PhaseUnitTask>) cached);
                        } else {
                            // No cached list means a load error with a null message.
                            view.showLoadError(null);
                        }
                    }

                    @Override
                    public void onNext(CSUnitCheckPointListRes res) {
                        // An unsuccessful answer does not fall back to the cache; only a thrown
                        // error does.
                        if (res != null && res.isSuccessful()) {
                            // Null data is not written, so an earlier good entry survives, but
                            // showTasks still receives null.
                            if (cache != null && res.data != null) {
                                cache.putObject(KEY_UNIT_TASKS + unitId, res.data);
                            }
                            view.showTasks(res.data);
                        } else {
                            // A null response gives a null message.
                            view.showLoadError(res != null ? res.getMessage() : null);
                        }
                    }
                }));
    }

    @Override
    public void loadLastLearnTask(int unitId) {
        // No loading dialog is shown for this request.
        subscriptions.add(ApiManager.getInstance().getServerApi().getLastLearnTask(AccountUtils.getToken(), 0, 0, 0, unitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSLastLearnTaskBeanRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the view is not told.
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(CSLastLearnTaskBeanRes res) {
                        // Null or unsuccessful answers are ignored without telling the view.
                        if (res != null && res.isSuccessful()) {
                            view.showLastLearnTask(res.data);
                        }
                    }
                }));
    }
}

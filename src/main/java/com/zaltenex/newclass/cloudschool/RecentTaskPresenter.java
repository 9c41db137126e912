/*
 * Fetches text for a recent-task screen, either from the server API by class id or from a named
 * web resource, and passes it to an attached RecentTaskView. Both loaders fetch on a background
 * scheduler, show a loading dialog on the main thread when the subscription starts, and deliver
 * the text, an empty-result signal or an error back on the main thread. The view is set through
 * setView before loading so that results can be shown. Each subscription is added to the caller's
 * CompositeSubscription, so the caller controls when pending work is cancelled.
 */
package com.zaltenex.newclass.cloudschool;

import android.text.TextUtils;

import com.velrono.data.ApiManager;
import com.velrono.data.server.response.RecentTask;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.WebContentUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RecentTaskPresenter {

    public interface RecentTaskView {
        void showRecentTasks(String jsonStr);

        void showLoadingDialog();

        void dismissLoadingDialog();

        void onNoData();

        void onError(Throwable e);
    }

    private RecentTaskView view;
    /**
     * Checked at the start of loadRecentTasks: the loading dialog is shown and dismissed only when
     * this list holds no items.
     */
    private List<RecentTask> recentTasks = new ArrayList<>();

    public void setView(RecentTaskView view) {
        this.view = view;
    }

    public void loadRecentTasks(CompositeSubscription compositeSubscription, int classId) {
        // Captured once, before subscribing, so the show in doOnSubscribe and the dismiss in
        // onCompleted or onError follow the same decision even if the list changes while the
        // request runs.
        final boolean isEmpty = recentTasks.size() == 0;
        String token = AccountUtils.getToken();
        // The first subscribeOn(io) runs the network request on the IO scheduler, and the later
        // subscribeOn(mainThread) runs the doOnSubscribe dialog on the main thread. observeOn then
        // returns onNext, onCompleted and onError to the main thread.
        Subscription loadRecentTaskSub = ApiManager.getInstance().getServerApi()
                .getRecentTasks(token, classId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view != null && isEmpty) {
                            view.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null && isEmpty) {
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed before the error is forwarded, so the view's
                        // error handling does not run with the dialog still open.
                        if (view != null && isEmpty) {
                            view.dismissLoadingDialog();
                        }
                        if (view != null)
                            view.onError(e);
                    }

                    @Override
                    public void onNext(String str) {
                        // A null or empty response string is reported through onNoData instead of
                        // being passed to showRecentTasks.
                        if (!TextUtils.isEmpty(str)) {
                            view.showRecentTasks(str);
                        } else {
                            if (view != null)
                                view.onNoData();
                        }
                    }
                });

        compositeSubscription.add(loadRecentTaskSub);
    }

    /**
     * Emits one value and then completes: the content from WebContentUtils.fetchJsonpContent, or
     * null if that call throws. A failed fetch therefore reaches subscribers as an empty result,
     * not through onError.
     */
    private Observable<String> readFileAsync(final String filename) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String text = WebContentUtils.fetchJsonpContent(filename);
                    subscriber.onNext(text);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Works like loadRecentTasks, but it reads a named resource on a new thread and shows and
     * dismisses the dialog whatever recentTasks holds. A fetch failure ends in onNoData because
     * readFileAsync turns it into null.
     */
    public void loadFile(CompositeSubscription compositeSubscription, String filename) {
        Subscription readSub = readFileAsync(filename).subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view != null) {
                            view.showLoadingDialog();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                        if (view != null)
                            view.onError(e);
                    }

                    @Override
                    public void onNext(String str) {
                        if (!TextUtils.isEmpty(str)) {
                            view.showRecentTasks(str);
                        } else {
                            if (view != null)
                                view.onNoData();
                        }
                    }
                });

        compositeSubscription.add(readSub);
    }
}

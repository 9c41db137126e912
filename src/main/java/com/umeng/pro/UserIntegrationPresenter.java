/*
 * Fetches the points balance on an io thread and reports it on the main thread to whatever
 * callback is set when the answer arrives. The caller passes its own CompositeSubscription, so
 * unsubscribing that set cancels the request.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.server.integration.entity.UserIntegration;
import com.velrono.data.server.integration.response.IntegrationUserCreditRes;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the user's points balance for the points mall pages.
 */
public class UserIntegrationPresenter {
    /**
     * The callback is optional: without one, answers and errors are dropped, though errors are
     * still logged.
     */
    private UserIntegrationCallback callback;

    public void setCallback(UserIntegrationCallback callback) {
        this.callback = callback;
    }

    public void getUserIntegration(CompositeSubscription subscriptions, String token) {
        subscriptions.add(ApiManager.getInstance().getBookApi().getUserCredit(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IntegrationUserCreditRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(IntegrationUserCreditRes res) {
                        if (callback == null) {
                            return;
                        }
                        // Success needs an answer, a successful flag and data together. Anything
                        // else goes to onFailure with the server message, or with null when there
                        // was no answer at all.
                        if (res != null && res.isSuccessful() && res.data != null) {
                            callback.onGetUserIntegration(res.data);
                        } else {
                            callback.onFailure(res != null ? res.getMessage() : null);
                        }
                    }
                }));
    }

    /**
     * onFailure is for an answer that is rejected or has no data, and onError is for an exception
     * raised by the request itself.
     */
    public interface UserIntegrationCallback {
        void onGetUserIntegration(UserIntegration userIntegration);

        void onFailure(String msg);

        void onError(Throwable throwable);
    }
}

/*
 * Sends a submit request through the model and shows its progress and result on the view. The
 * constructor registers this presenter with the view, so the view holds it before any submit call.
 * Every view update first checks isActive, so an inactive view is never touched.
 */
package com.umeng.pro;

import com.lorlanex.android.account.response.UserResponseRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class UserPresenter implements PageData {
    private final UserApi model;//数据处理对象
    private final PageView view;

    public UserPresenter(UserApi model, PageView view) {
        this.model = model;
        this.view = view;
        view.setPresenter(this);
    }

    public void submit(String name, long id, String value) {
        // The request runs on an IO thread, because the subscribeOn nearest the source wins. The
        // later subscribeOn(mainThread) decides where doOnSubscribe runs, so showLoading executes
        // on the main thread. observeOn then delivers results on the main thread.
        this.model.submit(name, id, value)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (UserPresenter.this.view.isActive()) {
                            UserPresenter.this.view.showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onNext(UserResponseRes forgetPasswordRes) {
                        if (UserPresenter.this.view.isActive()) {
                            UserPresenter.this.view.hideLoading();
                            // A success shows the empty state; a failure reaches showError as an
                            // ApiException carrying the server's message.
                            if (forgetPasswordRes.isSuccessful()) {
                                UserPresenter.this.view.showEmpty();
                            } else {
                                UserPresenter.this.view.showError(new ApiException(forgetPasswordRes.getMessage()));
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (UserPresenter.this.view.isActive()) {
                            UserPresenter.this.view.hideLoading();
                            UserPresenter.this.view.showError(throwable);
                        }
                    }
                });
    }
}

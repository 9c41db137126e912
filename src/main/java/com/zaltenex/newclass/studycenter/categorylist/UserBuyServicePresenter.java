/*
 * Fetches a user's purchased-service information for a class and subject and passes the result to
 * a UserBuyServiceView. The constructor registers itself with the view. loadUserBuyServiceInfo
 * then runs the request on the IO scheduler and delivers results on the Android main thread. There
 * the view is updated only while it reports itself active.
 */
package com.zaltenex.newclass.studycenter.categorylist;

import com.velrono.data.server.study.response.UserBuyServiceInfoRes;
import com.umeng.pro.BuyServiceApi;
import com.umeng.pro.ApiException3;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserBuyServicePresenter implements StudyCategoryPresenter {
    private final UserBuyServiceView view;
    private final BuyServiceApi service;

    public UserBuyServicePresenter(BuyServiceApi service, UserBuyServiceView view) {
        this.service = service;
        this.view = view;
        view.setPresenter(this);
    }

    public void loadUserBuyServiceInfo(String token, long classId, int subjectId) {
        service.getBuyServiceInfo(token, classId, subjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserBuyServiceInfoRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.showError(e);
                        }
                    }

                    @Override
                    public void onNext(UserBuyServiceInfoRes userBuyServiceInfoRes) {
                        // A response that arrives after the view has become inactive is dropped.
                        // An unsuccessful response is turned into an ApiException3 carrying the
                        // server message and shown through the same showError path as a request
                        // failure.
                        if (view.isActive()) {
                            if (userBuyServiceInfoRes.isSuccessful()) {
                                view.showUserBuyServiceInfo(userBuyServiceInfoRes.data);
                            } else {
                                view.showError(new ApiException3(userBuyServiceInfoRes.getMessage()));
                            }
                        }
                    }
                });
    }
}

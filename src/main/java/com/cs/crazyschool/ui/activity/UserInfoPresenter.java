/*
 * Serves a UserInfoContract view with two ApiService calls, one to load the user's info and one to
 * submit changes. The constructor hands itself to the view through setPresenter. Each call wraps
 * the service's observable in an RxObserver and reaches the view only while isCancelled() returns
 * true. Server-side failures become exceptions, so the view handles them the same way as transport
 * errors.
 */
package com.cs.crazyschool.ui.activity;

import com.cs.crazyschool.api.ApiService;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.UserInfo;
import com.cs.crazyschool.exception.ApiException;
import com.cs.crazyschool.storage.RxObserver;

public class UserInfoPresenter implements UserInfoContract.Presenter {

    private final ApiService repository;
    private final UserInfoContract.View2 view;


    public UserInfoPresenter(ApiService repository, UserInfoContract.View2 view) {
        this.repository = repository;
        this.view = view;
        view.setPresenter(this);
    }

    public void loadUserInfo() {

        new RxObserver<BaseRes<UserInfo>>(repository.getUserInfo()) {
            @Override
            public void onNext(BaseRes<UserInfo> res) {
                if(view.isCancelled()){
                    if (res.isSuccessful()) {
                        // On success the payload in res.info goes to the view as is.
                        view.showUserInfo(res.info);
                    } else {
                        // Code -1 becomes an ApiException that keeps the code, so the view can
                        // tell it apart; any other code, e.g. 500, becomes a plain Exception with
                        // only the message.
                        if (-1 == res.code) {
                            view.showLoadError(new ApiException(res.getErrorMsg(), res.code));
                        } else {
                            view.showLoadError(new Exception(res.getErrorMsg()));
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if(view.isCancelled()){
                    // Transport errors arrive here and share showLoadError with failed responses.
                    view.showLoadError(e);
                }
            }
        };
    }

    public void submitUserInfo(String userName, String province, String city, String district,
                               String schoolId, String grade, String userId, String sign) {

        // The eight fields go to updateUserInfo in the same order they arrive.
        new RxObserver<BaseRes<String>>(repository.updateUserInfo(userName, province,
                city, district, schoolId, grade, userId, sign)) {
            @Override
            public void onNext(BaseRes<String> res) {
                if(view.isCancelled()){
                    if (res.isSuccessful()) {
                        view.showUpdateSuccess();
                    } else {
                        // A failed response and an onError both end in showUpdateError, with only
                        // the error message carried here.
                        view.showUpdateError(new Exception(res.getErrorMsg()));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if(view.isCancelled()){
                    view.showUpdateError(e);
                }
            }
        };
    }
}

/*
 * Links a SmsCodeContract view to one ApiService call. The constructor hands itself to the view
 * through setPresenter. sendSmsCode wraps repository.changePassword in an RxObserver and reports
 * success or failure back.
 */
package com.cs.crazyschool.ui.activity;

import com.cs.crazyschool.api.ApiService;
import com.cs.crazyschool.bean.BaseBean;
import com.cs.crazyschool.storage.RxObserver;

public class SmsCodePresenter implements SmsCodeContract.Presenter {

    private final ApiService repository;
    private final SmsCodeContract.View2 view;

    public SmsCodePresenter(ApiService repository, SmsCodeContract.View2 view) {
        this.repository = repository;
        this.view = view;
        view.setPresenter(this);
    }

    public void sendSmsCode(String mobile, String imageCode) {

        // Passes imageCode first and mobile second, the reverse of this method's own parameter
        // order.
        new RxObserver<BaseBean<String>>(repository.changePassword(imageCode, mobile)) {
            @Override
            public void onNext(BaseBean<String> res) {
                // The view is called only while isCancelled() returns true; an unsuccessful
                // response becomes an Exception carrying res.info as its message.
                if (view.isCancelled()) {
                    if (res.isSuccessful()) {
                        view.showSuccess();
                    } else {
                        view.showError(new Exception(res.info));
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.showError(e);
                }
            }
        };
    }
}

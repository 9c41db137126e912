/*
 * Loads the home page banners and a choice record from ApiService and hands each outcome to a
 * HomeView. Each call builds an RxObserver over one request. A successful response goes to
 * showBanners or showChoice, and an unsuccessful one becomes an Exception carrying the server's
 * error message. Errors from the request pass through unchanged, and nothing reaches the view
 * unless view.isCancelled() returns true.
 */
package com.cs.crazyschool.ui.home;

import com.cs.crazyschool.api.ApiService;
import com.cs.crazyschool.bean.Banner;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.Choice;
import com.cs.crazyschool.storage.RxObserver;

import java.util.List;

public class HomeBannerPresenter implements HomeContract2.HomePresenter {

    private final ApiService api;
    private final HomeContract2.HomeView view;

    public HomeBannerPresenter(ApiService api, HomeContract2.HomeView view) {
        this.api = api;
        this.view = view;
        view.setPresenter(this);
    }

    public void loadBanners() {
        // "crazy_app_banner" is the fixed key passed to getBanners.
        new RxObserver<BaseRes<List<Banner>>>(api.getBanners("crazy_app_banner")) {
            @Override
            public void onNext(BaseRes<List<Banner>> res) {
                if (!view.isCancelled()) {
                    return;
                }
                if (res.isSuccessful()) {
                    view.showBanners(res);
                } else {
                    // Unlike CoursePresenter, the server's error text is kept in the Exception it
                    // passes on.
                    view.showBannersError(new Exception(res.getErrorMsg()));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.showBannersError(e);
                }
            }
        };
    }

    public void loadChoice() {
        new RxObserver<BaseRes<Choice>>(api.getChoice()) {
            @Override
            public void onNext(BaseRes<Choice> res) {
                if (!view.isCancelled()) {
                    return;
                }
                if (res.isSuccessful()) {
                    // Only the payload is passed here, whereas showBanners receives the whole
                    // response.
                    view.showChoice(res.info);
                } else {
                    view.showChoiceError(new Exception(res.getErrorMsg()));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.showChoiceError(e);
                }
            }
        };
    }
}

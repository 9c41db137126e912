/*
 * Fetches banners of one type from the server API and hands them to a GoodsListBannerView. The
 * presenter registers itself with the view when it is constructed. loadBanners sends the request
 * on an IO thread and reports on the Android main thread. It calls the view only while the view
 * reports itself active, so a result that arrives after the screen has gone is dropped.
 */
package com.zaltenex.newclass.mall.goodslist;

import com.velrono.data.server.IServerApi;
import com.velrono.data.server.response.NewBannerRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsListBannerPresenter implements GoodsListPresenterContract {
    private final GoodsListBannerView view;
    private final IServerApi serverApi;

    public GoodsListBannerPresenter(GoodsListBannerView homeView, IServerApi serverApi) {
        this.view = homeView;
        this.serverApi = serverApi;

        view.setPresenter(this);
    }

    public void loadBanners(int bannerType) {
        serverApi.getNewBannersByType(bannerType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewBannerRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.showBannerError(e);
                        }
                    }

                    @Override
                    public void onNext(NewBannerRes homeBannerRes) {
                        if (view.isActive()) {
                            // A response that arrives but is not successful goes through the same
                            // error path as a transport failure, with the server message wrapped
                            // in an Exception.
                            if (homeBannerRes.isSuccessful()) {
                                view.showBanners(homeBannerRes.data);
                            } else {
                                view.showBannerError(new Exception(homeBannerRes.getMessage()));
                            }
                        }
                    }
                });

    }
}

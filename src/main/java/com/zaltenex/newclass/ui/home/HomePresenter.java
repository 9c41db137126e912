/*
 * Drives the home screen's network work with RxJava. Each method runs its request off the main
 * thread, delivers results on the main thread, and adds its subscription to the view's
 * CompositeSubscription. Sign status is written only to CommonPreferences. The gift calls report
 * to the view. The banner path fetches activity data, then decodes its picture with Glide before
 * handing both to the view. The methods share only the injected APIs and view, and need no call
 * order.
 */
package com.zaltenex.newclass.ui.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.NewBanner;
import com.velrono.data.server.response.UserSignStatusRes;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.server.BaseRes;
import com.umeng.pro.UserApi;
import com.umeng.pro.GiftEntrance;
import com.umeng.pro.ApiException3;
import com.umeng.pro.MainApiService;
import com.yy.android.educommon.log.AppLogger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomePresenter implements HomeContract {
    /**
     * Serves the sign-status and home-banner requests; both gift calls go through xinRenApi
     * instead.
     */
    @NonNull
    private final IServerApi api;
    private final HomeContract.View view;
    private final MainApiService xinRenApi;

    public HomePresenter(HomeContract.View view, @NonNull IServerApi api, UserApi userApi,
                         MainApiService apiService) {
        this.view = view;
        this.api = api;
        this.xinRenApi = apiService;
    }

    @Override
    public void loadSignStatus(String token) {
        // Adding each chain to the view's CompositeSubscription lets the view cancel all pending
        // requests together.
        view.getSubscriptions().add(
                api.getUserSignStatus(token)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UserSignStatusRes>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures are only logged; the stored sign status keeps its
                                // previous value and the view is not told.
                                AppLogger.error(this, e);
                            }

                            @Override
                            public void onNext(UserSignStatusRes userSignStatusRes) {
                                if (userSignStatusRes != null && userSignStatusRes.data != null) {
                                    // The result goes to CommonPreferences, not to the view; a
                                    // null response or null data leaves the stored value
                                    // untouched.
                                    CommonPreferences.getInstance().setSignStatus(userSignStatusRes.data.is_sign);
                                }
                            }
                        }));
    }

    /**
     * 查询新人礼的状态
     */
    @Override
    public void checkXinRenGift(String token) {
        // Two chained requests: canDrawGift first, then getGiftEntranceInfo only if the check
        // succeeds. The result is reported through showXinRenGiftStatus, not showXinRenGift.
        view.getSubscriptions().add(
                xinRenApi.canDrawGift(token)
                        .flatMap(new Func1<BaseRes, Observable<GiftEntrance>>() {
                            @Override
                            public Observable<GiftEntrance> call(BaseRes baseRes) {
                                if (xinRenApi != null && baseRes != null && baseRes.isSuccessful()) {
                                    return xinRenApi.getGiftEntranceInfo();
                                }
                                // A failed or null check becomes an error, so no second request is
                                // made; that error reaches the empty onError below and the view
                                // hears nothing.
                                return Observable.error(new ApiException3("checkXinRenGift failed"));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<GiftEntrance>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(GiftEntrance giftEntrance) {
                                // A response with null data is dropped without any callback, the
                                // same as an error.
                                if (giftEntrance != null && giftEntrance.getData() != null) {
                                    if (view != null) {
                                        view.showXinRenGiftStatus(giftEntrance.getData());
                                    }
                                }
                            }
                        })
        );
    }

    @Override
    public void loadXinRenGift() {
        // Unlike checkXinRenGift, this fetches the gift entrance info with no canDrawGift gate and
        // reports every failure to the view.
        view.getSubscriptions().add(
                xinRenApi.getGiftEntranceInfo()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<GiftEntrance>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view != null) {
                                    view.showError(e);
                                }
                            }

                            @Override
                            public void onNext(GiftEntrance giftEntrance) {
                                // A response that arrives but is unsuccessful or has no data is
                                // wrapped in an Exception carrying the server message. The view
                                // then handles it through the same showError as a network error.
                                if (giftEntrance.isSuccessful() && giftEntrance.getData() != null) {
                                    view.showXinRenGift(giftEntrance.getData());
                                } else {
                                    view.showError(new Exception(giftEntrance.getMessage()));
                                }
                            }
                        }));
    }

    @Override
    public void loadHomeBanner(@NonNull Context context, int productId) {
        // The token is read from AccountUtils when this runs rather than passed in.
        view.getSubscriptions().add(
                api.getHomePageActivities(AccountUtils.getToken(), productId)
                        .flatMap(homePageActivityRes -> {
                            if (homePageActivityRes.isSuccessful()
                                    && homePageActivityRes.data != null) {
                                NewBanner banner = homePageActivityRes.data;
                                try {
                                    // Glide's get() blocks until the image is decoded, which is
                                    // why this runs inside flatMap on the io scheduler.
                                    // Integer.MIN_VALUE for both sides is Glide's SIZE_ORIGINAL,
                                    // so the bitmap keeps the picture's own dimensions.
                                    Bitmap bitmap = (Bitmap) com.bumptech.glide.Glide.with(context)
                                            .load(banner.pic)
                                            .asBitmap()
                                            .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                            .get();
                                    return Observable.just(new Pair<>(banner, bitmap));
                                } catch (Exception e) {
                                    // A decode failure goes to showBannerError like any other
                                    // banner failure, so the banner is never shown without its
                                    // bitmap.
                                    return Observable.error(e);
                                }
                            } else {
                                // Example: a successful response with null data ends here, and
                                // showBannerError receives the "home activity is empty!"
                                // exception.
                                return Observable.error(new Exception("home activity is empty!"));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Pair<NewBanner, Bitmap>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                view.showBannerError(e);
                            }

                            @Override
                            public void onNext(Pair<NewBanner, Bitmap> bannerBitmapPair) {
                                view.showHomeBanner(bannerBitmapPair);
                            }
                        })
        );
    }
}

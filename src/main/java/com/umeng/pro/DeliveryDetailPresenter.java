/*
 * Fetches the route of one parcel with the signed-in user's token, running the request on an io
 * thread and every callback on the main thread. Each callback first checks that a view is still
 * attached, so an answer that arrives after the page is gone is dropped. A successful answer with
 * steps goes to showDeliveryNos, and an empty one goes to onLoadComplete. A failed or missing
 * answer, or a thrown error, goes to the view's onError.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.server.discover.response.LogisticsDetailRes;
import com.yy.android.educommon.log.AppLogger;
import com.zaltenex.newclass.utils.AccountUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the route of one parcel by its delivery number.
 */
public class DeliveryDetailPresenter extends BasePresenter<DeliveryView> {

    public void loadDeliveryNos(String deliveryNo) {
        // The subscription joins the presenter's subscription list instead of being held here.
        getSubscriptions().add(ApiManager.getInstance().getPushApi()
                .getLogisticsDetail(AccountUtils.getToken(), deliveryNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LogisticsDetailRes>() {
                    @Override
                    public void onCompleted() {
                        // Rx calls onCompleted only after a clean finish, never after onError, so
                        // on failure the view's onError must clear the loading state.
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        if (isViewAttached()) {
                            getView().onError(e);
                        }
                    }

                    @Override
                    public void onNext(LogisticsDetailRes res) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (res == null || !res.isSuccessful()) {
                            getView().onError(new ApiException3(res != null ? res.getMessage() : null));
                        } else if (res.data == null || res.data.isEmpty()) {
                            // No route yet: the page says there is no delivery information.
                            getView().onLoadComplete();
                        } else {
                            getView().showDeliveryNos(res.data);
                        }
                    }
                }));
    }
}

/*
 * Fetches the proxy-sign detail for one order detail through StudyApi and shows it on
 * ProxySignDetailView. Loading is shown on subscribe and hidden on either outcome while the view
 * is active.
 */
package com.zaltenex.newclass.order.activity;

import com.velrono.data.server.order.ProxySignDetailRes;
import com.umeng.pro.StudyApi;
import com.umeng.pro.ApiException3;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ProxySignDetailPresenterImpl implements ProxySignPresenter {

    private StudyApi api;

    private ProxySignDetailView view;

    public ProxySignDetailPresenterImpl(StudyApi api, ProxySignDetailView view) {
        this.api = api;
        this.view = view;
    }

    /**
     * isJoinPeople is forwarded unchanged. The request runs on io, while the loading call and the
     * results are handled on the main thread.
     */
    public void getProxySignDetail(String token, long orderDetailId, int isJoinPeople) {
        api.getSignDetail(token, orderDetailId, isJoinPeople)
           .subscribeOn(Schedulers.io())
           .doOnSubscribe(new Action0() {
               @Override
               public void call() {
                   // view is null-checked in every callback because the field is not final and the
                   // constructor stores whatever it is given.
                   if (view != null && view.isActive()) {
                       view.showLoading();
                   }
               }
           })
           .subscribeOn(AndroidSchedulers.mainThread())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new Subscriber<ProxySignDetailRes>() {
               @Override
               public void onCompleted() {

               }

               @Override
               public void onError(Throwable e) {
                   if (view != null && view.isActive()) {
                       view.hideLoading();
                       view.showProxySignError(e);
                   }
               }

               @Override
               public void onNext(ProxySignDetailRes res) {
                   if (view != null && view.isActive()) {
                       view.hideLoading();
                       // A successful response without data is reported as an error, so
                       // showProxySignDetail is only reached when getData returned a non-null
                       // value.
                       if (res.isSuccessful() && res.getData() != null) {
                           view.showProxySignDetail(res.getData());
                       } else {
                           view.showProxySignError(new ApiException3(res.getMessage()));
                       }
                   }
               }
           });
    }
}

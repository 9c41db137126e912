/*
 * Runs the three network requests behind the payment screen and reports each outcome to a PayView.
 * Each request runs on the io scheduler, shows loading from the main thread when subscribed, and
 * delivers results on the main thread, where every callback first checks view.isActive() so a
 * finishing screen is left alone. loadOrderInfo feeds showOrderInfo or showPaySuccess,
 * submitPayOrder feeds showPayUrl, and loadPayDetails merges two instalment lookups into one
 * result.
 */
package com.zaltenex.newclass.order.activity;

import android.text.TextUtils;

import com.velrono.data.server.IServerApi;
import com.velrono.data.server.order.HBFQMoneyDescRes;
import com.velrono.data.server.order.JdIOURes;
import com.velrono.data.server.response.OrderInfoRes;
import com.velrono.data.server.response.PayUrlRes;
import com.umeng.pro.ApiException3;
import com.umeng.pro.InstalmentPayInfo;
import com.umeng.pro.MainApiService;
import com.umeng.pro.StoreApi;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class PayPresenterImpl  implements  OrderListPresenter{
    private final  PayView view;
    private final IServerApi serverApi;
    private final StoreApi hbfqService;
    private final MainApiService jdIouService;
    /**
     * Registers itself through view.setPresenter; hbfqApi and jdIouService supply the two lookups
     * that loadPayDetails combines.
     */
    public PayPresenterImpl(IServerApi serverApi, PayView view, StoreApi hbfqApi, MainApiService jdIouService) {
        this.serverApi = serverApi;
        this.hbfqService = hbfqApi;
        this.view = view;
        this.jdIouService = jdIouService;
        this.view.setPresenter(this);
    }
    public void loadOrderInfo(String token, String code) {
        // The first subscribeOn puts the request on io; the later subscribeOn(mainThread) makes
        // the doOnSubscribe action run on the main thread, where the view can be touched.
        serverApi.getOrderInfo(token, code).subscribeOn(Schedulers.io()).doOnSubscribe(() -> {
            if (view.isActive()) view.showLoading();
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OrderInfoRes>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showOrderInfoError(e);
                }
            }

            @Override
            public void onNext(OrderInfoRes orderInfo) {
                if (view.isActive()) {
                    view.hideLoading();
                    // Three outcomes: a successful body shows the order, a body flagged as already
                    // paid goes straight to the success path, and anything else becomes an error
                    // carrying the server's status message.
                    if (orderInfo.isSuccessful()) {
                        view.showOrderInfo(orderInfo.data);
                    } else if (orderInfo.isPaySuccessful()) {
                        view.showPaySuccess();
                    } else {
                        view.showOrderInfoError(new Exception(orderInfo.mStatus.msg));
                    }

                }
            }
        });
    }
    public void submitPayOrder(String version, long orderId, String payType, double payPrice, String userToken) {
        // HbFq is sent as "Zfb" with flag 1, and every other code unchanged with flag 0. Example:
        // "HbFq" gives ("Zfb", 1), "Weixin" gives ("Weixin", 0).
        serverApi.getPayUrl(version, orderId, TextUtils.equals("HbFq", payType) ? "Zfb":payType,TextUtils.equals("HbFq", payType) ?1:0,payPrice, userToken).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                if (view.isActive()) view.showLoading();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PayUrlRes>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showPayUrlError(e);
                }
            }

            @Override
            public void onNext(PayUrlRes payUrlRes) {
                if (view.isActive()) {
                    view.hideLoading();
                    // A rejected body is turned into an exception with the server message, so
                    // transport failures and rejections both reach showPayUrlError.
                    if (payUrlRes.isSuccessful()) {
                        view.showPayUrl(payUrlRes.data);
                    } else {
                        view.showPayUrlError(new Exception(payUrlRes.mStatus.msg));
                    }
                }
            }
        });
    }


    /**
     * money goes to both lookups; count and token go only to the HbFq one, orderCode only to the
     * Jd one.
     */
    public void loadPayDetails(String token, double money,int count,String orderCode) {
        // Each lookup's errors are replaced by a newly constructed response, so one failing
        // request does not fail the zip; onNext then checks the two halves separately with
        // isSuccessful().
        Observable.zip(hbfqService.getHbfqMoneyDesc(token, money,count).onErrorResumeNext(e -> Observable.just(new HBFQMoneyDescRes())),
                jdIouService.getJdIouActivity(orderCode, money).onErrorResumeNext(e -> Observable.just(new JdIOURes())),
                (hbfqMoneyDescRes, jdIouRes) -> {
                    InstalmentPayInfo info = new InstalmentPayInfo();
                    info.setHbfqMoneyDesc(hbfqMoneyDescRes);
                    info.setJdIou(jdIouRes);
                    return info;
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    if (view.isActive()) view.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InstalmentPayInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only by failures the two fallbacks do not cover; PayActivity
                        // just logs them.
                        if (view.isActive()) {
                            view.hideLoading();
                            view.onError(e);
                        }
                    }

                    @Override
                    public void onNext(InstalmentPayInfo payInfo) {
                        if (view.isActive()) {
                            view.hideLoading();
                            //花呗分期
                           if (payInfo.getHbfqMoneyDesc().isSuccessful()){
                               view.showHbfqMoneyDesc(payInfo.getHbfqMoneyDesc());
                           }else {
                               view.showHbfqMoneyDescError(new ApiException3(payInfo.getHbfqMoneyDesc().getMessage()));
                           }

                            //京东白条分期
                            if (payInfo.getJdIou().isSuccessful()){
                                view.showJdIouData(payInfo.getJdIou().getData());
                            }else {
                                view.showJdIouError(new Exception(payInfo.getJdIou().getMessage()));
                            }
                        }
                    }
                });
    }

}

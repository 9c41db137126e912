/*
 * Callbacks PayPresenterImpl uses to drive the payment screen: loading toggles, an isActive guard
 * inherited from MvpView, one show method per successful result and one error method per request,
 * all called on the main thread.
 */
package com.zaltenex.newclass.order.activity;

import com.velrono.data.server.entity.OrderInfo;
import com.velrono.data.server.order.HBFQMoneyDescRes;
import com.velrono.data.server.order.JdIOURes;
import com.velrono.data.server.response.PayUrlRes;
import com.lorlanex.android.platform.MvpView;

public interface PayView extends MvpView<OrderListPresenter> {
    void showLoading();
    void hideLoading();
    void onError(Throwable e);
    void showPayUrlError(Throwable e);
    void showHbfqMoneyDescError(Throwable e);
    void showJdIouError(Throwable e);
    void showOrderInfoError(Throwable e);
    void showPaySuccess();
    void showOrderInfo(OrderInfo orderInfo);
    void showHbfqMoneyDesc(HBFQMoneyDescRes res);
    void showJdIouData(JdIOURes.JdIOUData res);
    void showPayUrl(PayUrlRes.PayUrlBean mPayUrl);
}

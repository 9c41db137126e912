/*
 * Callbacks a delivery screen receives: the delivery numbers to show, a load error, and load
 * completion.
 */
package com.umeng.pro;

import com.velrono.data.server.entity.BuyOrderDeliveryNo100;

import java.util.List;

public interface DeliveryView extends LoadingView{
    void showDeliveryNos(List<BuyOrderDeliveryNo100> datas);

    void onError(Throwable throwable);

    void onLoadComplete();
}

package com.umeng.pro;

import android.view.View;

import com.velrono.data.server.entity.UserBuyDelivery;

/**
 * A row of the delivery lists: the parcel it belongs to and what a tap on the row does.
 */
public abstract class DeliveryItem implements AdapterItem {
    private UserBuyDelivery deliveryInfo;
    private View.OnClickListener onClickListener;

    public UserBuyDelivery getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(UserBuyDelivery deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}

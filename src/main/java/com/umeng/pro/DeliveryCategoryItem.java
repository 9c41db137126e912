package com.umeng.pro;

import com.zaltenex.newclass.order.delivery.DeliveryLayoutProvider;

/**
 * Head row of one parcel: carrier, number and state.
 */
public class DeliveryCategoryItem extends DeliveryItem {

    @Override
    public int type() {
        return DeliveryLayoutProvider.getInstance().getLayoutId(this);
    }
}

package com.umeng.pro;

import com.velrono.data.server.entity.BaseUserBuyDelivery;
import com.zaltenex.newclass.order.delivery.DeliveryLayoutProvider;

/**
 * One goods in a parcel. single marks a parcel with one goods; first marks the first goods row.
 */
public class DeliveryGoodsItem extends DeliveryItem {
    private BaseUserBuyDelivery goods;
    private boolean single;
    private boolean first;

    public BaseUserBuyDelivery getGoods() {
        return goods;
    }

    public void setGoods(BaseUserBuyDelivery goods) {
        this.goods = goods;
    }

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    @Override
    public int type() {
        return DeliveryLayoutProvider.getInstance().getLayoutId(this);
    }
}

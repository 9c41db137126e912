package com.umeng.pro;

import com.zaltenex.newclass.order.delivery.DeliveryLayoutProvider;

/**
 * State row of one parcel. The delivery number can be copied unless the list turns it off.
 */
public class LogisticsItem extends DeliveryItem {
    private boolean copyable = true;

    public boolean isCopyable() {
        return copyable;
    }

    public void setCopyable(boolean copyable) {
        this.copyable = copyable;
    }

    @Override
    public int type() {
        return DeliveryLayoutProvider.getInstance().getLayoutId(this);
    }
}

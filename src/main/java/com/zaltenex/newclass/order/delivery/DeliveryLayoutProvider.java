package com.zaltenex.newclass.order.delivery;

import com.zaltenex.newclass.order.R;
import com.umeng.pro.d10;
import com.umeng.pro.f10;
import com.umeng.pro.g10;

public class DeliveryLayoutProvider {

    public int getLayoutId(d10 item) {
        return categoryLayoutId;
    }

    public int getLayoutId(f10 item) {
        return goodsLayoutId;
    }

    public int getLayoutId(g10 item) {
        return statusLayoutId;
    }

    private static class InstanceHolder {
        private static DeliveryLayoutProvider instance = new DeliveryLayoutProvider();
    }

    public static DeliveryLayoutProvider getInstance() {
        return InstanceHolder.instance;
    }

    public static int categoryLayoutId = R.layout.order_delivery_info_item_category;
    public static int goodsLayoutId = R.layout.order_delivery_info_item_goods;
    public static int statusLayoutId = R.layout.order_delivery_item_status;
    public static int detailLayoutId = R.layout.order_delivery_detail_item;

}

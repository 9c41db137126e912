/*
 * Lazily created singleton that maps each delivery row type to its layout resource through
 * overloads of getLayoutId. The overload is chosen at compile time from the argument's declared
 * type.
 */
package com.zaltenex.newclass.order.delivery;

import com.zaltenex.newclass.order.R;
import com.umeng.pro.DeliveryCategoryItem;
import com.umeng.pro.DeliveryGoodsItem;
import com.umeng.pro.LogisticsItem;

public class DeliveryLayoutProvider {

    public int getLayoutId(DeliveryCategoryItem item) {
        return categoryLayoutId;
    }

    public int getLayoutId(DeliveryGoodsItem item) {
        return goodsLayoutId;
    }

    public int getLayoutId(LogisticsItem item) {
        return statusLayoutId;
    }

    /**
     * Class initialization creates the instance once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static DeliveryLayoutProvider instance = new DeliveryLayoutProvider();
    }

    public static DeliveryLayoutProvider getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Public, non-final statics. getLayoutId reads them at call time, so reassigning one changes
     * what later calls return.
     */
    public static int categoryLayoutId = R.layout.order_delivery_info_item_category;
    public static int goodsLayoutId = R.layout.order_delivery_info_item_goods;
    public static int statusLayoutId = R.layout.order_delivery_item_status;
    public static int detailLayoutId = R.layout.order_delivery_detail_item;

}

/*
 * List item with no data for a gray divider; its view type is the factory's divider layout.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.umeng.pro.GoodsDetailLayoutFactory;
import com.umeng.pro.AdapterItem;

public class GrayItemDividerModel implements AdapterItem {
    @Override
    public int type() {
        return GoodsDetailLayoutFactory.getInstance().getDividerLayout(this);
    }
}

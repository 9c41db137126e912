package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;
import com.umeng.pro.GoodsDetailLayoutFactory;
import com.umeng.pro.AdapterItem;

public class GoodsServiceInfoModel implements AdapterItem {
    public GoodsServiceInfo serviceInfo;

    /**
     * The view type comes from GoodsDetailLayoutFactory.getInstance().getServiceLayout(this), like the coupon and gift models.
     */
    @Override
    public int type() {
        return GoodsDetailLayoutFactory.getInstance().getServiceLayout(this);
    }
}

package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.umeng.pro.GoodsDetailLayoutFactory;
import com.umeng.pro.AdapterItem;

/**
 * 课程详情赠送礼物
 */
public class GoodsGiftInfoModel implements AdapterItem {
    public GoodsGiftInfo giftInfo;

    /**
     * The view type comes from GoodsDetailLayoutFactory.getInstance().getGiftLayout(this), like the coupon and service models.
     */
    @Override
    public int type() {
        return GoodsDetailLayoutFactory.getInstance().getGiftLayout(this);
    }
}

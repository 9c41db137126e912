/*
 * Maps goods-detail view models to fixed layout resource ids. The factory is a single instance,
 * created on the first getInstance call and reused afterwards.
 */
package com.umeng.pro;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsCouponInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsGiftInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsServiceInfoModel;

public class GoodsDetailLayoutFactory extends GoodsDetailTypeFactory {
    private static GoodsDetailLayoutFactory instance;

    public static GoodsDetailLayoutFactory getInstance() {
        if (instance == null) {
            instance = new GoodsDetailLayoutFactory();
        }

        return instance;
    }

    /**
     * Each lookup ignores its model argument and returns the same layout for every model of that
     * type.
     */
    public int getServiceLayout(GoodsServiceInfoModel model) {
        return R.layout.goods_detail_service_info_item;
    }

    public int getGiftLayout(GoodsGiftInfoModel model) {
        return R.layout.goods_detail_gift_info_item;
    }

    public int getCouponLayout(GoodsCouponInfoModel model) {
        return R.layout.goods_detail_coupon_info_item;
    }
}

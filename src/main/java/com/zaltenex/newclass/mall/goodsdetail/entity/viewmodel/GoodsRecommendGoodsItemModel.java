package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.umeng.pro.GoodsDetailLayoutFactory;
import com.umeng.pro.AdapterItem;

/**
 * 课程详情页 推荐课程（商品）Item
 */
public class GoodsRecommendGoodsItemModel implements AdapterItem {
    public GoodsGroupListBean mGoodsInfo;

    /**
     * The view type is whatever GoodsDetailLayoutFactory.getInstance().getRecommendGoodsLayout(this) returns for this instance.
     */
    @Override
    public int type() {
        return GoodsDetailLayoutFactory.getInstance().getRecommendGoodsLayout(this);
    }
}

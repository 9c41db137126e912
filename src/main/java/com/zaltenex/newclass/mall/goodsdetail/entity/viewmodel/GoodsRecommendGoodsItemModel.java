package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.umeng.pro.iz;
import com.umeng.pro.AdapterItem;

/**
 * 课程详情页 推荐课程（商品）Item
 */
public class GoodsRecommendGoodsItemModel implements AdapterItem {
    public GoodsGroupListBean mGoodsInfo;

    /**
     * The view type is whatever iz.a().a(this) returns for this instance.
     */
    @Override
    public int type() {
        return iz.a().a(this);
    }
}

package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.entity.GoodsGroupProductList;
import com.umeng.pro.GoodsDetailLayoutFactory;
import com.umeng.pro.AdapterItem;

/**
 * 赠送课任课老师Item
 */
public class ScheduleCourseModel implements AdapterItem {

    public GoodsGroupProductList.GoodsGroupProductBean course;

    /**
     * The view type is whatever GoodsDetailLayoutFactory.getInstance().getScheduleCourseLayout(this) returns. The course field doesn't feed it.
     */
    @Override
    public int type() {
        return GoodsDetailLayoutFactory.getInstance().getScheduleCourseLayout(this);
    }
}

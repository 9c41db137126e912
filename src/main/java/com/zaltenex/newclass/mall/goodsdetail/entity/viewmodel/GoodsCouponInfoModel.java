/*
 * List item that pairs one user coupon with a click listener; its view type comes from the shared
 * factory's coupon layout for this item.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import android.view.View;

import com.velrono.data.server.entity.UserCouponBean;
import com.umeng.pro.GoodsDetailLayoutFactory;
import com.umeng.pro.AdapterItem;

/**
 * 课程详情领取优惠券样式
 */
public class GoodsCouponInfoModel implements AdapterItem {
    public UserCouponBean couponInfo;
    public View.OnClickListener itemClickListener;

    @Override
    public int type() {
        return GoodsDetailLayoutFactory.getInstance().getCouponLayout(this);
    }
}

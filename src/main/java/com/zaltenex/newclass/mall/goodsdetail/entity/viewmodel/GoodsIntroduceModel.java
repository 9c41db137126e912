package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.umeng.pro.iz;
import com.umeng.pro.wg0;

public class GoodsIntroduceModel implements wg0 {
    public String detailHtmlData;

    /**
     * The view type is whatever iz.a().a(this) returns for this instance.
     */
    @Override
    public int type() {
        return iz.a().a(this);
    }
}

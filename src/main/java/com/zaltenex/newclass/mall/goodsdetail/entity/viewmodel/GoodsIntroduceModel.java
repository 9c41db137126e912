package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.umeng.pro.iz;
import com.umeng.pro.AdapterItem;

public class GoodsIntroduceModel implements AdapterItem {
    public String detailHtmlData;

    /**
     * The view type is whatever iz.a().a(this) returns for this instance.
     */
    @Override
    public int type() {
        return iz.a().a(this);
    }
}

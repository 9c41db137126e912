package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.umeng.pro.iz;
import com.umeng.pro.AdapterItem;

/**
 * Carries no data. The row is told apart only by the value type() returns.
 */
public class GrayItemDividerModel implements AdapterItem {
    @Override
    public int type() {
        return iz.a().a(this);
    }
}

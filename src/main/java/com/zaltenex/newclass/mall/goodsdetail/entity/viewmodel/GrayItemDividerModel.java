package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.umeng.pro.iz;
import com.umeng.pro.wg0;

/**
 * Carries no data. The row is told apart only by the value type() returns.
 */
public class GrayItemDividerModel implements wg0 {
    @Override
    public int type() {
        return iz.a().a(this);
    }
}

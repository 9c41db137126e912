package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.entity.GoodsGroupDetailBean;
import com.umeng.pro.iz;
import com.umeng.pro.wg0;

public class GoodsTeacherModel implements wg0 {
    public GoodsGroupDetailBean.GoodsGroupTeacher teacher;

    /**
     * The view type is whatever iz.a().a(this) returns for this instance.
     */
    @Override
    public int type() {
        return iz.a().a(this);
    }
}

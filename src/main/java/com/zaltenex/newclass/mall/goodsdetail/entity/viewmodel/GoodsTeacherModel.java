/*
 * List item holding one teacher from the goods group detail bean, so each teacher can be rendered
 * as its own row through the shared layout factory.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.entity.GoodsGroupDetailBean;
import com.umeng.pro.GoodsDetailLayoutFactory;
import com.umeng.pro.AdapterItem;

public class GoodsTeacherModel implements AdapterItem {
    public GoodsGroupDetailBean.GoodsGroupTeacher teacher;

    /**
     * The view type is whatever GoodsDetailLayoutFactory.getInstance().getTeacherLayout(this) returns for this instance.
     */
    @Override
    public int type() {
        return GoodsDetailLayoutFactory.getInstance().getTeacherLayout(this);
    }
}

package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.umeng.pro.GoodsDetailLayoutFactory;
import com.umeng.pro.AdapterItem;

/**
 * 赠送课任课老师分类的子Item(语文\数学等)
 */
public class ScheduleCategoryModel implements AdapterItem {

    /**
     * 二级分类id
     */
    public int secondCategory;
    /**
     * 二级分类名
     */
    public String secondCategoryName;

    /**
     * The view type is whatever GoodsDetailLayoutFactory.getInstance().getScheduleCategoryLayout(this) returns. The category fields don't feed it.
     */
    @Override
    public int type() {
        return GoodsDetailLayoutFactory.getInstance().getScheduleCategoryLayout(this);
    }
}

package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import android.view.View;

import com.umeng.pro.GoodsDetailLayoutFactory;
import com.umeng.pro.AdapterItem;

/**
 * 课程详情页 全部信息及教材等入口布局Model
 */
public class AllInfoViewModel implements AdapterItem {
    public String titleStr;
    public View.OnClickListener itemClickListener;

    /**
     * The view type is whatever GoodsDetailLayoutFactory.getInstance().getAllInfoLayout(this) returns for this instance.
     */
    @Override
    public int type() {
        return GoodsDetailLayoutFactory.getInstance().getAllInfoLayout(this);
    }
}

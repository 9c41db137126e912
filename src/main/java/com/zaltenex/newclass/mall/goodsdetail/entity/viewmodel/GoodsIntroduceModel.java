package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.umeng.pro.GoodsDetailLayoutFactory;
import com.umeng.pro.AdapterItem;

public class GoodsIntroduceModel implements AdapterItem {
    public String detailHtmlData;

    /**
     * The view type is whatever GoodsDetailLayoutFactory.getInstance().getIntroduceLayout(this) returns for this instance.
     */
    @Override
    public int type() {
        return GoodsDetailLayoutFactory.getInstance().getIntroduceLayout(this);
    }
}

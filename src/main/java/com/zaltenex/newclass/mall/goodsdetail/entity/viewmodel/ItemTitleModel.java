/*
 * Section title item; its bottom padding stays unless cancelPaddingBottom is set true, and the
 * factory's title layout gives its view type.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.umeng.pro.GoodsDetailLayoutFactory;
import com.umeng.pro.AdapterItem;

/**
 * 普通的Item标题
 */
public class ItemTitleModel implements AdapterItem {

    public String titleStr;
    public boolean cancelPaddingBottom = false;

    @Override
    public int type() {
        return GoodsDetailLayoutFactory.getInstance().getTitleLayout(this);
    }
}

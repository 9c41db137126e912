/*
 * Reuses GoodsListAdapter unchanged for an author's goods, and accepts a bottom-tips flag that it
 * ignores.
 */
package com.zaltenex.newclass.discover.adapter;

import android.content.Context;

import com.zaltenex.newclass.mall.goodslist.GoodsListAdapter;

public class ArticleAuthorGoodsAdapter extends GoodsListAdapter {
    public ArticleAuthorGoodsAdapter(Context context) {
        super(context);
    }

    // 不做任何处理
    public void setShowBottomTips(boolean showBottomTips) {
    }
}

/*
 * List item for one evaluation; bottom padding shows unless a caller sets isShowBottomPadding
 * false, and the factory's comment layout gives its view type.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.entity.EvaluateBean;
import com.umeng.pro.GoodsDetailLayoutFactory;
import com.umeng.pro.AdapterItem;

public class GoodsCommentModel implements AdapterItem {
    public EvaluateBean evaluateBean;
    public boolean isShowBottomPadding = true;

    @Override
    public int type() {
        return GoodsDetailLayoutFactory.getInstance().getCommentLayout(this);
    }
}

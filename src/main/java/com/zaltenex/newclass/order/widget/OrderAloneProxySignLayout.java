/*
 * A package layout whose rows are OrderAloneProxySignView instances, each bound with its goods and
 * showing a bottom divider on every row except the last.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velrono.data.server.entity.CartGroupInfo;

public class OrderAloneProxySignLayout extends BasePackageLayout {

    public OrderAloneProxySignLayout(Context context) {
        this(context, null);
    }

    public OrderAloneProxySignLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderAloneProxySignLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected OrderAloneProxySignView getBaseProxySignDealLayout() {
        // Returns a new view on each call, as bindPackageGoods requires.
        return new OrderAloneProxySignView(getContext());
    }

    @Override
    protected void onBindProxySignView(int position, int count, CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean, BaseProxySignDealView proxySignDealView) {
        // With count 3, positions 0 and 1 show the line and position 2 hides it; a single item
        // (count 1) also hides it.
        boolean isAddBottom = true;
        if (count==1) {
            isAddBottom = false;
        }else {
            if(position==count-1){
                isAddBottom = false;
            }
        }

        if(proxySignDealView instanceof OrderAloneProxySignView){
            OrderAloneProxySignView orderAloneProxySignView = (OrderAloneProxySignView) proxySignDealView;
            orderAloneProxySignView.bindGoods(position, goodsBean, isAddBottom);
        }
    }
}
